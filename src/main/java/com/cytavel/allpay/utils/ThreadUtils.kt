/*
 * Runs work on the Android main thread through one lazily created Handler bound to the main
 * Looper.
 */
package com.cytavel.allpay.utils

import android.os.Handler
import android.os.Looper

object ThreadUtils {

    /**
     * 在主线程中执行
     */
    fun runOnMainThread(run : () -> Unit) {
        // On the main thread the block runs at once, synchronously, rather than being queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.invoke()
        } else {
            mainHandler.post(run)
        }
    }

    fun isMainThread():Boolean{
        return Looper.myLooper() == Looper.getMainLooper()
    }

    fun postRunOnMainThread(run: () -> Unit, delayMillis : Long) {
        mainHandler.postDelayed(run, delayMillis)
    }

    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

}
