package com.cytavel.magiccube.model.contractmodel

import com.cytavel.magiccube.model.property.StringProperty

/**
 * One element of a DSL card: its node type ("View", "Text", "Image", "Line", "TextInput"), its
 * box (layout), its look (style) and what a tap does (action).
 */
open class BaseViewModel {

    @StringProperty
    var id: String? = null

    var nodeType: String = ""

    var layout: LayoutViewModel? = null

    var style: StyleViewModel? = null

    var action: ActionViewModel? = null
}
