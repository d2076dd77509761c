/*
 * Maps a JSON element onto a SafeBottomModel. The init block calls scanProperty for the model
 * class once, then each parse passes this parser's parserMap entry to fillModel and prints any
 * exception.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.SafeBottomModel

object SafeBottomParser : BaseParser<SafeBottomModel>() {
    init {
        SafeBottomModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): SafeBottomModel {
        val model = SafeBottomModel()
        try {
            parserMap[this]?.let {
                fillModel(model, ele, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return model
    }
}
