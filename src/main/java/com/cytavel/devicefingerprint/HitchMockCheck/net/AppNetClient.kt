package com.cytavel.devicefingerprint.HitchMockCheck.net

import com.cytavel.gateway.FetchManager
import com.cytavel.gateway.enviroment.BizTypeEnum

import retrofit2.Retrofit

object AppNetClient {
    private var retrofit2: Retrofit? = null

    fun <T> getService(serviceClass: Class<T>): T {
        // Uses the client configured via initEnv; otherwise builds a service from the gateway's
        // PLATFORM biz-type client on every call instead of caching it.
        return (retrofit2 ?: FetchManager.instance.loadBizType(BizTypeEnum.PLATFORM.bizType)).create(serviceClass)
    }

    /**
     * 配置初始环境
     */
    fun initEnv(retrofit: Retrofit) {
        retrofit2 = retrofit
    }
}
