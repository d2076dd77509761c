/*
 * Writes info lines under the Startup tag only while the static debug flag is on.
 */
package com.cytavel.startup.util;

import android.util.Log;

/**
 * Start-up log, written only in debug builds.
 */
public class StartupLog {
    private static final String TAG = "Startup";
    /**
     * Static and false by default, so nothing is logged until setDebug(true) is called.
     */
    private static boolean sDebug;

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void i(String msg) {
        if (sDebug) {
            Log.i(TAG, msg);
        }
    }
}
