/*
 * Asks PackageManager for the package's info: found means true and NameNotFoundException means
 * false. A null context or a null or empty name returns false without any lookup.
 */
package com.cytavel.paycommon.util

import android.content.Context
import android.content.pm.PackageManager

/** Whether an app is installed, by package name. */
object AppInstallUtil {
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName.isNullOrEmpty()) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
