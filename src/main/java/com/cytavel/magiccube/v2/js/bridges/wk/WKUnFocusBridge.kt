/*
 * Clears focus from an input-field node by reading "nodeId", resolving the node, requiring an
 * EditTextWidget and passing its view to EditTextUtil.clearFocus. Unlike the animator bridges,
 * each failure reports back through callError with code -1, and the work does not hop through
 * runOnUiThread. The card lifecycle hooks are empty.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.EditTextWidget
import com.cytavel.magiccube.utils.EditTextUtil
import com.cytavel.magiccube.v2.ext.loge_console

class WKUnFocusBridge : ICardJSBridge{

    companion object {
        const val KEY = "unFocus"
    }

    /**
     * 清除指定节点输入框的焦点
     */
    override fun invoke(proto: IJSBridgeProto) {

        val view = proto.getArgsString("nodeId")

        if (view.isNullOrBlank()) {
            loge_console("WKUnFocusBridge  api 必须设置 nodeId！")

            proto.callError(-1, "nodeId 为空", null)

            return
        }

        val viewNode  = proto.findNodeById(view) ?: run {
            proto.callError(-1, "找不到对应节点!", null)
            return
        }

        // A node whose widget is any other type is rejected here, so clearFocus is never reached
        // for it.
        val editTextWidget = viewNode.widget as? EditTextWidget
        if (editTextWidget == null) {
            proto.callError(-1, "widget获取失败!", null)
            return
        }
        EditTextUtil.clearFocus(editTextWidget.view)
    }

    override fun onCardCreated() {
    }

    override fun onCardUpdated() {
    }

    override fun release() {
    }
}
