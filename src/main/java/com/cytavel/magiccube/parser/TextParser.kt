/*
 * Builds a TextViewModel by running fillModel when this parser has a parserMap entry, then
 * appending each element of the "text" array as a RichTextParser result.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.TextViewModel
import com.cytavel.magiccube.model.scanProperty

object TextParser : BaseParser<TextViewModel>(){
    override fun parseElement(json: JSONObject): TextViewModel {
        val viewModel = TextViewModel()
        try {
            parserMap[this]?.let {
                fillModel(viewModel,json,it)
            }
            // A missing array or a non-object element throws; the exception is printed and entries
            // added before it stay.
            json.getJSONArray("text").forEach { it ->
                viewModel.text.add(RichTextParser.parseElement(it as JSONObject))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return viewModel
    }

    init {
        scanProperty(TextViewModel::class,TextParser)
    }
}
