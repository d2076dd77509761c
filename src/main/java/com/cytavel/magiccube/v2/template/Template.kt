package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.js.bridges.wk.MainJsObject

/**
 * The bindings of one element: doScan collects the field templates its values use, and
 * getValue resolves a value against the card data.
 */
open class Template(val viewModel: BaseViewModel) : BaseTemplate() {

    /** Values are read from the list item's scope inside a list, else from the card's data. */
    val data: Data?
        get() = scopeData ?: wholeData

    /** The JS of the card the element is in (a custom component calls its functions). */
    val jsEngine: MainJsObject?
        get() = cardContext?.card?.jsEngine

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

    /** A v-if or v-for node's bindings: the card's DSL gives them no fields beyond the element's. */
    fun scanIf() = doScan()

    fun scanFor() = doScan()

    fun fillTemplate(value: String?) = fillTemplateAndExpression(value)

    private var renderedValues: List<Any?>? = null

    /** Whether a bound value differs from the last render's (true before the first render). */
    val hasChanged: Boolean
        get() = fieldTemplates.map { data?.getValue(it) } != renderedValues

    /** Keeps the bound values the element was just rendered with. */
    fun rendered() {
        renderedValues = fieldTemplates.map { data?.getValue(it) }
    }

    /** Writes a value the user changed (an input's text) into the data the field template names. */
    fun updateFieldTemplate(value: String?, newValue: Any?) {
        if (!Grammar.isFieldTemplate(value)) return
        val scope = scopeData
        val keyPath = scope?.parseKeyPathTemplate(value) ?: Grammar.formatFieldTemplate(value!!)
        (if (scope != null) scope.wholeData else wholeData)?.setValue(keyPath, newValue)
    }

    fun getDynamicValue(value: Any?): TemplateValue = value.getDynamicValue()

    /** Whether newData gives any of this element's bound fields another value. */
    fun hasChanged(newData: Data): Boolean =
        fieldTemplates.any { data?.getValue(it) != newData.getValue(it) }
}
