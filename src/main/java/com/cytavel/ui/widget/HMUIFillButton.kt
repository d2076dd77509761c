/*
 * Styles an HMUIButton as a filled button: after the parent's init it centers the text and sets
 * its size, selector text colours, selector background and a small bottom padding.
 */
package com.cytavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.core.content.ContextCompat

import com.cytavel.ui.R

class HMUIFillButton : HMUIButton {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun init() {
        super.init()
        gravity = Gravity.CENTER
        // The dimension is already in pixels, so COMPLEX_UNIT_PX stops it being scaled twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hmui_size_18sp).toFloat())
        setTextColor(ContextCompat.getColorStateList(context, R.color.hmui_button_fill_text_selector))
        setBackgroundResource(R.drawable.hmui_button_fill_bg_selector)
        setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_1dp))
    }

}
