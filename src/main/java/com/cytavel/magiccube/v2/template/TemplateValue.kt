package com.cytavel.magiccube.v2.template

/**
 * A DSL value after binding: the literal, or the data field it names.
 */
class TemplateValue(val value: Any?) {

    fun stringValue(): String? = when (value) {
        null -> null
        is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        else -> value.toString()
    }

    fun intValue(): Int? = (value as? Number)?.toInt() ?: stringValue()?.trim()?.toDoubleOrNull()?.toInt()

    fun mapValue(): Map<*, *>? = value as? Map<*, *>

    fun hashMapValue(): HashMap<*, *>? = value as? HashMap<*, *>

    fun boolValue(): Boolean? = value as? Boolean ?: stringValue()?.trim()?.toBooleanStrictOrNull()
}
