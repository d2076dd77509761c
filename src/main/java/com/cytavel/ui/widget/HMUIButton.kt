package com.cytavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Base of the HMUI buttons: a clickable single-line text view whose look is set in [init], which
 * every constructor calls and the fill and stroke buttons override.
 */
open class HMUIButton : AppCompatTextView {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    open fun init() {
        isClickable = true
        isSingleLine = true
    }
}

/** The empty view's buttons are plain HMUI buttons. */
typealias HMUIButton2 = HMUIButton
