/*
 * Global holder of the payment config; null until the host assigns it.
 */
package com.cytavel.allpay.init

object InitDataHolder {

    /** 组件初始化配置 */
    @JvmField
    var appConfig: AllPayConfig? = null

    @JvmStatic
    fun getAppConfig(): AllPayConfig? = appConfig

}
