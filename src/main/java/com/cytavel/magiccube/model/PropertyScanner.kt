package com.cytavel.magiccube.model

import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.BaseParser
import java.lang.reflect.Field
import kotlin.reflect.KClass

/**
 * Registers with the parser the @StringProperty fields of the model class and of its super
 * classes; BaseParser.fillModel then fills them from an element.
 */
fun KClass<*>.scanProperty(parser: BaseParser<*>) {
    val fields = arrayListOf<Field>()
    var clazz: Class<*>? = this.java
    while (clazz != null && clazz != Any::class.java) {
        clazz.declaredFields.filter { it.isAnnotationPresent(StringProperty::class.java) }.forEach {
            it.isAccessible = true
            fields.add(it)
        }
        clazz = clazz.superclass
    }
    BaseParser.parserMap[parser] = fields
}

@JvmName("scanPropertyOf")
fun scanProperty(clazz: KClass<*>, parser: BaseParser<*>) = clazz.scanProperty(parser)
