/*
 * Builds a RollingTextModel: fillModel sets the plain fields, then a nested "text" object, if
 * present, is parsed by RichTextParser. Any Throwable is swallowed without printing and the partly
 * filled model returned.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.RollingTextModel

object RollingTextModelParser : BaseParser<RollingTextModel>() {
    init {
        RollingTextModel::class.scanProperty(this)
    }

    override fun parseElement(json: JSONObject): RollingTextModel {
        val result = RollingTextModel()
        try {
            parserMap[this]?.let {
                fillModel(result, json, it)
            }
            json.getJSONObject("text")?.let {
                result.text = RichTextParser.parseElement(it)
            }
        } catch (e: Throwable) {
        }
        return result
    }
}
