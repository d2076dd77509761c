/*
 * A button for the v2 dialogs whose init override centres the text and sets its size, colour
 * selector, background selector and a bottom padding on top of what HMUIButton.init sets.
 */
package com.cytavel.ui.app.dialog.v2.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.cytavel.ui.R
import com.cytavel.ui.widget.HMUIButton

/**
 * The filled button of the v2 dialogs: 16sp text on the fill background, as HMUIStrokeButtonV2 is
 * on the stroke one.
 */
class HMUIFillButtonV2 : HMUIButton {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * super.init runs first, so these settings replace any settings of the same kind it makes.
     */
    override fun init() {
        super.init()
        gravity = Gravity.CENTER
        // The dimension is already in pixels, so the size is set in px units to avoid scaling it a
        // second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.hmui_size_16sp).toFloat())
        setTextColor(ContextCompat.getColorStateList(context, R.color.hmui_button_fill_text_selector))
        setBackgroundResource(R.drawable.hmui_button_fill_bg_selector)
        // Only the bottom gets one dp of padding, and the padding on the other three sides is set
        // to zero.
        setPadding(0, 0, 0, context.resources.getDimensionPixelSize(R.dimen.hmui_size_1dp))
    }
}
