/*
 * Converts between JSON text, fastjson JSONObject/JSONArray and plain HashMap/ArrayList, logging
 * failures through logt_console and returning an empty or partial result instead of throwing.
 * Parsing goes from text to a fastjson tree, then through toHashMap/toArrayList, which walk the
 * tree and pass every value through convertValue, recursing into nested objects and arrays. The
 * result holds only maps, lists, strings, numbers, booleans, nulls and the string form of any
 * other value.
 */
package com.cytavel.magiccube.v2.js.utils

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.v2.ext.logt_console
import java.io.Serializable

/**
 * 空输入→{}；解析异常打日志，不抛出到调用方
 */
fun String?.jsonStringToHashMap(): HashMap<String, Any?> =
    if (this.isNullOrBlank()) hashMapOf()
    else try {
        JSONObject.parseObject(this).toHashMap()
    } catch (e: Throwable) {
        logt_console(e); hashMapOf()
    }

/** 序列化异常打日志，不抛出；fail-silent 返回空 [JSONArray] 字符串 */
fun List<*>.toJsonString(): String =
    try { JSONArray.toJSONString(this) }
    catch (e: Throwable) { logt_console(e); JSONArray().toJSONString() }

fun Map<*, *>.toJsonString(): String =
    try { JSONObject.toJSONString(this) }
    catch (e: Throwable) { logt_console(e); JSONObject().toJSONString() }

/**
 * Null or blank text gives an empty list; parse errors are logged and also give an empty list.
 */
fun String?.jsonStringToArrayList(): ArrayList<Any?> =
    if (this.isNullOrBlank()) arrayListOf()
    else try {
        JSONObject.parseArray(this).toArrayList()
    } catch (e: Throwable) {
        logt_console(e); arrayListOf()
    }

/**
 * If an exception is thrown partway through, the entries converted so far are returned, not an
 * empty map.
 */
fun JSONObject.toHashMap(): HashMap<String, Any?> {
    val map = hashMapOf<String, Any?>()
    try {
        for ((key, value) in this) {
            map[key] = convertValue(value)
        }
    } catch (e: Throwable) {

        logt_console(e)
    }
    return map
}

fun JSONArray.toArrayList(): ArrayList<Any?> {
    val array = arrayListOf<Any?>()
    try {
        for (index in 0 until size) {
            array.add(convertValue(this[index]))
        }
    } catch (e: Throwable) {
        logt_console(e)
    }
    return array
}

/**
 * If constructing the fastjson object fails, the error is logged and an empty JSONObject is
 * returned.
 */
fun Map<String, Any>.toFastJSONObject(): JSONObject =
    try { JSONObject(this) }
    catch (e: Throwable) { logt_console(e); JSONObject() }

fun List<Any>.toFastJSONArray(): JSONArray =
    try { JSONArray(this) }
    catch (e: Throwable) { logt_console(e); JSONArray() }

private fun convertValue(value: Any?): Serializable? = when (value) {
    null -> null
    is JSONObject -> value.toHashMap()
    is JSONArray -> value.toArrayList()
    is String -> value
    is Int -> value
    is Long -> value
    is Double -> value
    is Float -> value
    is Boolean -> value
    /**
     * 数字通过FastJSON回来会自动按 double 和 integer 回来
     * 这里做下矫正处理，本来就是number的转成number，真正的double是本来就double消息
     * 否则都是double就会自动被转成 1.0 这样
     */
    is Number -> {
        // Only number types not matched above reach this branch, for example BigDecimal: 3.0 gives
        // 3.0 == 3.0 and becomes Long 3, while 2.5 truncates to 2, 2.0 != 2.5, and stays Double
        // 2.5.
        if (value.toLong().toDouble() == value.toDouble()) value.toLong() else value.toDouble()
    }

    else -> try {
        // Any other type is stored as its string form, or null when toString throws.
        value.toString()
    } catch (e: Exception) {

        logt_console(e)
        null
    }
}
