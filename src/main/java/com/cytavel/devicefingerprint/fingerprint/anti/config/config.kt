/*
 * Reads one JSON config string from the config center's "hitch" module and exposes the
 * mock-location settings in it: an enable flag, speed, minimum time and minimum distance. Each
 * getter parses the string again and falls back to a fixed default when the string is missing,
 * malformed or lacks the field.
 */
package com.cytavel.devicefingerprint.fingerprint.anti.config

import com.cytavel.configcenterclient.ConfigCenterManager
import org.json.JSONObject

object config {
    private const val TAG = "mocklocationxxx"
    /**
     * Read only once, when the object is first used; a null value becomes the text "null", which
     * JSONObject rejects, so every getter then returns its default.
     */
    private var gettimeanddistance = (ConfigCenterManager.getInstance()
        .getModuleConfigAccessor("hitch")
        .getString("hitch_collect_mock_location_set_under_minchange", null).toString())

    @JvmStatic
    fun isStartMockLocationGet(): Boolean {
        try {
            return JSONObject(gettimeanddistance).optBoolean("enable")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    @JvmStatic
    fun getSpeed(): Long {
        try {
            val jsonObject = JSONObject(gettimeanddistance)
            val speed = jsonObject.optString("speed")
            // A non-numeric value makes toLong throw, and the catch below then also yields 90.
            return if (speed.isNotEmpty()) speed.toLong() else 90
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 90
    }

    @JvmStatic
    fun getMinTime(): Long {
        try {
            val jsonObject = JSONObject(gettimeanddistance)
            val speed = jsonObject.optString("minTime")
            return if (speed.isNotEmpty()) speed.toLong() else 45000
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 45000

    }

    @JvmStatic
    fun getMinDistance(): Float {

        try {
            val jsonObject = JSONObject(gettimeanddistance)
            val speed = jsonObject.optString("minDistance")
            return if (speed.isNotEmpty()) speed.toFloat() else 1000f
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1000f
    }
}
