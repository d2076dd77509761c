/*
 * Holds an element's look as DSL text: BaseWidget.doRender reads background as a colour,
 * borderRadius as a DSL size and opacity as a float, and a radius with a blank background draws a
 * transparent fill.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.StyleParser

@TargetParser(targetClazz = StyleParser::class)
class StyleViewModel {
    @StringProperty
    var background: String? = null
    @StringProperty
    var opacity: String? = null
    @StringProperty
    var borderRadius: String? = null

    /**
     * Unmarked, so these transform and transition values are not among the fields fillModel sets
     * as text.
     */
    var translate: String? = null
    var translateX: String? = null
    var translateY: String? = null
    var rotate: String? = null
    var rotateX: String? = null
    var rotateY: String? = null
    var scale: String? = null
    var scaleX: String? = null
    var scaleY: String? = null
    var skew: String? = null
    var skewX: String? = null
    var skewY: String? = null
    var transitionProperty: String? = null
    var transitionDuration: String? = null
    var transitionDelay: String? = null
    var transitionTimingFunction: String? = null
}
