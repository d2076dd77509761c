/*
 * Looks up the host package's own info; a lookup failure or a null version name both give an empty
 * string instead of an exception.
 */
package com.cytavel.allpay.utils

import android.content.Context

/** The host app's version name. */
object VersionUtils {
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
