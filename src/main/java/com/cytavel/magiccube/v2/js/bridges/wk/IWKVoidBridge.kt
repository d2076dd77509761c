/*
 * A worker bridge identified by getKey and invoked with the main object, a receiver and an
 * argument array. It also has hooks for creation, update and release.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * WKJS Bridge，提供 JS 引擎的 void worker 函数调用
 */
interface IWKVoidBridge {

    fun getKey(): String

    fun invoke(
        main: MainJsObject,
        receiver: IWKJSObject?,
        args: IWKJSArray?
    )

    fun jsLifecycleOnCreated()

    fun jsLifecycleOnUpdated()

    fun jsRelease()

}
