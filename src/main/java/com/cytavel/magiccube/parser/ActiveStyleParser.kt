/*
 * Builds an ActiveStyleViewModel from JSON, filling its fields through the parserMap entry kept
 * for this parser.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.ActiveStyleViewModel
import com.cytavel.magiccube.model.scanProperty

object ActiveStyleParser: BaseParser<ActiveStyleViewModel>() {

    /**
     * Runs once, on first access to this object, before any parseElement call.
     */
    init {
        ActiveStyleViewModel::class.scanProperty(this)
    }

    override fun parseElement(json: JSONObject): ActiveStyleViewModel? {
        val content = ActiveStyleViewModel()
        try {
            // With no parserMap entry, the model comes back with default values; an exception
            // during filling keeps any fields already set.
            parserMap[this]?.let {
                fillModel(content, json, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return content
    }
}
