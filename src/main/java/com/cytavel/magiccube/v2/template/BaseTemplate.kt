package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData

/**
 * Bindings resolved against a card's data: the card context, the whole data, and the list item's
 * scope data when there is one ("{{item.x}}" under the item's prefix reads the item).
 */
open class BaseTemplate {

    var cardContext: CardContext? = null
        private set

    var wholeData: Data? = null
        private set

    var scopeData: ScopeData? = null

    /** The key paths the values are bound to. */
    val fieldTemplates = linkedSetOf<String>()

    fun bindCardContext(cardContext: CardContext) {
        this.cardContext = cardContext
    }

    fun bindWholeData(data: Data?) {
        wholeData = data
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

    /** A field template gives the data's value (null if absent); other text is itself. */
    @JvmName("getValueOf")
    fun String?.getValue(): TemplateValue {
        if (!Grammar.isFieldTemplate(this)) return TemplateValue(this)
        val keyPath = Grammar.formatFieldTemplate(this!!)
        val scope = scopeData
        if (scope != null && scope.isScopeTemplate(this)) {
            return TemplateValue(scope.getValue(Grammar.formatPrefixStr(keyPath, scope.scopePrefixName!!)))
        }
        return TemplateValue(wholeData?.getValue(keyPath))
    }

    /**
     * A value that may hold bindings anywhere inside: maps and lists are bound entry by entry
     * (into HashMaps and ArrayLists), anything else as getValue does.
     */
    @JvmName("getDynamicValueOf")
    fun Any?.getDynamicValue(): TemplateValue = TemplateValue(bind(this))

    private fun bind(value: Any?): Any? = when (value) {
        is String -> value.getValue().value
        is Map<*, *> -> value.entries.associateTo(HashMap<Any?, Any?>()) { it.key to bind(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { bind(it) }
        else -> value
    }
}
