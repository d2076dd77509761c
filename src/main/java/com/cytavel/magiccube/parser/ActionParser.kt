/*
 * Turns a JSON object into an ActionViewModel by serializing it back to a string and binding that
 * string with fastjson.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.ActionViewModel

object ActionParser: BaseParser<ActionViewModel>() {

    override fun parseElement(json: JSONObject): ActionViewModel? {
        var actionModel: ActionViewModel? = null
        try {
            actionModel = JSONObject.parseObject(json.toString(), ActionViewModel::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Never yields null despite the nullable return type: a parse exception or a null result
        // gives a default ActionViewModel.
        return actionModel ?: ActionViewModel()
    }
}
