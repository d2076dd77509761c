package com.cytavel.allpay.utils

/**
 * Null-or-empty checks for strings and collections.
 */
object EmptyUtils {
    @JvmStatic
    fun isEmpty(obj: Any?): Boolean = when (obj) {
        null -> true
        is CharSequence -> obj.isEmpty()
        is Collection<*> -> obj.isEmpty()
        is Map<*, *> -> obj.isEmpty()
        else -> false
    }

    /** The text, or "" for null. */
    @JvmStatic
    fun checkString(str: String?): String = str ?: ""
}
