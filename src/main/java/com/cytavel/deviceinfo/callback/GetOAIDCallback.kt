package com.cytavel.deviceinfo.callback

/**
 * Gets the device's OAID, or null when it cannot be had.
 */
interface GetOAIDCallback {
    fun onGetOAID(oaid: String?)
}
