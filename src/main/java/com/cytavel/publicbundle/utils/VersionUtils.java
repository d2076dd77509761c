/*
 * Reads the app's own PackageInfo from the package manager on each call, and the getters return
 * its versionCode or versionName.
 */
package com.cytavel.publicbundle.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's version as the package manager reports it.
 */
public class VersionUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package data; any failure returns null, and the getters
            // then answer 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
