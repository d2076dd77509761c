/*
 * Holds a link-interception rule parsed from a JSON string and applies it to URLs. setExtraData
 * replaces the current InterceptModel. intercept and handlePostIntercept both do nothing unless
 * disableExternalLinks is true; otherwise they pass the URL to the model's own isMatch and
 * postIntercept.
 */
package com.dalbelio.hybrid.plugin

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * <pre>
 *  Description: 根据拦截配置(JSON)对外链进行拦截处理
 * </pre>
 */
class HybridInterceptor() {
    companion object {
        const val HYBRID_INTERCEPT = "hybrid_intercept"
    }

    /**
     * Default model until setExtraData succeeds.
     */
    private var wxInterceptData: InterceptModel =
        InterceptModel()

    fun setExtraData(jsonString: String) {
        try {
            Log.d("HybridInterceptor", "data: $jsonString")
            // Malformed JSON is swallowed, and the previous model stays in effect.
            parseWXInterceptData(JSONObject(jsonString))
        } catch (_: Exception) {
        }
    }

    fun isValid(): Boolean {
        return wxInterceptData.disableExternalLinks
    }

    private fun parseWXInterceptData(jsobj: JSONObject) {
        try {
            // Missing keys fall back to false or empty strings, so a JSON object with no keys
            // turns interception off.
            val disableExternalLinks = jsobj.optBoolean("disableExternalLinks", false)
            val disableExternalTips = jsobj.optString("disableExternalTips", "")
            val pageId = jsobj.optString("pageId", "")
            val moduleId = jsobj.optString("moduleId", "")
            val contentId = jsobj.optString("contentId", "")
            val productId = jsobj.optString("productId", "")
            val categoryId = jsobj.optString("categoryId", "")
            val disableSchemes = jsobj.optString("disableSchemes", "")
            // Arguments are positional, and contentId is passed after categoryId, so this order
            // must match InterceptModel's constructor.
            wxInterceptData = InterceptModel(
                disableExternalLinks, disableExternalTips,
                pageId, moduleId, productId, categoryId, contentId, disableSchemes
            )
        } catch (_: Exception) {
        }
    }

    /**
     * Returns false without consulting the model when links are not disabled.
     */
    fun intercept(url: String): Boolean {
        if (!isValid()) {
            return false
        }
        return wxInterceptData.isMatch(url)
    }

    fun handlePostIntercept(context: Context, url: String) {
        if (!isValid()) {
            return
        }
        wxInterceptData.postIntercept(context, url)
    }

}
