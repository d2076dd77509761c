package com.cytavel.magiccube.model.property

/**
 * Marks a view model field that the parser fills with the element's value of the same name, as
 * text (a number or boolean is kept as its text, a binding such as "{{title}}" as written).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class StringProperty
