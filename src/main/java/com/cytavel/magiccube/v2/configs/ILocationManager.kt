package com.cytavel.magiccube.v2.configs

/**
 * The host app's last known location (given to MagicStarer).
 */
interface ILocationManager {
    fun getLat(): Double
    fun getLng(): Double
    fun getCityCode(): String?
    fun getAdCode(): String?
}
