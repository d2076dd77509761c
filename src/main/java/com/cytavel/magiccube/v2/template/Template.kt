package com.cytavel.magiccube.v2.template

import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.v2.data.Data

/**
 * The bindings of one element: doScan collects the field templates its values use, and
 * getValue resolves a value against the card data.
 */
open class Template(val viewModel: BaseViewModel) : BaseTemplate() {

    var data: Data?
        get() = wholeData
        set(value) = bindWholeData(value)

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

    fun fillTemplate(value: String?) = fillTemplateAndExpression(value)

    fun getValue(value: String?): TemplateValue = value.getValue()

    fun getDynamicValue(value: Any?): TemplateValue = value.getDynamicValue()

    /** Whether newData gives any of this element's bound fields another value. */
    fun hasChanged(newData: Data): Boolean =
        fieldTemplates.any { data?.getValue(it) != newData.getValue(it) }
}
