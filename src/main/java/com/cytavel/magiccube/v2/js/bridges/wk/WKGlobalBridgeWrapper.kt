package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * Installs a global bridge under key, as WKBridgeWrapper does an ICardJSBridge: each call reaches
 * it with key as the method name and an IJSBridgeProto over its first argument.
 */
class WKGlobalBridgeWrapper(private val key: String, private val bridge: IWKGlobalCustomJSBridge) :
    BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey(): String = key

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        if (args != null && args.isReleased) return
        val jsObj = args?.getJSObject(0)
        bridge.invoke(
            key,
            JSBridgeProtoImpl(main.jsContainer, key, jsObj?.toJSONObject(), jsObj, this, args?.toJSONArray(), args)
        )
    }

    override fun jsRelease() = bridge.release()
}
