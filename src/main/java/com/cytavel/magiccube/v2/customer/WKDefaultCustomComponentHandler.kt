/*
 * Resolves a card's custom attributes and forwards JS calls through the currently bound Template.
 * Each getter looks the key up in the view model's customAttrs, passes the resulting string to
 * template.getValue, and converts that value to the requested type. reBindTemplate replaces the
 * template, so later lookups and calls use the new one.
 */
package com.cytavel.magiccube.v2.customer

import com.cytavel.magiccube.model.contractmodel.CustomerViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.v2.template.descriptor.JSFuncDescriptor

class WKDefaultCustomComponentHandler(private var template: Template) : IWKCustomComponentHandler {

    fun reBindTemplate(template: Template) {
        this.template = template
    }

    /**
     * Yields null unless the view model is a CustomerViewModel, the key exists and its value is a
     * String.
     */
    private fun getVMValueByKey(key: String): String? {
        val callerData = (template.viewModel as? CustomerViewModel)?.customAttrs?.get(key) ?: return null
        return if (callerData is String) callerData else null
    }

    override fun execJSFunction(methodName: String, args: List<*>?) {
        val descriptor = JSFuncDescriptor()
        descriptor.funcName = methodName
        descriptor.args = args
        // Safe call: with no jsEngine, nothing runs.
        template.jsEngine?.asyncExecVoidFunc(descriptor)
    }

    override fun getCustomAttrStringValue(key: String): String? {
        return template.getValue(getVMValueByKey(key)).stringValue()
    }

    override fun getCustomAttrDimenSizeValue(key: String): Float? {
        val value = template.getValue(getVMValueByKey(key)).stringValue()
        if (value != null) {
            return DSLParser.parseValue(value)?.floatValue()
        }
        return null
    }

    override fun getCustomAttrColorValue(key: String): Int {
        // A missing value becomes an empty string before parsing.
        return ColorParser.parseColor(template.getValue(getVMValueByKey(key)).stringValue() ?: "")
    }

    override fun getCustomAttrHashMapValue(key: String): HashMap<*, *>? {
        return template.getValue(getVMValueByKey(key)).hashMapValue()
    }

    override fun getCustomAttrMapValue(key: String): Map<*, *>? {
        return template.getValue(getVMValueByKey(key)).mapValue()
    }
}
