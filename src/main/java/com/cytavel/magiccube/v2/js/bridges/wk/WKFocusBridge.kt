/*
 * Gives input focus to an edit-text node named by the script's "nodeId" argument. It looks the
 * node up through the bridge protocol and reports each failure through callError with code -1.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.EditTextWidget
import com.cytavel.magiccube.utils.EditTextUtil
import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.node.VNode

/**
 *  名称：WKFocusBridge <br>
 *  类型： 拿焦点<br>
 */
internal class WKFocusBridge : ICardJSBridge {

    companion object {
        const val KEY = "focus"
    }

    override fun onCardCreated() {
    }

    override fun onCardUpdated() {
    }

    override fun invoke(proto: IJSBridgeProto) {
        val nodeId = proto.getArgsString("nodeId")

        if (nodeId.isNullOrBlank()) {
            loge_console("WKFocusBridge  api 必须设置 nodeId！")
            proto.callError(-1, "nodeId 为空", null)
            return
        }

        // A node id that is not blank but matches no node ends here with an error.
        val node: VNode? = proto.findNodeById(nodeId)
        if (node == null) {
            proto.callError(-1, "找不到对应节点!", null)
            return
        }
        val widget = node.widget
        if (widget is EditTextWidget) {
            // Success sends no callSuccess, so the script gets no reply when focus is requested.
            EditTextUtil.requestFocus(widget.view)
        } else {
            proto.callError(-1, "widget获取失败!", null)
        }
    }

    override fun release() {

    }
}
