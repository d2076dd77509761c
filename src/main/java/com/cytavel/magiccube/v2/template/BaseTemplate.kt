package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData

/**
 * Bindings resolved against a card's data: the card context, the whole data, and a list item's
 * scope when the element is inside a list.
 */
open class BaseTemplate {

    var cardContext: CardContext? = null
        private set

    var wholeData: Data? = null
        private set

    var scopeData: ScopeData? = null
        private set

    /** The key paths the values are bound to. */
    val fieldTemplates = linkedSetOf<String>()

    fun bindCardContext(cardContext: CardContext) {
        this.cardContext = cardContext
    }

    fun bindWholeData(wholeData: Data?) {
        this.wholeData = wholeData
    }

    fun bindScopeData(scopeData: ScopeData?) {
        this.scopeData = scopeData
    }

    fun fillTemplateAndExpression(value: String?) {
        if (Grammar.isFieldTemplate(value)) {
            fieldTemplates.add(Grammar.formatFieldTemplate(value!!))
        }
    }

    /** Scans every text inside the map, nested maps and lists included. */
    fun scanDynamicMapData(map: Map<*, *>) {
        map.values.forEach { scanDynamic(it) }
    }

    private fun scanDynamic(value: Any?) {
        when (value) {
            is String -> fillTemplateAndExpression(value)
            is Map<*, *> -> scanDynamicMapData(value)
            is List<*> -> value.forEach { scanDynamic(it) }
        }
    }

    /**
     * A field template gives the data's value (null if absent), read from the list item's scope
     * inside a list, else from the card's data; other text is itself.
     */
    fun getValue(value: String?): TemplateValue {
        if (!Grammar.isFieldTemplate(value)) return TemplateValue(value)
        return TemplateValue((scopeData ?: wholeData)?.getValue(Grammar.formatFieldTemplate(value!!)))
    }

    @JvmName("getValueOf")
    fun String?.getValue(): TemplateValue = getValue(this)

    /**
     * A value that may hold bindings anywhere inside: maps and lists are bound entry by entry
     * (into HashMaps and ArrayLists), anything else as getValue does.
     */
    @JvmName("getDynamicValueOf")
    fun Any?.getDynamicValue(): TemplateValue = TemplateValue(bind(this))

    private fun bind(value: Any?): Any? = when (value) {
        is String -> getValue(value).value
        is Map<*, *> -> value.entries.associateTo(HashMap<Any?, Any?>()) { it.key to bind(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { bind(it) }
        else -> value
    }
}
