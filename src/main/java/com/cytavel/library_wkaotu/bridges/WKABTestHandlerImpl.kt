/*
 * Answers every A/B test query with the defaults supplied in the request, without looking up any
 * experiment. Cached and live queries take the same path. Each one invokes the callback exactly
 * once, synchronously, with a result marked as the default type.
 */
package com.cytavel.library_wkaotu.bridges

import android.content.Context
import com.cytavel.magiccube.v2.configs.IABTestHandler
import org.json.JSONObject

class WKABTestHandlerImpl: IABTestHandler {
    companion object {
        val instance: IABTestHandler by lazy { WKABTestHandlerImpl() }
        /**
         * This value is written as "type" in every result to mark it as a default answer.
         */
        private const val TYPE_DEFAULT = 2
    }

    /**
     * For example, experimentId "e1", defaultVersionId "v0" and no args give
     * {"type":2,"experimentId":"e1","versionId":"v0"}. The "versionArgs" key is left out entirely
     * rather than set to null.
     */
    private fun buildFallbackResult(experimentId: String, defaultVersionId: String, defaultArgs: JSONObject?): JSONObject {
        val result = JSONObject()
        result.put("type", TYPE_DEFAULT)
        result.put("experimentId", experimentId)
        result.put("versionId", defaultVersionId)
        if (defaultArgs != null) {
            result.put("versionArgs", defaultArgs)
        }
        return result
    }

    override fun getABTestCacheResult(context: Context, jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        // optString yields an empty string for a missing key. optJSONObject yields null if
        // "defaultArgs" is absent or is not an object, which drops versionArgs.
        val experimentId = jsonObject.optString("experimentId")
        val defaultVersionId = jsonObject.optString("defaultVersionId")
        val defaultArgs = jsonObject.optJSONObject("defaultArgs")
        callback(buildFallbackResult(experimentId, defaultVersionId, defaultArgs))
    }

    override fun getABTestResult(context: Context, jsonObject: JSONObject, callback: (JSONObject) -> Unit) {
        val experimentId = jsonObject.optString("experimentId")
        val defaultVersionId = jsonObject.optString("defaultVersionId")
        val defaultArgs = jsonObject.optJSONObject("defaultArgs")
        callback(buildFallbackResult(experimentId, defaultVersionId, defaultArgs))
    }
}
