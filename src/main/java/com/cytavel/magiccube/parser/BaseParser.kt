package com.cytavel.magiccube.parser

import com.alibaba.fastjson.JSONObject
import java.lang.reflect.Field
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads one kind of DSL element into its view model.
 */
abstract class BaseParser<T> {

    abstract fun parseElement(json: JSONObject): T?

    /**
     * Sets each field whose name is a key of json to that value as text; absent keys leave the
     * field as it was.
     */
    fun fillModel(model: Any, json: JSONObject, fields: List<Field>) {
        fields.forEach { field ->
            if (json.containsKey(field.name)) {
                field.set(model, json.getString(field.name))
            }
        }
    }

    companion object {
        /** The fields each parser fills, registered by scanProperty. */
        val parserMap = ConcurrentHashMap<BaseParser<*>, List<Field>>()
    }
}
