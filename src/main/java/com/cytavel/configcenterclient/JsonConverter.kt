/*
 * Contract for turning JSON text into objects or typed lists, and back again.
 */
package com.cytavel.configcenterclient

interface JsonConverter {

    fun <T> fromJson(json: String, classOfT: Class<T>): T

    fun <T> toList(json: String, classOfT: Class<T>): ArrayList<T>

    fun toJson(src: Any): String
}
