/*
 * Fetches the running Application on first use through reflection on ActivityThread and caches it;
 * if the lookup fails, get returns null and tries again on the next call.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.util

import android.app.Application

internal object AppGlobals {

    private var application: Application? = null

    fun get(): Application? {
        if (application == null) {
            try {
                val method = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                val app = method.invoke(null) as Application
                application = app
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return application
    }
}
