/*
 * Builds a RichTextLabelVM: fillModel sets the plain fields, and the nested "text" object is
 * parsed separately.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.RichTextLabelVM

object RichTextLabelParser : BaseParser<RichTextLabelVM>() {
    init {
        RichTextLabelVM::class.scanProperty(this)
    }

    override fun parseElement(json: JSONObject): RichTextLabelVM {
        val result = RichTextLabelVM()
        try {
            parserMap[this]?.let {
                fillModel(result, json, it)
            }
            // RichTextParser turns the nested object into a RichTextModel. Without a "text" object
            // the field keeps its default.
            json.getJSONObject("text")?.let {
                result.text = RichTextParser.parseElement(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
