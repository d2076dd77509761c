/*
 * Builds a SpanViewModel from a JSON object: fillModel runs only when parserMap has an entry for
 * this parser, then "text" and each "keywords" entry go through RichTextParser. Exceptions are
 * printed, not thrown, so a partly filled model may come back.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.SpanViewModel
import com.cytavel.magiccube.model.scanProperty

object SpanParser: BaseParser<SpanViewModel>() {
    override fun parseElement(json: JSONObject): SpanViewModel {
        val viewModel = SpanViewModel()
        try {
            parserMap[this]?.let {
                fillModel(viewModel, json, it)
            }
            json.getJSONObject("text")?.let {
                viewModel.text =RichTextParser.parseElement(it)
            }
            json.getJSONArray("keywords")?.let {
                for (i in it){
                    // A non-object entry throws here, which drops it and every later keyword while
                    // the ones already added stay.
                    viewModel.keywords.add(RichTextParser.parseElement(i as JSONObject))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return viewModel
    }

    init {
        scanProperty(SpanViewModel::class, SpanParser)
    }
}
