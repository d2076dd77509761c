package com.cytavel.magiccube.model.contractmodel

/**
 * One entry of a layout configuration's "preload" list: its type ("img" or "lottie"), its source
 * (a url or a data field) and its strategy ("block": the card waits for it; "interrupt": the card
 * waits, and fails if it fails; else it is fetched in the background).
 */
class WKPreloadVM {
    var type: String? = null
    var src: String? = null
    var strategy: String? = null
}
