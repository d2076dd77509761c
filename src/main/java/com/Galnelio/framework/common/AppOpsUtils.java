package com.Galnelio.framework.common;

import android.content.Context;

import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.SPHelp;

/**
 * The "notifications are off" warning: due while notifications are off and the user has not
 * chosen to ignore it.
 */
public class AppOpsUtils {

    private static final String SP_KEY_IGNORE_NOTIFY_WARNING = "ignore_notify_warning";

    public static boolean isNeedShowNotifyWarning(Context context) {
        return !NotificationUtils.isNotificationOpened(context)
                && !SPHelp.getInstance().getBooleanValue(SP_KEY_IGNORE_NOTIFY_WARNING, false);
    }

    /**
     * ignore keeps the warning from showing again; otherwise the system page that turns
     * notifications on opens.
     */
    public static void dealNotifyWaringOpt(Context context, boolean ignore) {
        if (ignore) {
            SPHelp.getInstance().setBooleanValue(SP_KEY_IGNORE_NOTIFY_WARNING, true);
        } else {
            NotificationUtils.goSetting(context);
        }
    }
}
