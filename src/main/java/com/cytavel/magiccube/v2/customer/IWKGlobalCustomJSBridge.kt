package com.cytavel.magiccube.v2.customer

import com.cytavel.magiccube.v2.js.bridges.wk.IJSBridgeProtoWrapper

/**
 * JSBridge 全局 JSBridge
 */
interface IWKGlobalCustomJSBridge {

    /**
     * 响应js传递的方法
     * @param methodName 方法名
     * @param proto 参数封装的proto，需要由业务方自行解析
     */
    fun invoke(methodName: String, proto: IJSBridgeProtoWrapper)

    /**
     * 释放方法
     */
    fun release() {}
}
