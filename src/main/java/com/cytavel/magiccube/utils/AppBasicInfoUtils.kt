/*
 * Reads the app's installed version name and compares it with a configured dotted version;
 * compareVersion depends on getAppVersion and on StyleManager.context being set.
 */
package com.cytavel.magiccube.utils

import android.content.Context
import android.text.TextUtils
import com.cytavel.magiccube.StyleManager

object AppBasicInfoUtils {

    fun getAppVersion(context: Context): String {
        var versionName = context.packageManager
            .getPackageInfo(context.packageName, 0).versionName
        // Build-environment suffixes are stripped so that "3.4.1_uat" becomes "3.4.1" and its
        // parts parse as numbers.
        if (!TextUtils.isEmpty(versionName)) {
            versionName = versionName.replace("_dev", "")
            versionName = versionName.replace("_uat", "")
            versionName = versionName.replace("_vuat", "")
            versionName = versionName.replace("_fat", "")
        }
        return versionName
    }

    /**
     * Returns 1 if the app is newer, -1 if it is older or there is no context, -2 for blank input,
     * and 0 if equal or on any error. Only the first three parts count, and missing or non-numeric
     * parts read as 0, so app "2.10" against "2.9.5" gives 1.
     */
    fun compareVersion(version: String?): Int {
        return try {
            if (version.isNullOrBlank()) {
                return -2
            }
            val appVersion =
                getAppVersion(StyleManager.context ?: return -1).split(".")
            val configVersionSplit = version.split(".")
            for (i in 0..2) {
                val appVersionFragment = appVersion.getOrNull(i)?.toIntOrNull() ?: 0
                val configVersionFragment = configVersionSplit.getOrNull(i)?.toIntOrNull() ?: 0
                if (appVersionFragment == configVersionFragment) {
                    continue
                }
                return if (appVersionFragment <= configVersionFragment) {
                    -1
                } else {
                    1
                }
            }
            return 0
        } catch (e: Throwable) {
            0
        }
    }
}
