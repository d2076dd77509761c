/*
 * Builds a BannerIndicatorModel from JSON by filling its fields through the parserMap entry kept
 * for this parser object.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.contractmodel.BannerIndicatorModel
import com.cytavel.magiccube.model.scanProperty

object BannerIndicatorParser: BaseParser<BannerIndicatorModel>() {

    /**
     * The property scan happens once, when the object is first touched.
     */
    init {
        BannerIndicatorModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): BannerIndicatorModel? {
        val bannerIndicatorModel = BannerIndicatorModel()
        try {
            // Exceptions are caught, so a partly filled or default model is still returned instead
            // of null.
            parserMap[this]?.let {
                fillModel(bannerIndicatorModel, ele, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bannerIndicatorModel
    }
}
