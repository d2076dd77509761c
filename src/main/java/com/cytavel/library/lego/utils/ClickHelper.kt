/*
 * Throttles clicks through one process-wide timestamp that all callers share.
 */
package com.cytavel.library.lego.utils

object ClickHelper {
    private var lastClickTime: Long = 0

    fun isFastClick(fastClickTime: Long = 500): Boolean {
        val curClickTime = System.currentTimeMillis()
        // A click counts as fast when 1 to fastClickTime-1 ms have passed; fast clicks leave the
        // timestamp untouched, so the window runs from the last accepted click, and a 0 ms gap is
        // not fast.
        if (curClickTime - lastClickTime in 1 until fastClickTime) {
            return true
        }
        lastClickTime = curClickTime
        return false
    }
}
