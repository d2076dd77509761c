package com.cytavel.magiccube.v2.configs

/**
 * Handles a click on a whole card (given by the host app to MagicStarer).
 */
interface IGlobalClickHandler {
    fun onCardClick(bannerUrl: String?)
}
