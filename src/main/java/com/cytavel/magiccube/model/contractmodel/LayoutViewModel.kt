package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.TargetParser
import com.cytavel.magiccube.model.property.StringProperty
import com.cytavel.magiccube.parser.LayoutParser

/**
 * The flex box of an element. A "View" element is a LayoutViewModel itself, with its children;
 * sizes are "rpx" (750 to the screen width), "px", or "100%".
 */
@TargetParser(targetClazz = LayoutParser::class)
open class LayoutViewModel : BaseViewModel() {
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

    // A "list" element: its items are the entries of listData, each shown with the child layout
    // whose itemType is the entry's value at itemKey.
    @StringProperty
    var orientation: String? = null
    @StringProperty
    var listData: String? = null
    @StringProperty
    var itemKey: String? = null
    @StringProperty
    var itemType: String? = null
    @StringProperty
    var scopePrefixName: String? = null
    @StringProperty
    var scopeIndexPrefixName: String? = null
    @StringProperty
    var version: String? = null
    @StringProperty
    var initialScrollOffset: String? = null
    @StringProperty
    var enableScrollAnimation: String? = null
    // A "banner" or "Gallery" element: a list whose items are pages that turn every loopTime ms.
    @StringProperty
    var headEdgeWidth: String? = null
    @StringProperty
    var tailEdgeWidth: String? = null
    @StringProperty
    var pageScale: String? = null
    @StringProperty
    var pageSpacing: String? = null
    @StringProperty
    var pageAlpha: String? = null
    var loopTime: Int? = null
    var scrollTime: Int? = null
    var autoLoop: Boolean? = null
    var infiniteLoop: Boolean? = null
    var alignEndSide: Boolean? = null
    var scrollTop: Boolean? = null
    var nestedScrolling: Boolean? = null
    /** An input's text alignment (a Gravity). */
    var textAlign: Int? = null

    // A "counting" element counts countingTime ms down, writing the time left into the card data
    // at the field countingValue names ({hour, minute, second}, two digits each).
    @StringProperty
    var countingTime: String? = null
    @StringProperty
    var countingValue: String? = null

    var engine: String? = null
    var resources: Map<String, Any?>? = null
    var configuration: ConfigurationViewModel? = null
    var onPageSelected: String? = null

    val children = arrayListOf<BaseViewModel>()

    /** A list's item layouts. */
    val childList: List<BaseViewModel>
        get() = children
}
