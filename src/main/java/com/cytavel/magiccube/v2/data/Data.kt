package com.cytavel.magiccube.v2.data

import com.cytavel.magiccube.v2.template.Grammar

/**
 * The data a card is rendered with (maps, lists and values as the host or JSON gives them).
 */
open class Data(private var data: Any? = null) {

    /** The name a list item's fields start with in its templates; null outside lists. */
    open var scopePrefixName: String? = null

    fun originData(): Any? = data

    /** The data as a map (a copy unless it is a HashMap already); empty when it is none. */
    @Suppress("UNCHECKED_CAST")
    fun originHashMapData(): HashMap<String, Any?> =
        data as? HashMap<String, Any?> ?: HashMap((data as? Map<String, Any?>).orEmpty())

    fun resetData(newData: Any?) {
        data = newData
    }

    /** -1 outside a list. */
    open fun parseListItemIndex(): Int = -1

    /** The key path a field template names, "" for blank or plain text. */
    open fun parseKeyPathTemplate(template: String?): String =
        if (Grammar.isFieldTemplate(template)) Grammar.formatFieldTemplate(template!!) else ""

    /**
     * The value at a key path such as "order.items[1].name"; null when a step is missing.
     */
    open fun getValue(keyPath: String): Any? {
        var current: Any? = data
        for (part in keyPath.split('.')) {
            val name = part.substringBefore('[')
            if (name.isNotEmpty()) current = (current as? Map<*, *>)?.get(name) ?: return null
            Regex("\\[(\\d+)]").findAll(part).forEach {
                current = (current as? List<*>)?.getOrNull(it.groupValues[1].toInt()) ?: return null
            }
        }
        return current
    }

    /** Puts value at a key path whose parent is a map ("order.note"); other paths change nothing. */
    @Suppress("UNCHECKED_CAST")
    fun setValue(keyPath: String, value: Any?) {
        val parent = if (keyPath.contains('.')) getValue(keyPath.substringBeforeLast('.')) else data
        (parent as? MutableMap<String, Any?>)?.put(keyPath.substringAfterLast('.'), value)
    }
}
