/*
 * Keeps a cached OAID and a WebView user agent in the private sp_device_info SharedPreferences
 * file, and each getter gives an empty string when nothing is stored. Writes use apply(), so they
 * are committed asynchronously.
 */
package com.cytavel.deviceinfo.util

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

object SPHelper {
    val INVALID_OAID = "00000000-0000-0000-0000-000000000000"

    val DEVICE_SP_NAME = "sp_device_info"

    //缓存的oaid
    val KEY_OAID = "oaid"
    val KEY_USER_AGENT = "user_agent"

    fun getOaidFromSp(context: Context): String {
        val oaid = getSp(context).getString(KEY_OAID, "")
        // A stored value equal to INVALID_OAID is reported as empty, the same as no cache.
        return if (!TextUtils.isEmpty(oaid) && !TextUtils.equals(oaid, INVALID_OAID)) {
            oaid ?: ""
        } else {
            ""
        }
    }

    fun saveOaidCache(context: Context, oaid: String) {
        getSp(context).edit().putString(KEY_OAID, oaid).apply()
    }



    /**
     * Clearing writes an empty string instead of removing the key, and getOaidFromSp reads that
     * back as empty.
     */
    fun clearOaidCache(context: Context) {
        getSp(context).edit().putString(KEY_OAID, "").apply()
    }

    fun getSp(context: Context): SharedPreferences {
        return context.getSharedPreferences(DEVICE_SP_NAME, Context.MODE_PRIVATE)
    }

    fun getWebVewUserAgent(context: Context): String {
        val ua = getSp(context).getString(KEY_USER_AGENT, "")
        return if (TextUtils.isEmpty(ua)) {
            ""
        } else {
            ua ?: ""
        }
    }

    fun cacheWebViewUserAgent(context: Context, ua: String) {
        getSp(context).edit().putString(KEY_USER_AGENT, ua).apply()
    }
}
