/*
 * Global custom bridge registered as removeAnimationByKey, which looks up a card node by
 * params.nodeId and, on the UI thread, removes the animator stored on its widget under params.key.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge

class WKRemoveAnimatorByKeyBridge : IWKGlobalCustomJSBridge {
    companion object {
        const val KEY = "removeAnimationByKey"
    }
    override fun invoke(methodName: String, proto: IJSBridgeProtoWrapper) {
        // Wrappers that are not IJSBridgeProto, protos without a context, and unknown nodes are
        // ignored without any reply to JS.
        val wrapperProto = proto as? IJSBridgeProto ?: return
        if (wrapperProto.context == null) {
            return
        }
        val params = wrapperProto.args?.optJSONObject("params") ?: return
        val key = params.optString("key") ?: ""
        val nodeId = params.optString("nodeId")
        val node = wrapperProto.findNodeById(nodeId) ?: return
        val widget = node.widget as? BaseWidget
        if (widget == null) {
            return
        }
        wrapperProto.runOnUiThread(Runnable {
            widget.removeAnimatorByKey(key)
        })
    }
}
