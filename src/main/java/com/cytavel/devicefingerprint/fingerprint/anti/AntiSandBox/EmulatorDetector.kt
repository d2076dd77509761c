package com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

/**
 * Emulator check for the mock-location probe: the emulator's build values, or a device without
 * the light sensor every phone has.
 */
class EmulatorDetector(private val context: Context) {

    fun isEmulator(): Boolean {
        if (AntiEmulator().detectEmulator()) {
            return true
        }
        val sensors = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        return sensors != null && sensors.getDefaultSensor(Sensor.TYPE_LIGHT) == null
    }
}
