/*
 * Forwards a JS callComponent request to the widget of the node named by the "nodeId" argument. A
 * blank or missing id, or a node without a widget, is answered with error -1.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.ext.loge_console

class WKCallComponentBridge : ICardJSBridge {
    companion object {
        const val KEY = "callComponent"
    }

    override fun invoke(proto: IJSBridgeProto) {
        val nodeId = proto.args?.optString("nodeId")
        if (nodeId.isNullOrBlank()) {
            loge_console("callComponent api 必须设置 nodeId！")
            proto.callError(-1, "nodeId 为空", null)
            return
        }
        val node = proto.findNodeById(nodeId)
        val widget = node?.widget
        if (widget == null) {
            proto.callError(-1, "找不到对应节点!", null)
            return
        }
        // This bridge sends no success reply itself; the widget receives the proto to answer it.
        // Anything the widget throws is caught here.
        tryCatch {
            widget.onJSCallComponent(proto)
        }
    }

    override fun onCardCreated() {}

    override fun onCardUpdated() {}

    override fun release() {}
}
