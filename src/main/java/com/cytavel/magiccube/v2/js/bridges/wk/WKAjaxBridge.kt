/*
 * Exposes a script-callable "ajax" bridge that reads an options object (type, url, data, success,
 * error) and runs a network request on an IO coroutine. It first checks the config, coroutine
 * support and card, then takes action and module out of data and chooses a module request or a URL
 * request. The response's code, msg and data go to success as one JSON object through the options
 * object's event queue. Any throwable calls error with no argument.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.js.utils.toJsonString
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import com.cytavel.magiccube.v2.net.MagicNetClient
import com.cytavel.networking.http.core.HiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WKAjaxBridge : BaseCardWKBridge(), IWKVoidBridge {

    override fun getKey(): String {
        return "ajax"
    }

    override fun invoke(main: MainJsObject, receiver: IWKJSObject?, args: IWKJSArray?) {

        // Without a config or its coroutine scope there is nowhere to launch the request, so the
        // call is dropped silently.
        val config = magicConfig ?: return
        val support = config.coroutineSupport ?: return

        if (!isValidMagicCard()) return

        args ?: return
        val obj = args.getJSObject(0) ?: return
        if (obj.isUndefined || obj.isNull) return

        // A missing type counts as "POST"; any other explicit value is rejected later, inside the
        // coroutine.
        val type = obj.getString("type") ?: "POST"
        val url = obj.getString("url")

        // Without a data map nothing is sent and neither success nor error is called.
        val params = obj.getHashMap("data") ?: return
        support.launch(Dispatchers.IO) {
            try {
                // action and module are taken out of params, so the map that gets forwarded holds
                // only the remaining fields.
                val action = params.remove("action") as? String
                val module = params.remove("module") as? String

                // 不能没有 action 吧
                // 也不能不 module 和 url 都没有把？
                if (action.isNullOrBlank()) {
                    "action 不能为空！action: $action module: $module".loge_console()
                    return@launch
                }

                // A non-POST type ends the coroutine quietly, with no error callback.
                if (type != "POST") return@launch

                val response: HiResponse<*>
                // A non-blank module wins over url. For example, module "m" with url "u" uses
                // suspendRequestV2. A blank module with a blank url is logged and dropped.
                if (!module.isNullOrBlank()) {
                    response = MagicNetClient.suspendRequestV2(module, action, params)
                } else if (url.isNullOrBlank()) {
                    "action 和 module 不能为空！action: $action module: $module".loge_console()
                    return@launch
                } else {
                    response = MagicNetClient.suspendRequestByUrl(url, action, params)
                }

                val result = hashMapOf(
                    "code" to response.code,
                    "msg" to response.msg,
                    "data" to response.data
                )
                // The callback is queued on the object's event queue instead of being run from the
                // IO coroutine. success is skipped if the script did not define it.
                obj.postEventQueue {
                    if (obj.containsFunction("success")) {
                        obj.executeVoidFunction(
                            "success", main.jsContainer.createJSArray(null).push(
                                main.jsContainer
                                    .createJSObjectByJson(toJsonString(result))
                            )
                        )
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
                // Posting the error callback is wrapped itself, so a failure while reporting the
                // error stays inside this block.
                tryCatch {
                    obj.postEventQueue {
                        if (obj.containsFunction("error")) {
                            obj.executeVoidFunction(
                                "error", null
                            )
                        }
                    }
                }
            }
        }
    }
}
