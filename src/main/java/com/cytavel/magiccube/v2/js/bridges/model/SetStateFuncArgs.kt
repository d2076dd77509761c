package com.cytavel.magiccube.v2.js.bridges.model

import com.cytavel.magiccube.v2.js.utils.toHashMap
import com.cytavel.networking.http.core.HiResponse
import org.json.JSONObject

/**
 * The argument of the card JS's setState: whether the card data changed (the card then shows the
 * JS's data), and the end of a request the JS made itself, which the host hears of.
 */
class SetStateFuncArgs(val datasetChanged: Boolean, val onNativeRequestEnd: NativeRequestEnd?) {

    /** request: its module, action and params; response: code, msg and data. */
    class NativeRequestEnd(val request: Map<String, Any?>?, val hasSuccess: Boolean, val response: HiResponse<Any?>?)

    companion object {
        fun fromJSONObject(json: JSONObject): SetStateFuncArgs {
            val end = json.optJSONObject("onNativeRequestEnd")?.let { obj ->
                val response = obj.optJSONObject("response")?.toHashMap()
                NativeRequestEnd(
                    obj.optJSONObject("request")?.toHashMap(),
                    obj.optBoolean("hasSuccess"),
                    response?.let { HiResponse((it["code"] as? Number)?.toInt() ?: 0, it["msg"] as? String, it["data"]) }
                )
            }
            return SetStateFuncArgs(json.optBoolean("datasetChanged"), end)
        }
    }
}
