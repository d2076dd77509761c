/*
 * Static wrappers over android.util.Log; each passes the message through String.valueOf, and the
 * one-argument d and the throwable form of e use the fixed tag.
 */
package com.cytavel.publicbundle.logger;

import android.util.Log;

/**
 * The SDK modules' log.
 */
public class Logger {
    private static final String TAG = "Logger";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
