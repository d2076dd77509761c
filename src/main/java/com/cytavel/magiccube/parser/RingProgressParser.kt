/*
 * Builds a RingProgressViewModel by passing this parser's parserMap entry to fillModel.
 * runCatching drops any failure without printing it, so the caller gets the model as far as it was
 * filled.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.RingProgressViewModel

object RingProgressParser : BaseParser<RingProgressViewModel>() {
    init {
        RingProgressViewModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): RingProgressViewModel {
        val ringProgressVM = RingProgressViewModel()
        kotlin.runCatching {
            parserMap[this]?.run {
                fillModel(ringProgressVM, ele, this)
            }
        }
        return ringProgressVM
    }
}
