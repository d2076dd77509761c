/*
 * Works like callNative but gives the host a way to reply. The "params" object is converted to a
 * map and handed on the UI thread to the host listener. A JSNotifier goes with it, and its three
 * callbacks turn the returned maps back into JSON and forward them to the proto's success, error
 * and custom-function replies.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.magiccube.v2.click.JSNotifier
import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.js.utils.toHashMap
import com.cytavel.magiccube.v2.js.utils.toJSONObject

class WKCallNativeProBridge : ICardJSBridge {

    companion object {
        const val KEY = "callNativePro"
    }

    override fun invoke(proto: IJSBridgeProto) {
        val params = proto.args?.optJSONObject("params")
        // A missing or non-object "params" is answered with error -1 right away, on the calling
        // thread.
        if (params == null) {
            loge_console("params 不能为空")
            proto.callError(-1, "params null", null)
            return
        }

        loge_console("callNativePro >> $params")
        proto.runOnUiThread {
            // Exceptions from the map conversion or from the listener are caught here, and JS then
            // gets no reply.
            tryCatch {
                val listener = proto.magicConfig?.magicParams?.onCubeCallNativeListener
                // Only the wrapper subtype offers onCallNativePro. Any other listener, or none,
                // leaves the request unanswered.
                if (listener is IOnCubeCallNativeListener.IOnCubeCallNativeListenerWrapper) {
                    listener.onCallNativePro(params.toHashMap(), object : JSNotifier {
                        override fun callSuccess(data: Map<String, Any>?) {
                            proto.callSuccess(data.toJSONObject())
                        }

                        override fun callError(code: Int, msg: String, data: Map<String, Any>?) {
                            proto.callError(code, msg, data.toJSONObject())
                        }

                        override fun callCustomFunc(methodName: String, response: Map<String, Any>?) {
                            proto.callCustomFunc(methodName, response.toJSONObject())
                        }
                    })
                }
            }
        }
    }

    override fun onCardCreated() {}

    override fun onCardUpdated() {}

    override fun release() {}
}
