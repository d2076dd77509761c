/*
 * Serves responses for requests tagged with a Cache annotation from OkHttp's internal disk cache,
 * storing bodies encrypted by RequestCrypto and handing callers plaintext. intercept keys the
 * request (turning body-carrying methods into a GET key via OKHttpPostHelper), asks CacheStrategy
 * whether the stored entry can be used, and either returns the decrypted hit, revalidates on a 304
 * by merging headers, or calls the network. A successful network body is written to the cache only
 * when its JSON "code" is 0, with cacheWritingResponse streaming the encrypted copy into the
 * entry. Untagged requests bypass all of this.
 */
package com.cytavel.networking.http.core.cache

import com.cytavel.android.component.logger.core.HiLogger
import com.cytavel.library.encrypt.RequestCrypto
import com.cytavel.networking.crypto.utils.SecretHelper

import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.Internal
import okhttp3.internal.Util
import okhttp3.internal.cache.CacheRequest
import okhttp3.internal.cache.CacheStrategy
import okhttp3.internal.cache.InternalCache
import okhttp3.internal.http.HttpHeaders
import okhttp3.internal.http.HttpMethod
import okhttp3.internal.http.RealResponseBody

import okio.Buffer
import okio.Okio
import okio.Source
import okio.Timeout

import org.json.JSONObject

class CytaVelCacheInterceptor(okCache: okhttp3.Cache, private val crypto: RequestCrypto) : Interceptor {

    /**
     * Reached through reflection in getCache; when it is null every cache call below is skipped,
     * so lookups find nothing and nothing is stored.
     */
    private var cache: InternalCache? = getCache(okCache)

    override fun intercept(chain: Interceptor.Chain): Response {
        val logBuilder = java.lang.StringBuilder(" Network cache http")
                .append("\n")
        val startTime = System.currentTimeMillis()
        val request: Request = chain.request()
        // Requests with no Cache tag go straight to the network without reading or writing the
        // cache.
        val cacheAnnotation = request.tag(Cache::class.java)
                ?: // 无缓存配置 直接走 网络
                return chain.proceed(request)
        val cacheCandidate = when {
            // For POST, PUT, PATCH, DELETE and MOVE the lookup and storage key is a synthetic GET
            // request built from the body, so those calls can be cached at all.
            HttpMethod.invalidatesCache(request.method()) -> getCacheRequest(request)
            else -> request
        }

        val responseFromCache = cache?.get(cacheCandidate)
        val now = System.currentTimeMillis()
        val cacheStrategy = CacheStrategy.Factory(now, cacheCandidate, responseFromCache)
                .get()
        // cacheOnly forces a null network request whatever the strategy decided, so only a stored
        // entry or a 504 can result.
        val networkRequest = if (cacheAnnotation.cacheOnly()) {
            null
        } else {
            cacheStrategy.networkRequest
        }

        val cacheResponse = cacheStrategy.cacheResponse

        cache?.trackResponse(cacheStrategy)

        if (responseFromCache != null && cacheResponse == null) {
            // The cached response can't be used; close it.
            Util.closeQuietly(responseFromCache.body())
        }

        var cacheText = ""
        if (cacheResponse != null) {
            // Stored bodies are encrypted. string() consumes the cached body, so it is replaced by
            // the decrypted text, which a 304 below reuses.
            cacheText = crypto.decrypt(cacheResponse.body()?.string().orEmpty())
            val cacheResponseBuilder = cacheResponse.newBuilder()
            cacheResponseBuilder.body(
                    ResponseBody.create(
                            SecretHelper.MEDIA_TYPE,
                            cacheText
                    ))
            cacheResponseBuilder.addHeader("cacheResponse", "true")
            val result = cacheResponseBuilder.build()
            logBuilder.append("attach cache use time:")
                    .append("${System.currentTimeMillis() - startTime}")

            // With cacheOnly a usable entry is returned even if the strategy would have
            // revalidated it.
            if (networkRequest == null && cacheAnnotation.cacheOnly()) {
                HiLogger.d("NetClient", logBuilder.toString())
                return result
            }

            // Only a fresh hit is returned here. With mustInvalidate or a stale entry the request
            // goes to the network, and this cached response is used only if the server answers 304.
            if (!cacheAnnotation.mustInvalidate() && networkRequest == null) {
                HiLogger.d("NetClient", logBuilder.toString())
                return result
            }
        }

        // 缓存与网络 都没有 的异常情况 return code 504
        if (networkRequest == null && cacheResponse == null && cacheAnnotation.cacheOnly()) {
            // cacheOnly and no usable entry: a synthetic 504 is returned without touching the
            // network.
            val networkResponse = Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(504)
                    .message("Unsatisfiable Request (only-if-cached)")
                    .body(Util.EMPTY_RESPONSE)
                    .sentRequestAtMillis(-1L)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
            return networkResponse
        }

        var networkResponse: Response? = null
        try {
            // The original request is sent here, not the strategy's networkRequest.
            networkResponse = chain.proceed(request)

            // When the server gives no max-age, the annotation's lifetime is imposed so
            // CacheStrategy will store and later reuse the entry; unit MINUTES with maxCacheTime 5
            // gives "public,max-age=300". The request is swapped for the cache key so the entry is
            // stored under it.
            if (networkResponse!!.isSuccessful && networkResponse.cacheControl().maxAgeSeconds() == -1) {
                val responseBuilder = networkResponse.newBuilder()
                        .removeHeader("Pragma")
                        .removeHeader("Cache-Control")
                responseBuilder.request(cacheCandidate)
                networkResponse = responseBuilder.header(
                        "Cache-Control",
                        "public,max-age=" + cacheAnnotation.unit().toSeconds(cacheAnnotation.maxCacheTime())
                ).build()
            }
        } finally {
            // If proceed threw, the unused cached body is closed before the exception propagates.
            if (networkResponse == null && responseFromCache != null) {
                Util.closeQuietly(responseFromCache.body())
            }
        }

        if (cacheResponse != null) {
            // A 304 confirms the cached copy: the body is the decrypted text saved earlier,
            // because the original cached body was already consumed, and the headers are merged by
            // combine.
            if (networkResponse != null && networkResponse.code() == HttpURLConnection.HTTP_NOT_MODIFIED) {
                val response = cacheResponse.newBuilder()
                        .body(ResponseBody.create(SecretHelper.MEDIA_TYPE, cacheText))
                        .headers(
                                combine(
                                        cacheResponse.headers(),
                                        networkResponse.headers()
                                )
                        )
                        .sentRequestAtMillis(networkResponse.sentRequestAtMillis())
                        .receivedResponseAtMillis(networkResponse.receivedResponseAtMillis())
                        .cacheResponse(stripBody(cacheResponse))
                        .networkResponse(stripBody(networkResponse))
                        .build()

                // The 304 carries no useful body, so it is closed to release the connection.
                networkResponse.body()?.close()

                cache?.trackConditionalCacheHit()
                // Updates the stored entry from the merged response.
                cache?.update(cacheResponse, response)
                return response
            } else {
                // Any other network answer replaces the cached copy, so its body is released.
                Util.closeQuietly(cacheResponse.body())
            }
        }

        if (networkResponse == null) {
            val networkResponse = Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(504)
                    .message("Unsatisfiable Request (only-if-cached)")
                    .body(Util.EMPTY_RESPONSE)
                    .sentRequestAtMillis(-1L)
                    .receivedResponseAtMillis(System.currentTimeMillis())
                    .build()
            return networkResponse
        }

        val responseBuilder = networkResponse.newBuilder()
        // Stored under the cache key, so a POST's entry is found by the same GET key on the next
        // call.
        responseBuilder.request(cacheCandidate)
        cacheResponse?.let {
            responseBuilder.cacheResponse(stripBody(it))
        }

        // stripBody is needed because OkHttp rejects a cache or network response that still has a
        // body.
        responseBuilder.networkResponse(stripBody(networkResponse))

        val response = responseBuilder.build()
        var cacheRequest: CacheRequest? = null
        // 尝试缓存
        if (cache != null) {
            if (HttpHeaders.hasBody(response)
                    && CacheStrategy.isCacheable(response, cacheCandidate)) {
                // put records the headers and returns a CacheRequest for the body; if the body
                // check then fails, the entry is removed again.
                cacheRequest = cache?.put(response)
                // peekBody reads a copy of the plaintext without consuming the body.
                val responseBodyContent = response.peekBody(Long.MAX_VALUE).string()
                if (checkSuccess(responseBodyContent)) {
                    // The encrypted text is written into the cache through cacheWritingResponse,
                    // whose returned body is already consumed, so the caller gets a fresh
                    // plaintext body instead.
                    return cacheWritingResponse(cacheRequest, response.newBuilder()
                            .body(ResponseBody.create(SecretHelper.MEDIA_TYPE, crypto.encrypt(responseBodyContent)))
                            .build())
                            .newBuilder()
                            .body(ResponseBody.create(SecretHelper.MEDIA_TYPE, responseBodyContent))
                            .build()
                } else {
                    cache?.remove(cacheCandidate)
                }
            }

            if (networkRequest != null && HttpMethod.invalidatesCache(networkRequest.method())) {
                try {
                    // A failed removal is ignored so it cannot turn a good response into an error.
                    cache?.remove(networkRequest!!)
                } catch (ignored: IOException) {
                }
            }
        }
        logBuilder.append("attach net work use time:")
        logBuilder.append("${System.currentTimeMillis() - startTime}")
        HiLogger.d("NetClient", logBuilder.toString())
        return response
    }

    /**
     * Removes the body and any nested network response so the result can be attached as a cache or
     * network response; null or bodiless input comes back unchanged.
     */
    private fun stripBody(response: Response?): Response? {
        return if (response != null && response.body() != null) response.newBuilder()
                .body(null)
                .networkResponse(null)
                .build() else response
    }

    @Throws(IOException::class)
    private fun cacheWritingResponse(cacheRequest: CacheRequest?, response: Response): Response {
        if (cacheRequest == null) {
            return response
        }

        val cacheBodyUnbuffered = cacheRequest.body() ?: return response

        val source = response.body()!!.source()

        val cacheBody = Okio.buffer(cacheBodyUnbuffered)

        val cacheWritingSource = object : Source {
            // Guarantees the entry is either committed or aborted once, whichever of error, end of
            // stream or close comes first.
            var cacheRequestClosed: Boolean = false

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead: Long
                try {
                    bytesRead = source.read(sink, byteCount)
                } catch (e: IOException) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true
                        cacheRequest.abort() // Failed to write a complete cache response.
                    }
                    throw e
                }

                if (bytesRead == -1L) {
                    if (!cacheRequestClosed) {
                        cacheRequestClosed = true
                        // Closing the cache sink at end of stream commits the entry.
                        cacheBody.close() // The cache response is complete!
                    }
                    return -1
                }

                // The bytes just read are the last bytesRead bytes of sink: with 10 bytes already
                // in sink and 5 read, bytes 10 to 14 are copied.
                sink.copyTo(cacheBody.buffer(), sink.size() - bytesRead, bytesRead)
                cacheBody.emitCompleteSegments()
                return bytesRead
            }

            override fun timeout(): Timeout {
                return source.timeout()
            }

            @Throws(IOException::class)
            override fun close() {
                // If the stream closes early, up to 100 ms is spent draining the rest so the entry
                // can still complete; otherwise the partial entry is aborted.
                if (!cacheRequestClosed && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
                    cacheRequestClosed = true
                    cacheRequest.abort()
                }
                source.close()
            }
        }

        val contentType = response.header("Content-Type")
        val contentLength = if (response.body() != null) response.body()!!.contentLength() else 0L

        val response = response.newBuilder()
                .body(RealResponseBody(contentType, contentLength, Okio.buffer(cacheWritingSource)))
                .build()
        // Reading the whole body here drives the copy into the cache; the returned response's body
        // is therefore used up.
        response.body()?.string()
        return response
    }

    /**
     * Cached headers are kept unless the network supplies an end-to-end, non-content value for the
     * same name, in which case the network's values are used; a cached "Date" gives way to the
     * 304's "Date", while the cached "Content-Type" stays and the network's is ignored.
     */
    private fun combine(cachedHeaders: Headers, networkHeaders: Headers): Headers {
        val result = Headers.Builder()
        var i = 0
        val size = cachedHeaders.size()
        while (i < size) {
            val fieldName = cachedHeaders.name(i)
            val value = cachedHeaders.value(i)
            if ("Warning".equals(fieldName, ignoreCase = true) && value.startsWith("1")) {
                i++
                continue // Drop 100-level freshness warnings.
            }
            if (isContentSpecificHeader(fieldName) || !isEndToEnd(fieldName)
                    || networkHeaders.get(fieldName) == null) {
                Internal.instance.addLenient(result, fieldName, value)
            }
            i++
        }

        i = 0
        val size1 = networkHeaders.size()
        while (i < size1) {
            val fieldName = networkHeaders.name(i)
            if (!isContentSpecificHeader(fieldName) && isEndToEnd(fieldName)) {
                Internal.instance.addLenient(result, fieldName, networkHeaders.value(i))
            }
            i++
        }

        return result.build()
    }

    private fun isEndToEnd(fieldName: String): Boolean {
        return (!"Connection".equals(fieldName, ignoreCase = true)
                && !"Keep-Alive".equals(fieldName, ignoreCase = true)
                && !"Proxy-Authenticate".equals(fieldName, ignoreCase = true)
                && !"Proxy-Authorization".equals(fieldName, ignoreCase = true)
                && !"TE".equals(fieldName, ignoreCase = true)
                && !"Trailers".equals(fieldName, ignoreCase = true)
                && !"Transfer-Encoding".equals(fieldName, ignoreCase = true)
                && !"Upgrade".equals(fieldName, ignoreCase = true))
    }

    private fun isContentSpecificHeader(fieldName: String): Boolean {
        return ("Content-Length".equals(fieldName, ignoreCase = true)
                || "Content-Encoding".equals(fieldName, ignoreCase = true)
                || "Content-Type".equals(fieldName, ignoreCase = true))
    }

    /**
     * Reads okhttp3.Cache's private "internalCache" field by reflection; any failure, or a value
     * of another type, yields null.
     */
    private fun getCache(okCache: okhttp3.Cache): InternalCache? {
        return try {
            val method = okCache.javaClass.getDeclaredField("internalCache")
            method.isAccessible = true
            method.get(okCache)?.takeIf { it is InternalCache } as InternalCache?
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * True only for a JSON object whose "code" is 0; optInt also returns 0 when "code" is absent,
     * so "{}" passes, while non-JSON text fails.
     */
    private fun checkSuccess(response: String): Boolean {
        try {
            val json = JSONObject(response)
            return json.optInt("code") == 0

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Post 带参的缓存
     *
     * @param request 请求主体
     * @return 用作缓存键的 GET 请求
     */
    private fun getCacheRequest(request: Request): Request {
        // The registered requestBuilder, when set, overrides the default URL builder.
        return Request.Builder()
                .url((OKHttpPostHelper.requestBuilder ?: OKHttpPostHelper.INSTANCE).builder(request))
                .get()
                .build()
    }
}
