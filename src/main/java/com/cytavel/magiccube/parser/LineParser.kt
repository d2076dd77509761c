/*
 * Turns one JSON element into a LineViewModel by passing the parserMap entry kept under this
 * parser to fillModel. An exception is printed and the model is returned as filled so far.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.LineViewModel

object LineParser : BaseParser<LineViewModel>() {
    init {
        LineViewModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): LineViewModel {
        val lineVM = LineViewModel()
        try {
            parserMap[this]?.let {
                fillModel(lineVM, ele, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lineVM
    }
}
