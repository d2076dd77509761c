package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.parser.SpanParser

/**
 * A text whose keywords are shown in their own segment styles.
 */
@TargetParser(targetClazz = SpanParser::class)
class SpanViewModel : BaseViewModel() {
    var text: RichTextModel? = null
    val keywords = arrayListOf<RichTextModel>()
}
