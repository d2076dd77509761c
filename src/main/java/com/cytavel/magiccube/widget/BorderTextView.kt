package com.cytavel.magiccube.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * The view of a text element. Until its text has a link to tap, a touch it does not take as a
 * click of its own goes on to its parent.
 */
class BorderTextView(context: Context) : TextView(context) {

    private var needForceEventToParent = true

    fun setNeedForceEventToParent(force: Boolean) {
        needForceEventToParent = force
    }

    /** Lets the links in the text be tapped. */
    fun setMovementMethodDefault() {
        movementMethod = LinkMovementMethod.getInstance()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        return if (needForceEventToParent) handled && isClickable else handled
    }
}
