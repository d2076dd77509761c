/*
 * Reads a TextInput element into an EditTextModel: marked fields are set as text via parserMap,
 * while text and place are read as whole EditTextTextStyle objects.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.EditTextModel
import com.cytavel.magiccube.model.contractmodel.EditTextTextStyle
import com.cytavel.magiccube.model.scanProperty

/**
 * A "TextInput" element: its settings, its text and its placeholder ("place").
 */
object EditTextParser : BaseParser<EditTextModel>() {
    /**
     * Registers this parser's fields once, before any parseElement reads parserMap.
     */
    init {
        EditTextModel::class.scanProperty(this)
    }

    override fun parseElement(json: JSONObject): EditTextModel {
        val model = EditTextModel()
        // On failure the stack trace is printed and the partly filled model is still returned.
        try {
            parserMap[this]?.let { fillModel(model, json, it) }
            model.text = json.getObject("text", EditTextTextStyle::class.java)
            model.place = json.getObject("place", EditTextTextStyle::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return model
    }
}
