/*
 * Reads a bound value as one typed form at a time. Each accessor returns null when the value can't
 * be read as that type, and it falls back to parsing the string form when the value isn't already
 * of that type.
 */
package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.v2.data.SafeMap

/**
 * A DSL value after binding: the literal, or the data field it names.
 */
class TemplateValue(@get:JvmName("value") val value: Any?) : SafeMap(value) {

    /**
     * A whole Double prints without its fraction, so 3.0 gives "3" while 2.5 stays "2.5".
     */
    fun stringValue(): String? = when (value) {
        null -> null
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        else -> value.toString()
    }

    /**
     * A string such as " 2.9 " is trimmed, parsed as a Double and truncated to 2. Text that is not
     * a number gives null.
     */
    fun intValue(): Int? = (value as? Number)?.toInt() ?: stringValue()?.trim()?.toDoubleOrNull()?.toInt()

    fun toIntOrNull(): Int? = intValue()

    fun longValue(): Long? = (value as? Number)?.toLong() ?: stringValue()?.trim()?.toDoubleOrNull()?.toLong()

    fun floatValue(): Float? = (value as? Number)?.toFloat() ?: stringValue()?.trim()?.toFloatOrNull()

    fun listValue(): List<*>? = value as? List<*>

    fun mapValue(): Map<*, *>? = value as? Map<*, *>

    fun hashMapValue(): HashMap<*, *>? = value as? HashMap<*, *>

    /**
     * Only the exact lowercase strings "true" and "false" are read. "True" or "yes" give null.
     */
    fun boolValue(): Boolean? = value as? Boolean ?: stringValue()?.trim()?.toBooleanStrictOrNull()
}
