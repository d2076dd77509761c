package com.cytavel.magiccube.v2.configs

/**
 * Opens a card's target url (given by the host app to MagicStarer).
 */
interface IRouter {
    fun navigator(url: String?)
}
