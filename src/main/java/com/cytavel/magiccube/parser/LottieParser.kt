/*
 * Builds a LottieViewModel: fillModel runs first with this parser's parserMap entry, then six keys
 * are copied over directly. An exception is printed and the partly filled model returned.
 */
package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.model.scanProperty
import com.cytavel.magiccube.model.contractmodel.LottieViewModel

object LottieParser : BaseParser<LottieViewModel>() {
    init {
        LottieViewModel::class.scanProperty(this)
    }

    override fun parseElement(ele: JSONObject): LottieViewModel {
        val lottieVM = LottieViewModel()
        try {
            parserMap[this]?.let {
                fillModel(lottieVM, ele, it)
            }
            // Progress bounds and speed are kept as raw strings and overwrite anything fillModel
            // set. An exception skips every assignment after the one that threw.
            lottieVM.initMaxProgress = ele.getString("initMaxProgress")
            lottieVM.initMinProgress = ele.getString("initMinProgress")
            lottieVM.onLottieAnimationStart = ele.getString("onLottieAnimationStart")
            lottieVM.onLottieAnimationEnd = ele.getString("onLottieAnimationEnd")
            lottieVM.animationSpeed = ele.getString("animationSpeed")
            lottieVM.repeat = ele.getInteger("repeat")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return lottieVM
    }
}
