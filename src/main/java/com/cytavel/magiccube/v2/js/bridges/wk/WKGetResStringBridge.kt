/*
 * Synchronously returns a locally cached string resource to the script, looked up by the first
 * positional argument through the protocol's getResString.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

/**
 *  名称： WKGetResStringBridge <br>
 *  描述： getResString 获取本地缓存 <br>
 */

internal class WKGetResStringBridge : ICardJSBridge2 {

    companion object {
        const val KEY = "getResString"
    }

    override fun onCardCreated() {
    }

    override fun onCardUpdated() {
    }

    override fun invokeWithResult(proto: IJSBridgeProto): Any? {
        val key = proto.getArgsStringWithIndex(0)
        // A missing first argument yields null instead of an error.
        key ?: return null
        return proto.getResString(key)
    }

    override fun release() {
    }

    override fun useStrict(): Boolean {
        return false
    }

}
