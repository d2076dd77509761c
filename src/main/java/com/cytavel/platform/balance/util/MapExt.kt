/*
 * Copies an untyped map into new string-keyed maps. Entries whose key is not a String are dropped,
 * and for the second form so are entries whose value is not a String. A null map yields an empty
 * map.
 */
package com.cytavel.platform.balance.util

internal fun Map<*, *>?.toStringMap(): Map<String, Any?> {
    val stringMap = mutableMapOf<String, Any?>()
    this?.entries?.forEach {
        if (it.key is String) {
            // Null values are kept here; only the key type is checked.
            stringMap[it.key as String] = it.value
        }
    }
    return stringMap
}

internal fun Map<*, *>?.toStringKeyAndValueMap(): Map<String, String> {
    val map = mutableMapOf<String, String>()
    this?.entries?.forEach {
        val key = it.key
        val value = it.value
        if (key is String && value is String) {
            map[key] = value
        }
    }
    return map
}

@JvmName("toStringMapOf")
internal fun toStringMap(map: Map<*, *>?) = map.toStringMap()

@JvmName("toStringKeyAndValueMapOf")
internal fun toStringKeyAndValueMap(map: Map<*, *>?) = map.toStringKeyAndValueMap()
