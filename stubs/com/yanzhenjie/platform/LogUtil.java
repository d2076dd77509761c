package com.yanzhenjie.platform;

import android.util.Log;

/**
 * Stand-in for the AndPermission fork's platform LogUtil: a debug log line of its arguments,
 * joined by spaces.
 */
public class LogUtil {
    private static final String TAG = "platformPermission";

    public static void d(Object... messages) {
        StringBuilder line = new StringBuilder();
        for (Object message : messages) {
            line.append(line.length() > 0 ? " " : "").append(message);
        }
        Log.d(TAG, line.toString());
    }
}
