package com.cytavel.devicefingerprint.fingerprint.anti.util

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Runtime-permission state of the app. The SDK has no screen of its own to ask from: request()
 * answers from what the user has already granted to the app.
 */
class PermissionUtil private constructor(private val permissions: Array<out String>) {

    interface SimpleCallback {
        fun onGranted()

        fun onDenied()
    }

    private var callback: SimpleCallback? = null

    fun callback(callback: SimpleCallback): PermissionUtil {
        this.callback = callback
        return this
    }

    fun request() {
        if (isGranted(*permissions)) callback?.onGranted() else callback?.onDenied()
    }

    companion object {
        @JvmStatic
        fun permission(vararg permissions: String): PermissionUtil = PermissionUtil(permissions)

        /** True when every one of the permissions is granted. */
        @JvmStatic
        fun isGranted(vararg permissions: String): Boolean {
            val app = AppGlobals.get() ?: return false
            return permissions.all {
                ContextCompat.checkSelfPermission(app, it) == PackageManager.PERMISSION_GRANTED
            }
        }
    }
}
