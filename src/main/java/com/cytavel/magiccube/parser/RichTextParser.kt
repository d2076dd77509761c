/*
 * Builds a RichTextModel in two separately guarded steps, so a failure in one does not stop the
 * other. Fields are filled first, then a non-empty "action" object is parsed by ActionParser.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.RichTextModel

object RichTextParser : BaseParser<RichTextModel>() {
    init {
        RichTextModel::class.scanProperty(this)
    }

    override fun parseElement(json: JSONObject): RichTextModel {
        val result = RichTextModel()
        try {
            parserMap[this]?.let {
                // The entry stored under this parser is applied through TextParser's fillModel
                // rather than this object's own.
                TextParser.fillModel(result, json, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //额外处理部分属性
        try {
            if (json.containsKey("action")) {
                val actionVMs = json.getJSONObject("action")
                actionVMs?.takeIf { it.isNotEmpty() }?.let {
                    result.action = ActionParser.parseElement(it)
                }
            }
        } catch (e: Throwable) {
        }
        return result
    }
}
