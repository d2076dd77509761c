/*
 * Provides a single entry point for the extension functions: fastjson handles serialization and
 * text parsing, and org.json maps go through the JSONConvert extensions.
 */
package com.cytavel.magiccube.v2.js.utils

import com.alibaba.fastjson.JSONObject

object JsonUtils {
    /**
     * Unlike the List/Map toJsonString extensions, an exception thrown by fastjson here reaches
     * the caller.
     */
    fun toJsonString(obj: Any?): String = if (obj == null) "{}" else JSONObject.toJSONString(obj)
    fun toHashMap(json: String): HashMap<String, Any?> = json.jsonStringToHashMap()
    fun toArray(json: String): ArrayList<Any?> = json.jsonStringToArrayList()
    fun jsonObject2Map(jsonObject: org.json.JSONObject): HashMap<String, Any?> =
        jsonObject.toHashMap()
    fun map2JSONObject(map: Map<*, *>?): org.json.JSONObject = map.toJSONObject()
}

/** A value as JSON text, "{}" for null (JsonUtils.toJsonString). */
fun toJsonString(obj: Any?): String = JsonUtils.toJsonString(obj)
