/*
 * Delivers A/B test results for a JSON request, live or cached, through a callback.
 */
package com.cytavel.magiccube.v2.configs

import android.content.Context
import org.json.JSONObject

interface IABTestHandler {
    fun getABTestResult(context: Context, jsonObject: JSONObject, callback: (JSONObject) -> Unit)
    fun getABTestCacheResult(context: Context, jsonObject: JSONObject, callback: (JSONObject) -> Unit)
}
