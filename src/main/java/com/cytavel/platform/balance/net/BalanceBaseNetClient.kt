/*
 * Turns a service interface into a Retrofit implementation using HBBalanceConfig.retrofit, and
 * throws IllegalStateException when that is null.
 */
package com.cytavel.platform.balance.net

import com.cytavel.platform.balance.init.HBBalanceConfig

object BalanceBaseNetClient {

    /**
     * Generate ApiService.
     */
    fun <S> getService(serviceClass: Class<S>): S {
        val retrofit = HBBalanceConfig.retrofit
            ?: throw IllegalStateException("余额初始化错误，请初始化网络模块")
        return retrofit.create(serviceClass)
    }
}
