/*
 * Passes the first JS argument object of callNative, converted to a map, to the host's
 * onCallNative listener on the UI thread. Nothing is returned to JS.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

class WKCallNativeBridge : BaseCardWKBridge(), IWKVoidBridge {
    override fun getKey() = "callNative"

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        // Returns silently if the card is invalid, the config is null, or the first argument is
        // not an object.
        if (!isValidMagicCard()) return
        val config = magicConfig ?: return
        //透传JS中调用callNative时传递的参数
        val jsObject = args?.getJSObject(0) ?: return
        // A null conversion becomes an empty map, so the listener is still called.
        val params = jsObject.toHashMap() ?: hashMapOf<String, Any>()
        loge_console("callNative >> $params")

        magicCard?.cardContext?.runOnUiThread {
            tryCatch {
                config.magicParams?.onCubeCallNativeListener?.onCallNative(params)
            }
        }
    }
}
