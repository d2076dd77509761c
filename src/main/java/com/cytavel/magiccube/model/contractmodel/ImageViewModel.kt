/*
 * Holds image settings for ImageParser, which is named through @TargetParser; each field is a
 * nullable string marked @StringProperty.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.ImageParser

@TargetParser(targetClazz = ImageParser::class)
class ImageViewModel: BaseViewModel() {
    @StringProperty
    var src: String? = null
    @StringProperty
    var fit: String? = null
    @StringProperty
    var adjust: String? = null
    @StringProperty
    var blurRadius: String? = null
}
