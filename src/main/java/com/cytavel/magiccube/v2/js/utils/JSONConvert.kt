/*
 * Performs the same tree-to-collection conversions as the fastjson variants, but for org.json
 * types: objects are walked with keys()/get() and arrays by index, and each value passes through
 * this file's convertValue. Failures are logged and return whatever was built so far, and a null
 * Map or List becomes an empty JSONObject or JSONArray.
 */
package com.cytavel.magiccube.v2.js.utils

import com.cytavel.magiccube.v2.ext.logt_console
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject

fun JSONObject.toHashMap(): HashMap<String, Any?> {
    val map = hashMapOf<String, Any?>()
    try {
        val iterator = keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = get(key)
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
        for (index in 0 until length()) {
            array.add(convertValue(get(index)))
        }
    } catch (e: Throwable) {
        logt_console(e)
    }
    return array
}

fun Map<*, *>?.toJSONObject(): JSONObject {
    return if (this == null) JSONObject() else try {
        JSONObject(this)
    } catch (e: Throwable) {
        logt_console(e)
        JSONObject()
    }
}

fun List<*>?.toJSONArray(): JSONArray {
    return if (this == null) JSONArray() else try {
        JSONArray(this)
    } catch (e: Throwable) {
        JSONArray()
    }
}

private fun convertValue(value: Any?): Serializable? = when (value) {
    // JSONObject.NULL is org.json's marker for a JSON null, so it becomes Kotlin null just as a
    // real null does.
    null, JSONObject.NULL -> null
    is JSONObject -> value.toHashMap()
    is JSONArray -> value.toArrayList()
    is String -> value
    is Int -> value
    is Long -> value
    is Double -> value
    is Float -> value
    is Boolean -> value
    /**
     * 其它数字类型：值为整数时转成 Long，否则转成 Double
     */
    is Number -> {
        // For example, BigInteger 7 becomes Long 7 and BigDecimal 0.5 becomes Double 0.5.
        if (value.toLong().toDouble() == value.toDouble()) value.toLong() else value.toDouble()
    }

    else -> try {
        value.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
