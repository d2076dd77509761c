package com.cytavel.magiccube.v2.template

/**
 * The binding syntax of DSL values: "{{order.title}}" is the field order.title of the card data.
 */
object Grammar {

    fun isFieldTemplate(value: String?): Boolean {
        val v = value?.trim() ?: return false
        return v.length > 4 && v.startsWith("{{") && v.endsWith("}}")
    }

    /** "{{ order.title }}" to "order.title"; other text is returned trimmed. */
    fun formatFieldTemplate(value: String): String {
        val v = value.trim()
        return if (isFieldTemplate(v)) v.substring(2, v.length - 2).trim() else v
    }

    /** A key path under a list item's prefix, without it: "item.count" under "item" to "count". */
    fun formatPrefixStr(value: String, prefix: String): String = value.trim().removePrefix("$prefix.")
}
