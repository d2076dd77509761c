/*
 * Adapts an ICardJSBridge class to the card's wk object: the instance is made on first use, each
 * JS call is checked and wrapped as a JSBridgeProtoImpl, and card lifecycle events pass straight
 * through to it.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 * Installs an ICardJSBridge under key: each call reaches it as an IJSBridgeProto over its first
 * argument.
 */
open class WKBridgeWrapper(private val key: String, clz: Class<out ICardJSBridge>) :
    BaseCardWKBridge(), IWKVoidBridge {

    private val cardWKBridge: ICardJSBridge by lazy { clz.newInstance() }

    override fun getKey(): String = key

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        // A strict bridge is skipped once the card is released or gone or has no config.
        if (cardWKBridge.useStrict() && (!isValidMagicCard() || magicCard == null || magicConfig == null)) {
            return
        }
        if (args != null && args.isReleased) return
        // Only the first argument becomes the call's object; a non-object there gives null.
        val jsObj = args?.getJSObject(0)
        cardWKBridge.invoke(
            JSBridgeProtoImpl(main.jsContainer, key, jsObj?.toJSONObject(), jsObj, this, args?.toJSONArray(), args)
        )
    }

    override fun jsLifecycleOnCreated() = cardWKBridge.onCardCreated()

    override fun jsLifecycleOnUpdated() = cardWKBridge.onCardUpdated()

    override fun jsRelease() = cardWKBridge.release()
}
