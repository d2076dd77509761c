package com.cytavel.allpay.utils

import android.util.Log

/**
 * The cashier's log, under one tag unless a caller names its own.
 */
object AllPayLogger {
    private const val TAG = "AllPay"

    @JvmStatic
    @JvmOverloads
    fun d(msg: String, tag: String = TAG) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
