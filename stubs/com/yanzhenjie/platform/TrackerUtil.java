package com.yanzhenjie.platform;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AndPermission fork's TrackerUtil, which reports to an analytics service: the
 * events are written to the log.
 */
public class TrackerUtil {
    private static final String TAG = "platformPermission";

    public static void trackTopDialogShow(Activity activity) {
        Log.i(TAG, "top dialog shown in " + activity.getClass().getName());
    }

    public static void trackTopDialogDismiss(Context context, String title, String content) {
        Log.i(TAG, "top dialog dismissed: " + title + " / " + content);
    }
}
