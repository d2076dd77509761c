package com.cytavel.magiccube.model.contractmodel

/**
 * What a tap on an element does: open url, and/or call the card JS function clickEvent.
 */
class ActionViewModel {
    var url: String? = null
    var clickEvent: String? = null
    /** A request the tap sends, with what its answer changes. */
    var shttp: HttpModel? = null
}
