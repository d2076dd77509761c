package com.cytavel.magiccube.utils

import android.os.Handler
import android.os.Looper

object UIUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs block now on the main thread, or posts it there from another thread. */
    fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    /** runOnUiThread, with whatever block throws logged and dropped. */
    fun runOnUIThreadBySafe(block: () -> Unit) {
        runOnUiThread { tryCatch(block) }
    }
}
