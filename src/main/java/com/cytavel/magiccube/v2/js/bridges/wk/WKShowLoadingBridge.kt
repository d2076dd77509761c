/*
 * Shows the card's loading indicator from JavaScript: it reads an optional message and passes it
 * to the configured loading handler on the card's UI thread.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

/****
 *  showLoading模块的bridge
 */
internal class WKShowLoadingBridge : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey() = "showLoading"

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        // If there is no loading handler in the config, the call is dropped.
        val loadingHandler = getMagicConfig()?.loadingHandler ?: return
        if(!isValidMagicCard()) return
        // Only a String first argument is used; a number or a missing argument gives an empty
        // message.
        val message: String = if(args != null && args.length() > 0 && args.get(0) is String) {
            args.get(0).toString()
        } else {
            ""
        }

        getMagicCard()?.cardContext?.runOnUiThread{
            // 保证严谨性 多检查一次
            if(!isValidMagicCard()) return@runOnUiThread

            loadingHandler.showLoading(message)
        }
    }

}
