package com.cytavel.magiccube.v2.data

/**
 * A style's resources (strings and image urls) in the language the device shows.
 */
interface IWKResourceData {
    fun getResString(key: String): String?
    fun getResImage(key: String): String?
}
