package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.TextParser

/**
 * A text element: its segments are shown one after the other in one text view.
 */
@TargetParser(targetClazz = TextParser::class)
class TextViewModel : BaseViewModel() {
    @StringProperty
    var maxRows: String? = null
    @StringProperty
    var lineSpacing: String? = null

    val text = arrayListOf<RichTextModel>()
}
