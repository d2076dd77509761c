/*
 * Holds the active-style background, border color and opacity as nullable strings, tied to
 * ActiveStyleParser through TargetParser; each stays null until assigned.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.ActiveStyleParser

@TargetParser(targetClazz = ActiveStyleParser::class)
class ActiveStyleViewModel {

    @StringProperty
    var background: String? = null

    @StringProperty
    var borderColor: String? = null

    @StringProperty
    var opacity: String? = null
}
