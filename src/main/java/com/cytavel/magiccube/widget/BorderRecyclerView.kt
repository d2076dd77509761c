package com.cytavel.magiccube.widget

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sign

/**
 * A list element's view. With nested scrolling on, it keeps the touch from its parents while it
 * can still scroll that way.
 */
class BorderRecyclerView(context: Context) : RecyclerView(context) {

    private var enableCustomTouchEvent = false

    private var downX = 0f
    private var downY = 0f

    fun setEnableCustomTouchEvent(enable: Boolean?) {
        enableCustomTouchEvent = enable == true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (enableCustomTouchEvent && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downX = ev.x
            downY = ev.y
            parent?.requestDisallowInterceptTouchEvent(true)
        } else if (enableCustomTouchEvent && ev.actionMasked == MotionEvent.ACTION_MOVE) {
            // Along the move's main axis, measured from the down point: the parents may take the
            // gesture once the list can't scroll that way.
            val dx = downX - ev.x
            val dy = downY - ev.y
            val canScroll = if (abs(dy) >= abs(dx)) canScrollVertically(dy.sign.toInt())
                    else canScrollHorizontally(dx.sign.toInt())
            parent?.requestDisallowInterceptTouchEvent(canScroll)
        }
        return super.dispatchTouchEvent(ev)
    }
}
