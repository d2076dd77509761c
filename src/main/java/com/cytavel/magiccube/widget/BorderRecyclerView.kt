package com.cytavel.magiccube.widget

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A list element's view. With nested scrolling on, it keeps the touch from its parents while it
 * can still scroll that way.
 */
class BorderRecyclerView(context: Context) : RecyclerView(context) {

    private var enableCustomTouchEvent = false

    fun setEnableCustomTouchEvent(enable: Boolean?) {
        enableCustomTouchEvent = enable == true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (enableCustomTouchEvent && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }
}
