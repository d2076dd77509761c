/*
 * Dispatches a callMethod request by the "name" argument. When "classMap" is blank, the built-in
 * bridges from WKBridges handle the request. Otherwise an IWKGlobalCustomJSBridge is loaded
 * through HelloRouter and cached per classMap, and release frees only those cached bridges.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge
import com.cytavel.router.HelloRouter

import java.util.concurrent.ConcurrentHashMap

class WKCallMethodBridge : ICardJSBridge {

    companion object {
        const val KEY = "callMethod"
    }

    private val innerBridges = WKBridges.createCallMethodBridges()

    /**
     * A failed load is not stored, so the next call with the same classMap tries the router again.
     */
    private val outerBridgesMap = ConcurrentHashMap<String, IWKGlobalCustomJSBridge>()

    override fun release() {
        outerBridgesMap.forEach {
            it.value.release()
        }
    }

    private fun loadGlobalMethodBridge(classMap: String): IWKGlobalCustomJSBridge? {
        val `interface` = IWKGlobalCustomJSBridge::class.java
        return HelloRouter.loadService(`interface`, classMap)
    }

    override fun invoke(proto: IJSBridgeProto) {
        // Null args ends the call with no callback to JS.
        val data = proto.args ?: return
        val methodName = data.optString("name")
        val classMap = data.optString("classMap", "")
        if (methodName.isEmpty()) {
            proto.callError(-1, "methodName is empty", null)
            return
        }
        // A non-blank classMap takes precedence over the inner map, and the method name is passed
        // on to the routed bridge.
        if (classMap.isNotBlank()) {
            var bridge = outerBridgesMap[classMap]
            if (bridge == null) {
                bridge = loadGlobalMethodBridge(classMap)
                if (bridge != null) {
                    outerBridgesMap[classMap] = bridge
                }
            }
            // The cast throws unless proto is an IJSBridgeProtoWrapper. An unknown name or a
            // failed load produces no reply at all.
            bridge?.invoke(methodName, proto as IJSBridgeProtoWrapper)
        } else {
            val bridge = innerBridges[methodName]
            bridge?.invoke(methodName, proto as IJSBridgeProtoWrapper)
        }
    }

    override fun onCardCreated() {}

    override fun onCardUpdated() {}
}
