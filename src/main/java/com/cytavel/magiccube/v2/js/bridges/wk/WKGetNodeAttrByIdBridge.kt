/*
 * Returns named attributes of a node's widget to the script. The "attrs" array lists the names,
 * WidgetAttrHelper reads each value, and the pairs found are gathered into one JSON object; every
 * failure goes to callError with code -1.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.WidgetAttrHelper
import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.node.VNode
import org.json.JSONObject

/**
 *  名称：WKGetNodeAttrByIdBridge <br>
 */
internal class WKGetNodeAttrByIdBridge : ICardJSBridge {

    companion object {
        const val KEY = "getNodeAttrById"
    }

    override fun onCardCreated() {
    }

    override fun onCardUpdated() {
    }

    override fun invoke(proto: IJSBridgeProto) {
        val args = proto.getArgs()
        // optString gives an empty string for a missing key, so the blank check below catches both
        // a missing id and an empty one.
        val nodeId = args?.optString("nodeId")
        if (nodeId.isNullOrBlank()) {
            loge_console("${KEY}  api 必须设置 nodeId！")
            proto.callError(-1, "nodeId 为空", null)
            return
        }

        val node: VNode? = proto.findNodeById(nodeId)
        val widget = node?.widget
        if (widget == null) {
            proto.callError(-1, "找不到对应节点!", null)
            return
        }

        val attrs = args?.optJSONArray("attrs")

        if (attrs == null || (attrs.length() <= 0)) {
            proto.callError(-1, "attrs 属性列表为空", null)
            return
        }

        val attrValues = JSONObject()
        for (i in 0 until attrs.length()) {
            // Blank names and names whose value comes back null are skipped, so one bad entry does
            // not fail the rest; a duplicate name keeps its last non-null value.
            val name = attrs.optString(i) ?: ""
            val value = WidgetAttrHelper.getAttrWithWidget(widget, name)
            if (name.isNotBlank() && value != null) {
                attrValues.put(name, value)
            }
        }

        // An error is sent only when no entry was usable, e.g. attrs ["", "x"] where "x" yields
        // null.
        if (attrValues.length() <= 0) {
            proto.callError(-1, "属性列表解析失败 $attrs", null)
        } else {
            proto.callSuccess(attrValues)
        }
    }

    override fun release() {
    }
}
