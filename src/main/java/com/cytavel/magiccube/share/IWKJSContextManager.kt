package com.cytavel.magiccube.share

import com.cytavel.jsengine.JSContext

/***********************************************************************************************
 * 功能点描述 :JSContext的生成和释放的回调处理
 *
 ***********************************************************************************************/
interface IWKJSContextManager {

    /**
     * 创建WKJSContext
     */
    fun createJSContext():JSContext
    /**
     * 释放WKJSContext
     */
    fun releaseJSContext(jsContext: JSContext)
}
