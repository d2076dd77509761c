package com.cytavel.allpay.utils

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

/** The device's IPv4 address on its active network, for the confirm-pay request. */
object IPUtils {
    @JvmStatic
    fun getIPAddress(context: Context?): String? = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
            ?.hostAddress
    } catch (e: Exception) {
        null
    }
}
