/*
 * Builds a WebViewVM whose fields come only from fillModel, which runs when parserMap holds an
 * entry for this parser; a failure is printed and the default or partly filled model is returned.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.WebViewVM
import com.cytavel.magiccube.model.scanProperty

object WebViewParser : BaseParser<WebViewVM>() {
    override fun parseElement(json: JSONObject): WebViewVM {
        val viewModel = WebViewVM()
        try {
            parserMap[this]?.let {
                fillModel(viewModel,json, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return viewModel
    }

    init {
        scanProperty(WebViewVM::class,WebViewParser)
    }
}
