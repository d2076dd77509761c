package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.parser.RollingTextModelParser

/**
 * A text that rolls to its new value.
 */
@TargetParser(targetClazz = RollingTextModelParser::class)
class RollingTextModel : BaseViewModel() {
    var text: RichTextModel? = null
}
