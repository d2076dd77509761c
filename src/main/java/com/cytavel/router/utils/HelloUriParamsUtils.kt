/*
 * Reads query parameters from an intent's data URI, returning null or the given default when the
 * intent has no URI.
 */
package com.cytavel.router.utils

import android.content.Intent

object HelloUriParamsUtils {

    @JvmStatic
    fun getQueryParameter(intent: Intent, key:String):String? {
        return intent.data?.getQueryParameter(key)
    }


    @JvmStatic
    fun getBooleanQueryParameter(intent: Intent, key:String, defaultValue:Boolean = false):Boolean {
        // A missing data URI also yields defaultValue.
        return intent.data?.getBooleanQueryParameter(key, defaultValue)?:defaultValue
    }
}
