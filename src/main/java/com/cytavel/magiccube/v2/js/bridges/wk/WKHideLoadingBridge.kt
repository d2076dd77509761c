/*
 * Hides the card's loading indicator on the script call "hideLoading". It uses the loading handler
 * from the card's config and posts the work to the UI thread of the card's context.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/**
 *  名称： WKHideLoadingBridge <br>
 *  描述： 隐藏卡片的 loading <br>
 */
internal class WKHideLoadingBridge : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey(): String {
        return "hideLoading"
    }

    override fun invoke(
        main: MainJsObject,
        receiver: IWKJSObject?,
        args: IWKJSArray?
    ) {
        val magicConfig = getMagicConfig() ?: return
        val loadingHandler = magicConfig.loadingHandler ?: return
        val magicCard = getMagicCard() ?: return
        magicCard.cardContext?.runOnUiThread {
            //卡片不存在/消失 直接跳过
            if (!isValidMagicCard()) return@runOnUiThread
            //只有卡片有效才隐藏
            loadingHandler.hideLoading()
        }
    }
}
