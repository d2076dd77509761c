package com.cytavel.ui.view

import android.os.SystemClock
import android.view.View

/**
 * Hands a click on to [listener] unless the previous click it handed on was less than
 * [MIN_CLICK_INTERVAL] ms ago, so a double tap acts once.
 */
open class HMUINoDoubleOnClickListenerWrapper(private val listener: View.OnClickListener?) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        listener?.onClick(v)
    }

    companion object {
        const val MIN_CLICK_INTERVAL = 500L
    }
}
