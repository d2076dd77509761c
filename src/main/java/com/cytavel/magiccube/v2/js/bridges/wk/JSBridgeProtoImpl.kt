/*
 * Implements a single bridge call, holding the function's keyed and positional arguments and a JS
 * object that carries its callback functions. Context, config, node lookup, UI posting and
 * resources are all read through a weak reference to the card bridge, so they become null or empty
 * once that bridge is collected. Each reply builds a JSON object and wraps it in a one-element JS
 * array through the container. It is then posted to the callback object's event queue and invoked
 * by name through the card bridge.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import android.app.Activity
import android.content.Context
import com.cytavel.magiccube.utils.ActivityUtils
import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.ext.loge
import com.cytavel.magiccube.v2.ext.loge_console
import com.cytavel.magiccube.v2.js.engine.IJSContainer
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import com.cytavel.magiccube.v2.node.VNode
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

class JSBridgeProtoImpl(
    private val jsContainer: IJSContainer,
    private val funcName: String,
    override val args: JSONObject?,
    private val funcArg: IWKJSObject?,
    baseCardWKBridge: BaseCardWKBridge,
    private val argsV2: JSONArray?,
    private val funcArgsV2: IWKJSArray?
) : IJSBridgeProto {

    /**
     * The reference is weak so that a pending call does not keep the card bridge alive, and every
     * accessor below tolerates the bridge being gone.
     */
    private val cardBridge: WeakReference<BaseCardWKBridge> =
        WeakReference(baseCardWKBridge)

    override val context: Context?
        get() = cardBridge.get()?.context

    override val activity: Activity?
        get() = context?.let { ActivityUtils.getActivityByContext(it) }

    override val magicConfig: MagicConfig?
        get() = cardBridge.get()?.magicConfig

    override fun findNodeById(nodeId: String?): VNode? {
        return cardBridge.get()?.findNodeById(nodeId)
    }

    override fun runOnUiThread(runnable: Runnable) {
        cardBridge.get()?.runOnUIThread(runnable)
    }

    /**
     * 判断 Session 是否有变化
     */
    override fun sessionHasChanged(): Boolean {
        // When the card bridge is gone, the missing isSameSession result counts as false, so this
        // returns true.
        return !(cardBridge.get()?.isSameSession() ?: false)
    }

    override fun getResString(key: String): String {
        // Returns an empty string when the card bridge has been collected, and getResImage does
        // the same.
        return cardBridge.get()?.getResString(key) ?: ""
    }

    override fun getResImage(key: String): String {
        return cardBridge.get()?.getResImage(key) ?: ""
    }

    override fun getArgsBoolean(key: String): Boolean? {
        // A missing key yields false rather than null, so null only means that args itself is
        // null.
        return args?.optBoolean(key)
    }

    override fun getArgsInt(key: String): Int? {
        // A missing or non-numeric key yields 0.
        return args?.optInt(key)
    }

    override fun getArgsString(key: String): String? {
        return args?.optString(key)
    }

    override fun getArgsBooleanWithIndex(index: Int): Boolean? {
        // Positional reads come from argsV2, and an out-of-range index yields the same defaults as
        // the keyed getters, or null for objects.
        return argsV2?.optBoolean(index)
    }

    override fun getArgsIntWithIndex(index: Int): Int? {
        return argsV2?.optInt(index)
    }

    override fun getArgsObjWithIndex(index: Int): JSONObject? {
        return argsV2?.optJSONObject(index)
    }

    override fun getArgsStringWithIndex(index: Int): String? {
        return argsV2?.optString(index)
    }

    override fun containsFunction(funcName: String): Boolean {
        // Returns false when no callback object was passed with the call.
        return funcArg?.containsFunction(funcName) ?: false
    }

    override fun callSuccess(data: JSONObject?) {
        val funcArg = this.funcArg
        // Without a callback object, the reply is only logged and then dropped.
        if (funcArg == null) {
            loge("${this.funcName}() 没有接收 success 回调的有效参数!")
            return
        }

        // The reply runs later on the callback object's event queue, not on the caller's thread.
        funcArg.postEventQueue {

            // Nothing is built or sent once the JS context has been released.
            if(funcArg.getJSContext().isReleased){
                return@postEventQueue
            }

            // Any failure while building the reply or calling the function is logged to the
            // console, not rethrown.
            kotlin.runCatching {

                // For example, data {"id":1} gives {"code":0,"msg":"success","data":{"id":1}},
                // while null data leaves out the data key.
                val responseJsonObj = JSONObject().also {
                    it.put("code", 0)
                    it.put("msg", "success")
                    if (data != null) {
                        it.put("data", data)
                    }
                }
                val p = jsContainer.createJSObject(responseJsonObj)
                val args = jsContainer.createJSArray(null).push(p)
                // The one-element array becomes the argument list of the callback object's success
                // function, and the call is skipped if the card bridge is gone.
                cardBridge.get()?.callMethod(funcArg, "success", args)
            }.onFailure {
                loge_console("callSuccess invoke failed: $it")
            }
        }
    }

    override fun callError(code: Int, msg: String, data: JSONObject?) {
        val funcArg = this.funcArg
        if (funcArg == null) {
            loge("${this.funcName}() 没有接收 error 回调的有效参数!")
            return
        }

        funcArg.postEventQueue {

            if(funcArg.getJSContext().isReleased){
                return@postEventQueue
            }

            kotlin.runCatching {

                // The reply has the same shape as the success reply, but with the given code and
                // message. For example, callError(-1, "timeout", null) gives
                // {"code":-1,"msg":"timeout"}.
                val responseJsonObj = JSONObject().also {
                    it.put("code", code)
                    it.put("msg", msg)
                    if (data != null) {
                        it.put("data", data)
                    }
                }

                val p = jsContainer.createJSObject(responseJsonObj)
                val args = jsContainer.createJSArray(null).push(p)
                cardBridge.get()?.callMethod(funcArg, "error", args)
            }.onFailure {
                loge_console("callError invoke failed: $it")
            }
        }
    }

    override fun callCustomFunc(methodName: String, response: JSONObject?) {
        val funcArg = this.funcArg
        if (funcArg == null) {
            loge("${this.funcName}() 没有接收 $methodName 回调的有效参数!")
            return
        }

        funcArg.postEventQueue {

            // This check looks at the callback object itself, not at its JS context.
            if(funcArg.isReleased){
                return@postEventQueue
            }

            kotlin.runCatching {

                // A null response calls the method with no arguments at all. Otherwise the
                // response is passed as it is, without any code or msg wrapper.
                if (response == null) {
                    cardBridge.get()?.callMethod(funcArg, methodName, null)
                } else {
                    val args = jsContainer.createJSArray(null)
                        .push(jsContainer.createJSObject(response))
                    cardBridge.get()?.callMethod(funcArg, methodName, args)
                }
            }.onFailure {
                loge_console("callCustomFunc invoke failed: $it")
            }
        }
    }

}
