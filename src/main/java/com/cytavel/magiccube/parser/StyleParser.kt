/*
 * Builds a StyleViewModel: fillModel handles the fields tied to this parser's parserMap entry,
 * then the transform and transition fields are copied by hand as strings from keys of the same
 * name. Any exception is printed and the model is returned as far as it got.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.StyleViewModel
import com.cytavel.magiccube.model.scanProperty

object StyleParser : BaseParser<StyleViewModel>(){
    override fun parseElement(json: JSONObject): StyleViewModel {
        val viewModel = StyleViewModel()
        try {
            parserMap[this]?.let {
                fillModel(viewModel,json,it)
                // These assignments sit inside let, so with no parserMap entry for StyleParser
                // they are skipped too; fastjson's getString gives null for a missing key and
                // turns non-string values into text, e.g. 1.5 becomes "1.5".
                viewModel.translate = json.getString("translate")
                viewModel.translateX = json.getString("translateX")
                viewModel.translateY = json.getString("translateY")
                viewModel.rotate = json.getString("rotate")
                viewModel.rotateX = json.getString("rotateX")
                viewModel.rotateY = json.getString("rotateY")
                viewModel.scale = json.getString("scale")
                viewModel.scaleX = json.getString("scaleX")
                viewModel.scaleY = json.getString("scaleY")
                viewModel.skew = json.getString("skew")
                viewModel.skewX = json.getString("skewX")
                viewModel.skewY = json.getString("skewY")
                viewModel.transitionProperty = json.getString("transitionProperty")
                viewModel.transitionDuration = json.getString("transitionDuration")
                viewModel.transitionDelay = json.getString("transitionDelay")
                viewModel.transitionTimingFunction = json.getString("transitionTimingFunction")

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return viewModel
    }

    init {
        scanProperty(StyleViewModel::class,StyleParser)
    }
}
