package com.cytavel.platform.balance.util

import android.util.Log

/**
 * The balance module's log, under one tag.
 */
object PBLogger {
    private const val TAG = "PlatformBalance"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
