package com.cytavel.allpay.init

interface IAllPayLocationInfo {

    /**
     * Any value may be null; FreezeModel stores them as returned.
     */
    fun getLatitude(): Double?

    fun getLongitude(): Double?

    fun getCityCode(): String?

    fun getAdcode(): String?
}
