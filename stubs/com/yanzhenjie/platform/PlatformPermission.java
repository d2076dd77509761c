package com.yanzhenjie.platform;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Stand-in for the AndPermission fork's PlatformPermission: remembers, per permission, that the
 * note at the top of the permission screen has been shown, in the app's shared preferences.
 */
public class PlatformPermission {
    private static final String PREFS = "platform_permission_top_dialog";

    /** True when the note has not yet been shown for at least one of the permissions. */
    public static boolean notShowTopDialog(Activity activity, String[] permissions) {
        SharedPreferences prefs = prefs(activity);
        for (String permission : permissions) {
            if (!prefs.getBoolean(permission, false)) {
                return true;
            }
        }
        return false;
    }

    public static void saveTopDialogShow(Context context, List<String> permissions) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
