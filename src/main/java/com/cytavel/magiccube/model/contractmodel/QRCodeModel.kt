package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.QRCodeParser

/**
 * A "QRCode" element: the code of content, with an optional logo image in its middle.
 */
@TargetParser(targetClazz = QRCodeParser::class)
class QRCodeModel : BaseViewModel() {
    @StringProperty
    var content: String? = null
    @StringProperty
    var logo: String? = null
    /** The code's width and height. */
    @StringProperty
    var size: String? = null
}
