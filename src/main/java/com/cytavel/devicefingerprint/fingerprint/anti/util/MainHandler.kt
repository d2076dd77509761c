/*
 * Routes runnables to one Handler on the main looper, so each runs on the main thread; remove
 * cancels pending posts of the same runnable instance, delayed ones included.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.util

import android.os.Handler
import android.os.Looper
import android.os.Message

internal object MainHandler {

    private val handler = Handler(Looper.getMainLooper())

    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    fun postDelay(delayMills: Long, runnable: Runnable) {
        handler.postDelayed(runnable, delayMills)
    }

    fun sendAtFrontOfQueue(runnable: Runnable) {
        handler.sendMessageAtFrontOfQueue(Message.obtain(handler, runnable))
    }

    fun remove(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
