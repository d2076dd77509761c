package com.cytavel.networking.http.core

import android.content.Context
import com.cytavel.android.component.logger.core.HiLogger
import com.cytavel.devicefingerprint.ServerFingerprint
import com.cytavel.networking.utils.JsonFactory
import com.cytavel.networking.utils.UserAgentUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException

class CytavelInterceptor(private val debug: Boolean) : Interceptor {
    companion object {
        /**
         * Shared by every instance and written from a background coroutine; it stays null until a
         * non-empty value arrives.
         */
        var userAgent: String? = null
        init {
            if (userAgent.isNullOrEmpty()) {
                if (isAgreePrivacy()) {
                    getUA()
                }
            }
        }

        private fun getUA() {
            // Runs without blocking the caller, so requests sent before it finishes keep their
            // original User-Agent header.
            GlobalScope.launch {
                try {
                    UserAgentUtils.getDefaultUserAgent(FetchProxy.context)?.let { ua ->
                        if (ua.isNotEmpty()) {
                            userAgent = ua
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        private fun isAgreePrivacy(): Boolean {
            return FetchProxy.context.getSharedPreferences("sp_hello_bike_app", Context.MODE_PRIVATE).getBoolean("sp_is_user_agree_privacy", false)
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val log = StringBuilder("new Network http")

        val startTime = System.currentTimeMillis()
        val request = chain.request()
        // Non-proxy requests skip every step below, including logging and listener callbacks.
        val requestBody = request.body() as? RequestBodyProxy ?: return chain.proceed(request)
        val newBuilder = request.newBuilder()
        if (userAgent?.isNotEmpty() == true) {
            newBuilder.header("User-Agent", userAgent)
        } else if (isAgreePrivacy()) {
            getUA()
        }
        newBuilder.header("inner_action", requestBody.action.toString())
        newBuilder.header("inner_start_time", startTime.toString())
        if(Config.inner_app_debug_mark == true){
            newBuilder.header("inner_app_debug_mark", "1")
        }
        ServerFingerprint.getHelloToken()?.let {
            newBuilder.header("hello_token", it)
        }

        // Requests that need login are answered locally when no token is present
        if (requestBody.needLogin) {
            val token = requestBody.token
            if (token == null || token.isEmpty()) {
                HiLogger.d("NetClient", log.append("action -> ${requestBody.action}").append(" response -> 本地判断token无效或null token -> ${requestBody.token}").toString())

                // HTTP status is 200 so the body is parsed like a normal reply; the JSON carries
                // code -10003, and inner_call marks the response as produced here.
                val response = Response.Builder().protocol(Protocol.HTTP_1_1)
                        .header("inner_action", requestBody.action.toString())
                        .header("inner_start_time", startTime.toString())
                        .header("inner_call", "true")
                        .body(
                                ResponseBody.create(MEDIA_TYPE, JsonFactory.getJsonProtocol().toJson(HiResponse<String>(
                                        -10003,
                                        "登录失效",
                                        null
                                )))
                        ).request(request).message("登录失效").code(200).build()
                return response
            }
        }
        // Only the presence of systemCode on the body is checked; the header value always comes
        // from FetchProxy.config.
        if (requestBody.systemCode != null) {
            newBuilder.header("systemCode", FetchProxy.config.systemCode)
        }
        // Sets the method to POST with the proxy body, whatever the incoming request used.
        newBuilder.post(requestBody)
        if (request.url().toString().isNullOrEmpty() || "http://base/" == request.url().toString()) {
            val url: String
            try {
                url = requestBody.provider.url()
            } catch (e: Throwable) {
                FetchProxy.config.traceListener?.onEvent(TraceListener.EVENT_ILLEGAL_URL, "CytavelInterceptor, networkprovider url is illegal: ${e.message}")
                throw IOException(e)
            }
            try {
                newBuilder.url(url)
            } catch (e: Throwable) {
                FetchProxy.config.traceListener?.onEvent(TraceListener.EVENT_ILLEGAL_URL, "CytavelInterceptor, networkprovider url is illegal: ${requestBody.provider.url()}")
                throw IOException(e)
            }
        }
        val newRequest = newBuilder.build()
        try {
            log.append("url -> ${newRequest.url()}").append(" request -> ${requestBody.value}").append(" \r\n")
            // The action and start-time headers are copied onto the response so later stages can
            // read them.
            val newBuilder = chain.proceed(newRequest).newBuilder()
            newBuilder.header("inner_action", requestBody.action.toString())
            newBuilder.header("inner_start_time", startTime.toString())
            val response = newBuilder.build()
            // Reading string() consumes the body, so it is rewrapped below; a null body becomes an
            // empty string.
            var responseValue = response.body()?.string()
            log.append("response code -> ${response.code()}").append(" response -> $responseValue")
            return response.newBuilder().body(
                ResponseBody.create(MEDIA_TYPE, responseValue ?: "")
            ).build()
        } catch (e: Throwable) {
            log.append("response -> exception ${e}, cause -> ${e.cause} , message -> ${e.message}")
            // The provider learns which URL failed, and each listener gets the elapsed
            // milliseconds. Exceptions that are not IOException are wrapped before they are
            // rethrown.
            requestBody.provider.onUrlTestFailed(newRequest.url().toString())
            FetchProxy.httpCallListeners.forEach {
                it?.onException(
                    newRequest,
                    null,
                    requestBody.provider.url(),
                    requestBody.action,
                    System.currentTimeMillis() - startTime,
                    e
                )
            }
            throw if (e is IOException) e else IOException(e)
        } finally {
            // Runs on success and on failure, but not for the local token response, which returns
            // before the try and logs on its own.
            HiLogger.i("NetClient,CytavelInterceptor", log.toString())
        }
    }
}
