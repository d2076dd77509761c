/*
 * Reads the WeChat app id from the config in InitDataHolder, or returns an empty string when no
 * config is set.
 */
package com.cytavel.allpay

import com.cytavel.allpay.init.InitDataHolder

/**
 * 聚合支付-必要配置类
 */
object HelloAllPayConfig {

    /**
     * 微信的appid
     */
    @JvmStatic
    fun getWXAppID(): String? {
       val appConfig = InitDataHolder.getAppConfig()
       return if (appConfig != null) appConfig.wxAppId else ""
    }
}
