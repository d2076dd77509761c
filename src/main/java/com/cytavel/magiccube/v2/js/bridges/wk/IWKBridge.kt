/*
 * A worker bridge that, unlike its void parent, returns a value from the JavaScript call.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * WKJS Bridge，提供 JS 引擎的 worker 函数调用
 */
interface IWKBridge : IWKVoidBridge {

    fun invokeWithResult(
        main: MainJsObject,
        receiver: IWKJSObject?,
        args: IWKJSArray?
    ): Any?

}
