/*
 * Supplies this module's network pieces: a Retrofit taken from the gateway's FetchManager for the
 * platform biz type, and OkHttp clients built from caller-supplied interceptors. Timeouts and
 * shared flags live in the companion object.
 */
package com.cytavel.magiccube.net

import com.cytavel.gateway.FetchManager
import com.cytavel.gateway.enviroment.BizTypeEnum

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class BaseConfig {

    fun getRetrofit(): Retrofit {
        return FetchManager.instance.loadBizType(BizTypeEnum.PLATFORM.bizType)
    }

    fun create(vararg interceptors: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Interceptors are added in argument order as application interceptors, so the first one
        // passed sees each request first.
        for (networkInterceptor in interceptors) {
            builder.addInterceptor(networkInterceptor)
        }

        // Timeouts are in seconds: connect 10, read 20, write 30.
        builder
            .readTimeout(READ_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)

        return builder.build()
    }

    companion object {
        var isRelease: Boolean = false

        val TAG = "MAGIC_CUBE"

        const val CONNECT_TIME_OUT = 10L

        const val READ_TIME_OUT = 20L

        const val WRITE_TIME_OUT = 30L

    }
}
