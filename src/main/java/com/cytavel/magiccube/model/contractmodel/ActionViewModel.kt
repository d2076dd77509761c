package com.cytavel.magiccube.model.contractmodel

/**
 * What a tap on an element does: open url, and/or call the card JS function clickEvent.
 */
class ActionViewModel {
    var url: String? = null
    var clickEvent: String? = null

    // An input's events: the return key, each text change, and a pause of shakeInterval ms
    // (500 by default) after typing.
    var returnKeyClickEvent: String? = null
    var textChangeEvent: String? = null
    var onShakeEvent: String? = null
    var shakeInterval: Long? = null
    /** A request the tap sends, with what its answer changes. */
    var shttp: HttpModel? = null
    /** The card JS function a "counting" view calls when its count-down reaches 0. */
    var countingFinishEvent: String? = null
}
