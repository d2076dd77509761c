/*
 * Deep-compares two lego data trees. Maps are compared by key, lists by index, and other values
 * with equals. Depth is capped at 10 nested levels below the root, and any exception during
 * comparison counts as unequal.
 */
package com.cytavel.library.lego.utils

private const val MAX_COMPARE_DEPTH = 10
internal fun legoDataEqual(oldData: Any?, newData: Any?, depth: Int = 0): Boolean {
    // The check comes before the reference test, so anything at depth 11 returns false even when
    // both sides are the same object.
    if (depth > MAX_COMPARE_DEPTH) {
        return false
    }
    // The same reference, or both null, counts as equal.
    if (oldData === newData) {
        return true
    }
    if (oldData == null || newData == null) {
        return false
    }
    try {
        if (oldData is Map<*, *> && newData is Map<*, *>) {
            if (oldData.size != newData.size) {
                return false
            }
            if (oldData.isEmpty()) {
                return true
            }
            // The sizes already match, so requiring each old key in the new map makes the key sets
            // equal. containsKey separates a missing key from a null value.
            for ((key, value) in oldData) {
                if (!newData.containsKey(key)) {
                    return false
                }
                val newValue = newData[key]
                if (!legoDataEqual(value, newValue, depth + 1)) {
                    return false
                }
            }
            return true
        } else if (oldData is List<*> && newData is List<*>) {
            if (oldData.size != newData.size) {
                return false
            }
            for (index in oldData.indices) {
                if (!legoDataEqual(oldData[index], newData[index], depth + 1)) {
                    return false
                }
            }
            return true
        } else {
            // Mixed types, such as a Map against a List, also land here and use equals.
            return oldData == newData
        }
    } catch (e: Exception) {
        return false
    }
}
