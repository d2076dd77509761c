/*
 * Creates a QRCodeModel and fills it from the JSON element via fillModel with this parser's
 * parserMap entry. An Exception is printed, not rethrown, and the model is still returned.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.QRCodeModel

object QRCodeParser : BaseParser<QRCodeModel>() {
    init {
        QRCodeModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): QRCodeModel {
        val qrCodeModel = QRCodeModel()
        try {
            parserMap[this]?.let {
                fillModel(qrCodeModel, ele, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return qrCodeModel
    }
}
