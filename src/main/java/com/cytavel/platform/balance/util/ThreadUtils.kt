/*
 * Runs a block on the main thread: at once if already there, otherwise queued through a new
 * main-looper Handler.
 */
package com.cytavel.platform.balance.util

import android.os.Handler
import android.os.Looper

internal object ThreadUtils {
    fun runOnMainThread(run: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run()
        } else {
            Handler(Looper.getMainLooper()).post {
                run()
            }
        }
    }
}
