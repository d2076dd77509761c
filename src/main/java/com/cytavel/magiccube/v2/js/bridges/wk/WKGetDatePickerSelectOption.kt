/*
 * Reads the date currently chosen in the date picker node given by the "nodeId" argument, and
 * returns it to the script as an object with one "date" field. Failed lookups are reported through
 * callError with code -1.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.parser.widget.DatePickerWidget
import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.node.VNode
import org.json.JSONObject

/**
 *  名称： WKGetDatePickerSelectOption <br>
 *  描述： 获得日期底座当前时间 <br>
 */
internal class WKGetDatePickerSelectOption : ICardJSBridge {
    companion object {
        const val KEY = "getDatePickerSelectOption"
    }

    override fun onCardCreated() {
    }

    override fun onCardUpdated() {
    }

    override fun invoke(proto: IJSBridgeProto) {
        val nodeId = proto.getArgsString("nodeId")

        if (nodeId.isNullOrBlank()) {
            loge_console("getDatePickerSelectOption() api 必须设置 nodeId！")
            proto.callError(-1, "nodeId 为空", null)
            return
        }

        val node: VNode? = proto.findNodeById(nodeId)
        if (node == null) {
            proto.callError(-1, "找不到对应节点!", null)
            return
        }
        val widget = node.widget
        if (widget is DatePickerWidget) {
            val temp = widget.getCurrentSelectDate()
            val data = JSONObject()
            // When no date is selected, 0L is stored instead, so the script gets 0 rather than an
            // error.
            data.put("date", temp?.time ?: 0L)
            proto.callSuccess(data)
        } else {
            // Reached when the node exists but holds some other widget type.
            proto.callError(-1, "widget获取失败!", null)
        }
    }

    override fun release() {
    }
}
