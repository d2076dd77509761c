/*
 * Converts the experiment cache between JSON text and the map of typed collections kept under
 * ExperimentStorage's key constants, using one shared Gson instance.
 */
package com.cytavel.abtest.core.storage

import com.cytavel.abtest.core.bean.Experiment
import com.google.gson.Gson
import com.google.gson.JsonParser as GsonParser
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap

/** The experiment cache file's text: the maps ExperimentStorage keeps, to JSON and back. */
internal object JsonParser {
    private val gson = Gson()

    fun toJSONString(map: Map<String, Any>): String = gson.toJson(map)

    /** The stored maps, typed again; null for an empty or unreadable file. */
    fun parseWithJsonObject(text: String): Map<String, Any>? {
        if (text.isBlank()) return null
        // TypeTokens keep the generic element types, so the values come back as Experiment objects
        // rather than Gson's generic maps.
        val json = GsonParser.parseString(text).asJsonObject
        val map = HashMap<String, Any>()
        // A missing data key or config-version key yields an empty map instead of null.
        map[ExperimentStorage.STORAGE_CACHE_DATA_KEY] = gson.fromJson<ConcurrentHashMap<String, Experiment>>(
            json.get(ExperimentStorage.STORAGE_CACHE_DATA_KEY),
            object : TypeToken<ConcurrentHashMap<String, Experiment>>() {}.type
        ) ?: ConcurrentHashMap<String, Experiment>()
        map[ExperimentStorage.STORAGE_CACHE_CONFIG_VERSION_KEY] = gson.fromJson<ConcurrentHashMap<String, String>>(
            json.get(ExperimentStorage.STORAGE_CACHE_CONFIG_VERSION_KEY),
            object : TypeToken<ConcurrentHashMap<String, String>>() {}.type
        ) ?: ConcurrentHashMap<String, String>()
        // The expired-id set is added only when it is stored, so readers must allow the key to be
        // absent.
        json.get(ExperimentStorage.STORAGE_CACHE_EXPIRE_EXPERIMENT_IDS_KEY)?.let {
            map[ExperimentStorage.STORAGE_CACHE_EXPIRE_EXPERIMENT_IDS_KEY] =
                gson.fromJson<Set<String>>(it, object : TypeToken<Set<String>>() {}.type)
        }
        return map
    }
}
