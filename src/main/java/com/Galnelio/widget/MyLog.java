package com.Galnelio.widget;

import android.util.Log;

/**
 * The app's log front: i / d / e / w / v go to logcat under the given tag; s prints to standard
 * output. Callers that must stay quiet in release check AtzucheReleaseSwitch themselves.
 */
public class MyLog {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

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
