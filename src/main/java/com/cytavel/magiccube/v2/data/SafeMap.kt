package com.cytavel.magiccube.v2.data

/**
 * A value as a template binds it (TemplateValue): getValue() is the value inside, which
 * PropertiesObserver compares between renders.
 */
open class SafeMap(private val innerValue: Any?) {

    fun getValue(): Any? = innerValue
}
