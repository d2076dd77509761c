package com.Galnelio.widget;

import android.util.Log;

import com.cytavel.publicbundle.logger.Logger;

/**
 * The app's log front: i / d / e (from the SDK's Logger) and w / v go to logcat under the given
 * tag; s prints to standard output. Callers that must stay quiet in release check
 * AtzucheReleaseSwitch themselves.
 */
public class MyLog extends Logger {

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void s(String tag, String msg) {
        System.out.println(tag + ": " + msg);
    }
}
