package com.cytavel.magiccube.model.contractmodel

/**
 * A layout's "configuration" object; the card keeps it for the containers that read it.
 */
class ConfigurationViewModel {
    var orientation: String? = null
    /** What to fetch before the card is shown. */
    var preload: List<WKPreloadVM>? = null
}
