/*
 * Appends an encoded query parameter to a URL string; a null value adds nothing.
 */
package com.cytavel.platform.balance.util

import android.net.Uri

/**
 * 拼接url参数
 */
internal fun String.appendUrlParam(key: String, value: String?): String {
    val uriBuilder = Uri.parse(this).buildUpon()
    value?.let {
        uriBuilder.appendQueryParameter(key, it)
    }
    return uriBuilder.toString()
}
