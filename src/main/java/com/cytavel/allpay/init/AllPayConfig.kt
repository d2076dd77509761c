/*
 * Holds the settings and host-app callbacks that configure the payment component. Every field is
 * mutable, and the interface and service fields start as null, so each reader must handle an unset
 * value.
 */
package com.cytavel.allpay.init

import retrofit2.Retrofit

/**
 * 初始化支付组件参数
 */
class AllPayConfig {
    /**
     * 是否是Release环境(Release/Beta 为true, debug为false)
     */
    var isReleaseEnv: Boolean = true

    /**
     * 微信APPID,用户微信支付（接入微信支付的app需要赋值该字段）
     */
    var wxAppId: String = ""

    /**
     * 环境区别Tag, 多环境调试的时候, 用来区分不同环境, 其他环境直接置空
     */
    var envTag: String? = null

    /**
     * NetClient, 全局只有一个
     */
    var netClientInfo: IGetNetClientInfo? = null

    /**
     * A Retrofit instance kept next to netClientInfo; nothing here links the two or checks that
     * either one is set.
     */
    var retrofit: Retrofit? = null

    /**
     * loadHeaderImg监听事件
     */
    var iconListener: ILoadIconListener? = null

    /**
     * 路由，包括Model与Model间与H5页面跳转
     */
    var routeCallback: IRouteCallback? = null

    /**
     * 开关配置
     */
    var switchConfig: PaySwitchConfig? = null

    /**
     * 用户获取必要的用户信息
     */
    var userInfo: IUserInfo? = null

    /**
     * 用户获取经纬度信息
     */
    var locationInfo: IAllPayLocationInfo? = null

    /**
     * 男女后交叉页
     */
    var crossViewHolder: ICrossViewHolder? = null

    /**
     * SchemePay需要的配置信息
     */
    var schemePayConfig: SchemePayConfig? = null
}
