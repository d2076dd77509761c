/*
 * Process-wide mutable settings that a host app assigns. Because this is a Kotlin object, one
 * shared instance holds them all. Hooks that are never assigned stay null, and isReleaseEnv
 * defaults to true.
 */
package com.cytavel.platform.balance.init

import com.cytavel.platform.balance.init.ads.BalanceAdCallback
import retrofit2.Retrofit

object HBBalanceConfig {
    /**
     * 图片加载
     */
    var iconListener: BalanceLoadIconListener? = null

    /**
     * 广告加载
     */
    var adsCallback: BalanceAdCallback? = null
    /**
     * true 为生产环境
     */
    var isReleaseEnv = true

    /**
     * <p>
     * 路由
     */
    var routeCallback: BalanceRouteCallback? = null

    /**
     * 其他工程配置Retrofit
     */
    var retrofit: Retrofit? = null
}
