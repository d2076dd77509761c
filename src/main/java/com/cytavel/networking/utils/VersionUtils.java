/*
 * Reads the app's versionName from PackageManager and can trim it to the part before the first
 * underscore; AutoWireImpl puts the trimmed form on requests.
 */
package com.cytavel.networking.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 获取应用版本号
 */
public class VersionUtils {

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSplitBarVersionName(Context context) {
        return getSplitBar(getVersionName(context));
    }

    // 取版本名中第一个 "_" 之前的部分
    private static String getSplitBar(String versionName) {
        // Null or empty names pass through unchanged. "2.4.0_beta" becomes "2.4.0", and a name
        // without "_" is returned whole.
        if (!TextUtils.isEmpty(versionName)) {
            String[] subVersionNames = versionName.split("_");
            if (subVersionNames.length > 0) {
                versionName = subVersionNames[0];
            }
        }

        return versionName;
    }
}
