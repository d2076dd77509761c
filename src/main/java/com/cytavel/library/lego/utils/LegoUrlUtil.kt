/*
 * Reads query parameters from a Uri that may be null. safeGetParam returns the default for a null
 * Uri, a blank key, an absent parameter or a thrown error. Both map builders fill every value
 * through it, so values are never null. After a failure, each returns whatever it collected so
 * far; the deprecated one stays silent, while getHashParamValues prints the stack trace.
 */
package com.cytavel.library.lego.utils

import android.net.Uri

internal fun Uri?.safeGetParam(key: String?, defaultValue: String = ""): String {
    if (this == null) {
        return defaultValue
    }
    if (key.isNullOrBlank()) {
        return defaultValue
    }
    return try {
        // Android's getQueryParameter throws for opaque URIs such as "mailto:x"; that case falls
        // back to the default.
        this.getQueryParameter(key) ?: defaultValue
    } catch (e: Exception) {
        defaultValue
    }
}

@Deprecated("此方法不方便扩展参数，请使用getHashParamValues()")
internal fun Uri?.getParamValues(): Map<String, String> {
    var result: MutableMap<String, String> = HashMap()
    if(this == null){
        return result
    }
    try {
        if (Uri.EMPTY != this) {
            val queryParameterNames = this.queryParameterNames
            for (key in queryParameterNames) {
                // A repeated name keeps only its first value. For example, "?a=1&a=2" maps a to
                // "1".
                result[key] = this.safeGetParam(key)
            }
        }
    } catch (ignored: Exception) {
    }
    return result
}



/**
 * 获取url参数值 （使用HashMap）
 */
internal fun Uri?.getHashParamValues(): HashMap<String, String> {
    val result: HashMap<String, String> = HashMap()
    if(this == null){
        return result
    }
    try {
        if (Uri.EMPTY != this) {
            val queryParameterNames = this.queryParameterNames
            for (key in queryParameterNames) {
                result[key] = this.safeGetParam(key)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}
