/*
 * Builds PickerOptions from JSON through fillModel and this parser's parserMap entry.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.PickerOptions

object PickerOptionsParser : BaseParser<PickerOptions>() {
    init {
        PickerOptions::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): PickerOptions {
        val optionsVM = PickerOptions()
        try {
            parserMap[this]?.let {
                fillModel(optionsVM, ele, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs outside the try, so the default of "5" also applies when filling failed. Only a
        // null count is replaced; an empty string is kept.
        optionsVM.itemVisibleCount?:let {
            optionsVM.itemVisibleCount = "5"
        }
        return optionsVM
    }
}
