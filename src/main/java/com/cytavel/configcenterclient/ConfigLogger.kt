/*
 * Wraps android.util.Log: debug, info and warning print only while isDebug is true, while error
 * and wtf always print. isDebug starts as true and ConfigCenterManager.secondInit sets it from the
 * configuration.
 */
package com.cytavel.configcenterclient

import android.util.Log

@Suppress("unused")
class ConfigLogger {
    companion object {
        @JvmStatic
        val DEFAULT_TAG = "ConfigCenterManager"

        @JvmStatic
        @get:JvmName("debugOn")
        var isDebug = true

        @JvmStatic
        fun isDebug(): Boolean = isDebug

        @JvmStatic
        fun debug(tag: String = DEFAULT_TAG, msg: String) {
            if (!isDebug) {
                return
            }
            Log.d(tag, msg)
        }

        @JvmStatic
        fun info(tag: String = DEFAULT_TAG, msg: String) {
            if (!isDebug) {
                return
            }
            Log.i(tag, msg)
        }

        @JvmStatic
        fun warning(tag: String = DEFAULT_TAG, msg: String) {
            if (!isDebug) {
                return
            }
            Log.w(tag, msg)
        }

        @JvmStatic
        fun error(tag: String = DEFAULT_TAG, msg: String) {
            Log.e(tag, msg)
        }

        @JvmStatic
        fun wtf(tag: String = DEFAULT_TAG, msg: String) {
            Log.wtf(tag, msg)
        }
    }


}
