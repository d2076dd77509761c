/*
 * Implements JsonConverter on one Gson instance. Lists are decoded in two stages: the text is
 * first read as a generic JSON array, then each element is decoded to the requested class on its
 * own.
 */
package com.cytavel.configcenterclient

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken

internal class JsonConverterImpl : JsonConverter {

    /**
     * Created once per converter and reused by every call.
     */
    val gson = Gson()

    /**
     * Example: "[1,2]" with Int's primitive class yields a list holding 1 and 2. Input that is not
     * a JSON array makes the first gson.fromJson call throw.
     */
    override fun <T> toList(json: String, classOfT: Class<T>): ArrayList<T> {
        val result = ArrayList<T>()
        // Only JVM primitive classes such as int take this path. Every other class, including
        // String, accepts each element as any JSON value, object or plain.
        if (classOfT.isPrimitive) {
            val primitiveArrayToken = object : TypeToken<ArrayList<JsonPrimitive>>() {}
            val arr: ArrayList<JsonPrimitive> = gson.fromJson(json, primitiveArrayToken.type)
            arr.forEach {
                val t = gson.fromJson<T>(it, classOfT)
                result.add(t)
            }
        } else {
            val arrayToken = object : TypeToken<ArrayList<JsonElement>>() {}
            val arr: ArrayList<JsonElement> = gson.fromJson(json, arrayToken.type)
            arr.forEach {
                val t = gson.fromJson<T>(it, classOfT)
                result.add(t)
            }
        }
        return result
    }

    override fun <T> fromJson(json: String, classOfT: Class<T>): T {
        return gson.fromJson<T>(json, classOfT)
    }

    override fun toJson(src: Any): String {
        return gson.toJson(src)
    }
}
