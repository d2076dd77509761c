/*
 * A button subclass whose init() gives it a stroked look: centred text, an 18sp text size, a text
 * colour state list, a selector background and 1dp of bottom padding.
 */
package com.cytavel.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.cytavel.ui.R

/**
 * 描述：带描边背景的button
 */
class HMUIStrokeButton : HMUIButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    @SuppressLint("ResourceAsColor")
    override fun init() {
        // The base init() runs first, so the values set here replace whatever it set.
        super.init()
        gravity = Gravity.CENTER
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.hmui_size_18sp).toFloat()
        )
        setTextColor(ContextCompat.getColorStateList(context, R.color.hmui_button_stroke_text_selector))
        setBackgroundResource(R.drawable.hmui_button_stroke_bg_selector)
        setPadding(
            0,
            0,
            0,
            context.resources.getDimensionPixelSize(R.dimen.hmui_size_1dp)
        )
    }


}
