/*
 * Builds a SpecialLayoutViewModel whose fields come only from fillModel, using the parserMap entry
 * for this parser; without an entry the model keeps its defaults.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.model.contractmodel.SpecialLayoutViewModel
import com.cytavel.magiccube.model.scanProperty

object SpecialLayoutParser : BaseParser<SpecialLayoutViewModel>() {
    override fun parseElement(json: JSONObject): SpecialLayoutViewModel {
        val specialLayoutViewModel = SpecialLayoutViewModel()
        try {
            parserMap[this]?.let {
                fillModel(specialLayoutViewModel, json, it)
            }
        } catch (e: Exception) {
            // Failures are printed and the model is returned as filled so far.
            e.printStackTrace()
        }

        return specialLayoutViewModel
    }

    init {
        scanProperty(LayoutViewModel::class, SpecialLayoutParser)
    }
}
