/*
 * Creates Retrofit service proxies, either from the Retrofit in InitDataHolder's app config or
 * from one the caller passes in.
 */
package com.cytavel.allpay.base.net

import com.cytavel.allpay.init.InitDataHolder
import retrofit2.Retrofit

object PayBaseNetClient {

    fun <T> getService(serviceClass: Class<T>): T {

        // Throws if the app config or its Retrofit is null, so network setup must happen before
        // the first call.
        InitDataHolder.appConfig?.retrofit?.let {
            return it.create(serviceClass)
        } ?: run {
            throw IllegalStateException("支付初始化错误，请初始化网络模块")
        }
    }

    fun <T> getService(serviceClass: Class<T>, retrofit: Retrofit): T {

        return retrofit.create(serviceClass)
    }
}
