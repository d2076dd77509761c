package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.parser.RichTextLabelParser

/**
 * A rich text label: one text segment.
 */
@TargetParser(targetClazz = RichTextLabelParser::class)
class RichTextLabelVM : BaseViewModel() {
    var text: RichTextModel? = null
}
