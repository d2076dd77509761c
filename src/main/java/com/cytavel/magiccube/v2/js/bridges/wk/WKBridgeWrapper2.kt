/*
 * Adapts an ICardJSBridge2 class to the IWKBridge interface. The target is created by reflection
 * on first use and reused for later calls through this wrapper. Each call runs optional strict
 * checks, packs the first argument (as a JS object and as JSON) together with the full argument
 * list into a JSBridgeProtoImpl, and returns the target's result.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

class WKBridgeWrapper2(private val key: String, clz: Class<out ICardJSBridge2>) :
    WKBridgeWrapper(key, clz), IWKBridge {

    private val cardWKBridge: ICardJSBridge2 by lazy {
        // newInstance needs an accessible no-argument constructor; otherwise the first invocation
        // throws.
        clz.newInstance()
    }

    override fun getKey(): String {
        return key
    }

    override fun invokeWithResult(
        main: MainJsObject,
        receiver: IWKJSObject?,
        args: IWKJSArray?
    ): Any? {
        // The card and config checks apply only when the target bridge asks for strict mode.
        if (cardWKBridge.useStrict()) {

            if (!isValidMagicCard()) {
                return null
            }

            if (magicCard == null) {
                return null
            }

            if (magicConfig == null) {
                return null
            }
        }

        // This null check on data applies whether or not strict mode is on.
        if (data == null) return null

        if (args != null && args.isReleased) return null

        // When args is null, both jsObj and obj are null and the proto is built with null inputs.
        val jsObj = args?.getJSObject(0)
        val obj = jsObj?.toJSONObject()

        val proto = JSBridgeProtoImpl(
            main.jsContainer,
            key,
            obj,
            jsObj,
            this@WKBridgeWrapper2 as BaseCardWKBridge,
            args?.toJSONArray(),
            args,
        )

        return cardWKBridge.invokeWithResult(
            proto
        )
    }

}
