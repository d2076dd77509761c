/*
 * Implements the setState JS function, which parses its first argument into SetStateFuncArgs and
 * then does all its work on the card's UI thread. When datasetChanged is set, it resets the card
 * data from the JS data and, if the session is unchanged, notifies the HTTP listener and
 * re-renders the card. When onNativeRequestEnd is present, it passes adapted request and response
 * objects to the listener's onResponse.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.click.net.WKBridgeRequestAdapter
import com.cytavel.magiccube.v2.click.net.WKBridgeResponseAdapter
import com.cytavel.magiccube.v2.ext.logw
import com.cytavel.magiccube.v2.js.bridges.model.SetStateFuncArgs
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import org.json.JSONObject

class WKSetStateBridge : BaseCardWKBridge(), IWKVoidBridge {
    override fun getKey(): String = "setState"

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        if (!isValidMagicCard()) return
        val magicCard = this.magicCard ?: return
        val config = this.magicConfig ?: return
        val data = this.data ?: return
        // A missing first argument becomes an empty JSON object, so parsing still runs and the
        // flags keep their defaults.
        val params = args?.getJSObject(0)?.toJSONObject() ?: JSONObject()
        val kParams = SetStateFuncArgs.fromJSONObject(params)

        val jsData = main.jsData

        magicCard.cardContext.runOnUiThread {
            // Validity is checked again inside the posted block because the card can become
            // invalid before the UI thread runs it.
            if (!this.isValidMagicCard()) {
                return@runOnUiThread
            }

            if (kParams.datasetChanged && jsData != null) {
                // datasetChanged 为 true，表示数据更新
                data.resetData(jsData)
                if (this@WKSetStateBridge.isSameSession()) {
                    val newData = data.originHashMapData()
                    config.getMagicParams()?.onCubeHttpListener?.onDataUpdated(newData)
                    magicCard.updateData(config.styleUrl ?: "", newData)
                } else {
                    logw("无法执行 setState , sessionId 发生改变，可能是卡片被复用导致！")
                }
            }

            if (kParams.onNativeRequestEnd != null) {
                val bridgeRequest = WKBridgeRequestAdapter(kParams)
                config.getMagicParams()?.onCubeHttpListener?.onResponse(WKBridgeResponseAdapter(kParams, bridgeRequest))
            }
        }
    }
}
