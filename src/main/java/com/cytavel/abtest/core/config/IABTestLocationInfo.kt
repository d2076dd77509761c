/*
 * Supplies optional location data: area and city codes plus latitude and longitude.
 */
package com.cytavel.abtest.core.config

interface IABTestLocationInfo {
    val adCode: String?
    val cityCode: String?
    val latitude: Double?
    val longitude: Double?
}
