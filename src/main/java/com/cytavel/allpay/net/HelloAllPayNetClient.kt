/*
 * Creates network service interfaces from the Retrofit instance in the SDK's app config.
 */
package com.cytavel.allpay.net

import com.cytavel.allpay.init.InitDataHolder

object HelloAllPayNetClient {

    fun <T> getService(serviceClass: Class<T>): T {
        // Throws IllegalStateException when either the app config or its retrofit is null, so the
        // network module must be set up first.
        return InitDataHolder.getAppConfig()?.retrofit?.create(serviceClass)
            ?: throw IllegalStateException("支付初始化错误，请初始化网络模块")
    }
}
