package com.cytavel.router

import android.text.TextUtils

/**
 * Routes requests by scheme: it rejects unknown schemes, launches whitelisted apps, rejects
 * http(s) that reach it, and passes every other scheme along.
 */
class DeepLinkInterceptor: HelloUriInterceptor() {
    override fun intercept(request: HelloUriRequest, callback: HelloUriCallback) {
        val uri = request.uri
        val scheme = uri.scheme
        // 如果不是http(s)或者第三方白名单协议,直接拦截
        if (!DeepLinkHelper.isLegalScheme(scheme)) {
            // A 403 completes the request here, so no later interceptor sees it.
            return callback.onComplete(403)
        }

        // 如果是第三方app定向scheme直接拉起第三方app
        if (DeepLinkHelper.isWhiteScheme(scheme)) {
            if (DeepLinkHelper.openOtherApp(request.context, uri.toString())) {
                return callback.onComplete(200)
            }
            // If no app could be launched, the request continues down the chain.
            return callback.onNext()
        }

        // 如果是https协议但是没有匹配到上面的http路由，拦截了
        if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
            // http and https are legal, yet are rejected at this point.
            return callback.onComplete(403)
        }

        callback.onNext()
    }
}
