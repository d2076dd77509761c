/*
 * Signs and encrypts a request's JSON with RequestCrypto, sends it and decrypts a successful
 * reply, returning a response whose body is the plain JSON.
 */
package com.cytavel.networking.crypto

import com.cytavel.library.encrypt.RequestCrypto
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 描述：仅在secret申请失败或者需要临时使用静态加密时生效
 */
internal class StaticCryptoInterceptor(
    private val crypto: RequestCrypto,
) : Interceptor {

    companion object {
        const val TAG = "StaticCryptoInterceptor"
        val MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8")
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // The plain JSON is read from the request's String tag, not from its body, so callers must
        // attach it; a missing tag fails the cast.
        val originBodyJson = originRequest.tag(String::class.java) as String

        try {
            val hook = originRequest.newBuilder()
            // header() replaces any same-named header already on the request.
            crypto.signRequest(originBodyJson).forEach { (key, value) ->
                hook.header(key, value)
            }

            val request = hook.post(RequestBody.create(MEDIA_TYPE, crypto.encrypt(originBodyJson)))
                .build()

            val response = chain.proceed(request)
            // A null body throws and is wrapped as IOException. Reading the body here consumes it,
            // which is why the response is rebuilt below.
            val responseBody = response.body()?.string()!!

            // Only successful replies are decrypted; error bodies pass through unchanged.
            val responseBodyJson = if (response.isSuccessful) {
                crypto.decrypt(responseBody)
            } else {
                responseBody
            }

            return response.newBuilder().body(ResponseBody.create(MEDIA_TYPE, responseBodyJson)).build()

        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
