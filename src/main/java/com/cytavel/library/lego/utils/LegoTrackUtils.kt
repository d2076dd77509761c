/*
 * Converts values to strings for tracking maps: null stays null, booleans become "1" or "0", and
 * everything else uses toString.
 */
package com.cytavel.library.lego.utils

internal fun Any?.toLegoTrackString(): String? {
    return when (this) {
        null -> null
        is Boolean -> {
            if (this) "1" else "0"
        }
        else -> {
            this.toString()
        }
    }
}

/**
 * Entries with non-String keys are dropped. For example, {"a": true, 1: "x"} becomes {"a": "1"}.
 */
internal fun Map<*, *>.toLegoTrackStringMap(): HashMap<String, String?> {
    val returnPair = HashMap<String, String?>()
    this.forEach { it ->
        val key = it.key
        val v = it.value
        if (key is String) {
            returnPair[key] = v.toLegoTrackString()
        }
    }
    return returnPair
}
