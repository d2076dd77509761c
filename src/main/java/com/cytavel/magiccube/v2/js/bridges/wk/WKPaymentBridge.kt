/*
 * Implements the payment JS function by reading the first argument as a JS object and passing its
 * params field, as a map, to the host's payment handler. The handler's callbacks are posted to
 * that object's event queue, and the result is delivered there by invoking its own success or
 * error method. An invalid card, a dead activity, a missing config or a missing argument returns
 * without any callback. If no handler is registered, error is called at once with a single
 * message.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.js.utils.toJsonString
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject

class WKPaymentBridge : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey(): String = "payment"

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {
        if (!isValidMagicCard()) {
            return
        }
        val activity = activity ?: return
        if (!ActivityUtils.isActivityAlive(activity)) {
            return
        }
        if (this.magicConfig == null) {
            return
        }
        val jsArgs = args ?: return
        val jsParams = jsArgs.getJSObject(0)
        if (jsParams == null || jsParams.isUndefined || jsParams.isNull) {
            return
        }
        // An absent params field becomes an empty map rather than stopping the payment.
        val params = jsParams.getHashMap("params") ?: HashMap()
        val paymentHandler = MagicCube.getPaymentHandler(activity)
        if (paymentHandler == null) {
            callMethod(jsParams, "error", main.jsContainer.createJSArray(null).push("暂不支持"))
            return
        }
        // 回调到 js 的上下文线程执行
        paymentHandler.payment(activity, params, success@{ map ->
            tryCatch {
                jsParams.postEventQueue {
                    val realJsContainer = main.jsContainer
                    // A null result map still produces an empty JS object, so success receives
                    // exactly one argument in both cases.
                    val realJsObjectMap = if (map == null) {
                        realJsContainer.createJSObject(null)
                    } else {
                        realJsContainer.createJSObjectByJson(map.toJsonString())
                    }
                    callMethod(jsParams, "success", realJsContainer.createJSArray(null).push(realJsObjectMap))
                }
            }
        }, failed@{ _, msg ->
            tryCatch {
                jsParams.postEventQueue {
                    callMethod(jsParams, "error", main.jsContainer.createJSArrayByJson(null).push(msg))
                }
            }
        })
    }
}
