package com.cytavel.magiccube.utils

/**
 * Device checks for the card dialogs.
 */
object WKDeviceHelper {

    /** Whether the system UI reports version V10 in ro.miui.ui.version.name. */
    fun isMIUIV10(): Boolean = systemProperty("ro.miui.ui.version.name") == "V10"

    private fun systemProperty(key: String): String? = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as? String
    } catch (e: Exception) {
        null
    }
}
