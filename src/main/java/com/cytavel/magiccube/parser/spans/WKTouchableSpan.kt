package com.cytavel.magiccube.parser.spans

import android.text.style.ClickableSpan
import android.view.View

/**
 * A part of a text that does something when tapped.
 */
abstract class WKTouchableSpan : ClickableSpan() {

    abstract fun onSpanClick(widget: View)

    override fun onClick(widget: View) = onSpanClick(widget)
}
