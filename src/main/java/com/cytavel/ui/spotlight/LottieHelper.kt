/*
 * Builds a cache key for a Lottie URL. It rebuilds the URL from its scheme, authority and path,
 * then copies every query parameter except Expires, Signature and OSSAccessKeyId.
 */
package com.cytavel.ui.spotlight

import android.net.Uri
import android.text.TextUtils

object LottieHelper {

    /**
     * 生成去掉签名相关参数（Expires、Signature、OSSAccessKeyId）后的缓存key，签名变化时仍得到相同的key
     */
    @JvmStatic
    fun getCacheKey(url: String): String {
        val uri: Uri = Uri.parse(url)
        val newUri: Uri.Builder = Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
        for (key in uri.queryParameterNames) {
            if (!TextUtils.equals("Expires", key) && !TextUtils.equals("Signature", key) && !TextUtils.equals(
                    "OSSAccessKeyId",
                    key
                )
            ) {
                // Names come from a set and each takes its first value, so a query of
                // v=1&Expires=9&Signature=x reduces to v=1.
                newUri.appendQueryParameter(key, uri.getQueryParameter(key))
            }
        }
        return newUri.build().toString();
    }
}
