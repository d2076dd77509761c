package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.LayoutParser

/**
 * The flex box of an element. A "View" element is a LayoutViewModel itself, with its children;
 * sizes are "rpx" (750 to the screen width), "px", or "100%".
 */
@TargetParser(targetClazz = LayoutParser::class)
class LayoutViewModel : BaseViewModel() {
    @StringProperty
    var type: String? = null
    @StringProperty
    var width: String? = null
    @StringProperty
    var height: String? = null
    @StringProperty
    var flexDirection: String? = null
    @StringProperty
    var justifyContent: String? = null
    @StringProperty
    var alignItems: String? = null
    @StringProperty
    var aspectRatio: String? = null
    @StringProperty
    var flexGrow: String? = null
    @StringProperty
    var padding: String? = null
    @StringProperty
    var margin: String? = null

    var engine: String? = null
    var resources: Map<String, Any?>? = null
    var configuration: ConfigurationViewModel? = null
    var onPageSelected: String? = null

    val children = arrayListOf<BaseViewModel>()
}
