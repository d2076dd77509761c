/*
 * Builds an ImageViewModel from one JSON element: scanProperty runs once for the model class in
 * the init block, and parseElement hands the parserMap entry stored under this parser to
 * fillModel.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.ImageViewModel

object ImageParser : BaseParser<ImageViewModel>() {
    init {
        ImageViewModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): ImageViewModel {
        val imageVM = ImageViewModel()
        try {
            parserMap[this]?.let {
                fillModel(imageVM, ele, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imageVM
    }
}
