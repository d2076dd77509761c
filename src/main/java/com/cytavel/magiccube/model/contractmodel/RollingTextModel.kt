package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.RollingTextModelParser

/**
 * A text that rolls to its new value: it shows text, then rolls to targetContent after
 * rollingAnimDelay ms, "up" or "down" (rollingDirection).
 */
@TargetParser(targetClazz = RollingTextModelParser::class)
class RollingTextModel : BaseViewModel() {
    var text: RichTextModel? = null
    @StringProperty
    var targetContent: String? = null
    @StringProperty
    var rollingDirection: String? = null
    @StringProperty
    var rollingAnimDelay: String? = null
}
