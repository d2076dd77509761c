/*
 * Fills a new ProgressViewModel from the element through fillModel, using the entry parserMap
 * holds for this parser. When that entry is missing the model comes back with its defaults.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.ProgressViewModel

object ProgressParser : BaseParser<ProgressViewModel>() {
    init {
        ProgressViewModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): ProgressViewModel {
        val progressVM = ProgressViewModel()
        try {
            parserMap[this]?.let {
                fillModel(progressVM, ele, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return progressVM
    }
}
