package com.cytavel.abtest.core.config

/**
 * Every getter is nullable, so callers must handle a missing value.
 */
interface IABTestLocationInfo {
    fun getAdCode(): String?
    fun getCityCode(): String?
    fun getLatitude(): Double?
    fun getLongitude(): Double?
}
