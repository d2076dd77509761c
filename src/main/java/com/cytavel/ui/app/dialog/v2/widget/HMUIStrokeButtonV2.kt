/*
 * Defines a stroke-outlined button whose init() builds on the base HMUIButton setup. It centres
 * the text, applies a fixed text size, uses selector-driven text colour and background, and resets
 * the padding.
 */
package com.cytavel.ui.app.dialog.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.cytavel.ui.R
import com.cytavel.ui.widget.HMUIButton

class HMUIStrokeButtonV2 : HMUIButton {

     constructor(context: Context) : super(context)
     constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
     constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * super.init() runs first, so every setting below overrides whatever the base class applied.
     */
    override fun init() {
        super.init()

        gravity = Gravity.CENTER

        // The dimension is already rounded to whole pixels, so COMPLEX_UNIT_PX keeps setTextSize
        // from scaling it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(com.cytavel.ui.R.dimen.hmui_size_16sp).toFloat())

        val textColorStateList = ContextCompat.getColorStateList(context, com.cytavel.ui.R.color.hmui_button_stroke_text_selector)
        setTextColor(textColorStateList)

        setBackgroundResource(com.cytavel.ui.R.drawable.hmui_button_stroke_bg_selector)

        // This replaces all four paddings: left, top and right become zero and only the bottom
        // keeps one dp.
        setPadding(0,0,0, context.resources.getDimensionPixelSize(com.cytavel.ui.R.dimen.hmui_size_1dp))
    }

}
