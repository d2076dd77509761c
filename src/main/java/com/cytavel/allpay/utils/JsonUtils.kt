package com.cytavel.allpay.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import org.codehaus.jackson.type.TypeReference

/**
 * Gson for the cashier. Bad input gives null (toJson of null gives "null"), never an exception.
 */
object JsonUtils {
    private val gson = Gson()
    private val prettyGson = GsonBuilder().setPrettyPrinting().create()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)

    @JvmStatic
    fun toPrettyJson(any: Any?): String = prettyGson.toJson(any)

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = try {
        if (json.isNullOrEmpty()) null else gson.fromJson(json, clazz)
    } catch (e: Exception) {
        AllPayLogger.w("fromJson ${clazz.simpleName} failed: ${e.message}")
        null
    }

    /** The generic type that [type] keeps, e.g. a typed params class inside a wrapper. */
    @JvmStatic
    fun <T> fromJson(json: String, type: TypeReference<T>): T = gson.fromJson(json, type.type)

    @JvmStatic
    fun <T> fromJsonList(json: String?, clazz: Class<T>): List<T>? = try {
        if (json.isNullOrEmpty()) null
        else JsonParser.parseString(json).asJsonArray.map { gson.fromJson(it, clazz) }
    } catch (e: Exception) {
        AllPayLogger.w("fromJsonList ${clazz.simpleName} failed: ${e.message}")
        null
    }
}
