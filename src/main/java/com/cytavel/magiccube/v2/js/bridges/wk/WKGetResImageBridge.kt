/*
 * Synchronously returns a locally cached image resource to the script, looked up by the first
 * positional argument through the protocol's getResImage.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

/**
 *  名称： WKGetResImageBridge <br>
 *  描述： getResImage 获取本地缓存 <br>
 */

internal class WKGetResImageBridge : ICardJSBridge2 {

    companion object {
        const val KEY = "getResImage"
    }

    override fun onCardCreated() {
    }

    override fun onCardUpdated() {
    }

    override fun invokeWithResult(proto: IJSBridgeProto): Any? {
        val key = proto.getArgsStringWithIndex(0)
        // A missing first argument yields null instead of an error.
        key ?: return null
        return proto.getResImage(key)
    }

    override fun release() {
    }

    override fun useStrict(): Boolean {
        return false
    }

}
