package com.cytavel.networking.http.core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tags a gateway request with its plain JSON, which CryptoInterceptor signs and encrypts.
 */
internal class PreCryptoInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body() as? RequestBodyProxy ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().tag(String::class.java, body.value).build())
    }
}
