/*
 * Global custom bridge registered as removeAllAnimation, which looks up a card node by the nodeId
 * in params and clears all animators on its widget from the UI thread. Only IJSBridgeProto protos
 * with a context, and nodes whose widget is a BaseWidget, are handled; otherwise it returns
 * without replying.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.v2.customer.IWKGlobalCustomJSBridge

class WKRemoveAllAnimatorBridge : IWKGlobalCustomJSBridge {
    companion object {
        const val KEY = "removeAllAnimation"
    }
    override fun invoke(methodName: String, proto: IJSBridgeProtoWrapper) {
        val wrapperProto = proto as? IJSBridgeProto ?: return
        if (wrapperProto.context == null) {
            return
        }
        val params = wrapperProto.args?.optJSONObject("params") ?: return
        val nodeId = params.optString("nodeId")
        val node = wrapperProto.findNodeById(nodeId) ?: return
        val widget = node.widget as? BaseWidget
        if (widget == null) {
            return
        }
        wrapperProto.runOnUiThread(Runnable {
            widget.clearAnimators()
        })
    }
}
