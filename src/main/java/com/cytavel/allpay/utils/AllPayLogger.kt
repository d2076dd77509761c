package com.cytavel.allpay.utils

import android.util.Log

/**
 * The cashier's log, under one tag.
 */
object AllPayLogger {
    private const val TAG = "AllPay"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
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
