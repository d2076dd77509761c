/*
 * Dark style control that keeps the app in light mode: isNightMode always returns false, and
 * rejustNightMode sets light mode both on the given activity and as the app-wide default. logNight
 * writes an AtLog warning with fixed arguments, and isSysNightMode reads the night bits of the
 * system configuration.
 */
package com.Galnelio.framework.common;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.main_v60.GalnelioApplication;

/**
 * 描述:
 * 深色样式切换..
 */
public class NightModeUtils {
    public static boolean isNightMode() {
        return false;
    }

    public static void logNight() {
        AtLog.w(19, 838, null);
    }

    public static void rejustNightMode(AppCompatActivity activity, String tag) {
        if (activity != null) {
            // The local mode overrides the default for this activity only; the default set
            // afterwards covers activities created later.
            activity.getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }


    private static boolean isSysNightMode() {
        // Masking keeps only the night bits of uiMode; any value other than NIGHT_NO or NIGHT_YES,
        // such as undefined, falls through to false.
        int currentNightMode = GalnelioApplication.getAppContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // Night mode is not active, we're using the light theme
                return false;
            case Configuration.UI_MODE_NIGHT_YES:
                // Night mode is active, we're using dark theme
                return true;
        }
        return false;
    }

}
