package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.v2.data.Data

/**
 * The bindings of one element: doScan collects the field templates its values use, and
 * getValue resolves a value against the card data.
 */
open class Template(val viewModel: BaseViewModel) {

    var data: Data? = null

    /** The key paths the element's values are bound to. */
    val fieldTemplates = linkedSetOf<String>()

    open fun doScan() {
        fillTemplate(viewModel.id)
        viewModel.layout?.run {
            fillTemplate(width)
            fillTemplate(height)
            fillTemplate(flexDirection)
            fillTemplate(padding)
            fillTemplate(margin)
        }
        viewModel.style?.run {
            fillTemplate(background)
            fillTemplate(opacity)
            fillTemplate(borderRadius)
        }
    }

    fun fillTemplate(value: String?) {
        if (Grammar.isFieldTemplate(value)) {
            fieldTemplates.add(Grammar.formatFieldTemplate(value!!))
        }
    }

    /** A field template gives the data's value (null if absent); other text is itself. */
    fun getValue(value: String?): TemplateValue {
        if (!Grammar.isFieldTemplate(value)) return TemplateValue(value)
        return TemplateValue(data?.getValue(Grammar.formatFieldTemplate(value!!)))
    }

    /**
     * A value that may hold bindings anywhere inside: a field template gives the data's value,
     * maps and lists are bound entry by entry (into HashMaps and ArrayLists), anything else is
     * itself.
     */
    fun getDynamicValue(value: Any?): TemplateValue = TemplateValue(bind(value))

    private fun bind(value: Any?): Any? = when (value) {
        is String -> getValue(value).value
        is Map<*, *> -> value.entries.associateTo(HashMap<Any?, Any?>()) { it.key to bind(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { bind(it) }
        else -> value
    }

    /** Whether newData gives any of this element's bound fields another value. */
    fun hasChanged(newData: Data): Boolean =
        fieldTemplates.any { data?.getValue(it) != newData.getValue(it) }
}
