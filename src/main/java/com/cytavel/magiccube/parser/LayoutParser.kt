/*
 * Builds a LayoutViewModel from a layout JSON object. The parserMap entry for this parser fills
 * most fields, then a fixed set of keys is read directly, including the resources map and a typed
 * configuration object.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.ConfigurationViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel

object LayoutParser : BaseParser<LayoutViewModel>() {
    init {
        LayoutViewModel::class.scanProperty(this)
    }

    override fun parseElement(json: JSONObject): LayoutViewModel {
        val result = LayoutViewModel()
        try {
            json.run {
                if (containsKey("engine")) {
                    result.engine = getString("engine")
                }
                parserMap[this@LayoutParser]?.let {
                    fillModel(result, json, it)
                }
                // These run after fillModel and overwrite what it set. fastjson's getInteger and
                // getBoolean give null for an absent key, so missing keys leave these fields null.
                result.loopTime = getInteger("loopTime")
                result.scrollTime = getInteger("scrollTime")
                result.autoLoop = getBoolean("autoLoop")
                result.infiniteLoop = getBoolean("infiniteLoop")
                result.alignEndSide = getBoolean("alignEndSide")
                if (containsKey("resources")) {
                    result.resources = json.getJSONObject("resources").getInnerMap()
                }
                if (containsKey("configuration")) {
                    // A configuration that fastjson cannot map is ignored without printing,
                    // leaving the field as it was and letting onPageSelected still be read.
                    try {
                        result.configuration =
                            getObject("configuration", ConfigurationViewModel::class.java)
                    } catch (e: Throwable) {
                    }
                }
                if (containsKey("onPageSelected")) {
                    result.onPageSelected = getString("onPageSelected")
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }
}
