/*
 * Read-only description of an ad, handed to onAdClicked, where every getter may return null.
 */
package com.cytavel.platform.balance.init.ads

interface BalanceAdInfoAdapter {

    /**
     * 类型
     */
    fun getEventType(): Int?

    /**
     * 路由
     */
    fun getClickUrl(): String?

    /**
     * call native
     */
    fun getCallNativeInfo(): Map<String, Any>?

}
