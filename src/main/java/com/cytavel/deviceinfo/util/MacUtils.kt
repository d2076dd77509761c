package com.cytavel.deviceinfo.util

import android.content.Context
import java.net.NetworkInterface

/**
 * The Wi-Fi MAC address, "" when the device does not give it.
 */
object MacUtils {

    @JvmStatic
    fun getMac(context: Context): String {
        return try {
            val wlan = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
            wlan?.hardwareAddress?.joinToString(":") { "%02X".format(it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
