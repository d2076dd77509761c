/*
 * Builds a CustomerViewModel from JSON. Scanned fields are filled through parserMap, and the
 * free-form "custom-attrs" object is copied as a map.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.CustomerViewModel
import com.cytavel.magiccube.model.scanProperty

object CustomerParser: BaseParser<CustomerViewModel>() {

    init {
        // The scan runs once, on first access to this object.
        CustomerViewModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): CustomerViewModel? {
        val content = CustomerViewModel()
        try {
            parserMap[this]?.let {
                fillModel(content, ele, it)
            }

            // When the key is absent, customAttrs keeps its default. When it is present, its
            // entries become a map, independent of the scanned fields.
            if (ele.containsKey("custom-attrs")) {
                val jsonObject = ele.getJSONObject("custom-attrs")
                content.customAttrs = jsonObject.toMap()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return content
    }
}
