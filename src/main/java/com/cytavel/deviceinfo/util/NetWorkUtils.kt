/*
 * Reads the current network from platform services: the active network's transport as one of four
 * codes, the first non-loopback IPv4 address on any interface, and the SIM operator code as an
 * integer. Absent services or values fall back to NETWORK_NONE, an empty string or -1.
 */
package com.cytavel.deviceinfo.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The device's network: connection type, IPv4 address and mobile operator.
 */
object NetWorkUtils {

    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_MOBILE = 2
    const val NETWORK_OTHER = 3

    fun getNetworkState(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NETWORK_NONE
        // No active network, or no capabilities for it, counts as NETWORK_NONE.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return NETWORK_NONE
        return when {
            // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports reports
            // NETWORK_WIFI; any other transport gives NETWORK_OTHER.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NETWORK_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NETWORK_MOBILE
            else -> NETWORK_OTHER
        }
    }

    fun getIPAddress(): String {
        // Interfaces are scanned in enumeration order, so with several up the result depends on
        // which the system lists first.
        return NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
            ?.hostAddress ?: ""
    }

    /** The operator's MCC+MNC as a number, e.g. 46000; -1 without a SIM. */
    fun getSimOperatorByMnc(context: Context): Int {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return -1
        // An empty or non-numeric operator string gives -1 as well, as does a missing telephony
        // service.
        return tm.simOperator?.toIntOrNull() ?: -1
    }
}
