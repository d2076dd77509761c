/*
 * Holds banner indicator settings as nullable strings on top of BaseViewModel, tied to
 * BannerIndicatorParser through TargetParser.
 */
package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.BannerIndicatorParser

@TargetParser(targetClazz = BannerIndicatorParser::class)
class BannerIndicatorModel : BaseViewModel() {
    /**
     * Sizes, colors and the indicator type are all kept as raw text; this class neither converts
     * nor checks their values.
     */
    @StringProperty
    var bannerNodeId: String? = null
    @StringProperty
    var indicatorRadius: String? = null
    @StringProperty
    var normalColor: String? = null
    @StringProperty
    var selectedColor: String? = null
    @StringProperty
    var selectedWidth: String? = null
    @StringProperty
    var normalWidth: String? = null
    @StringProperty
    var indicatorType: String? = null
    @StringProperty
    var indicatorSpace: String? = null
}
