/*
 * Runs two checks in order and keeps the reason that matched. AntiEmulator runs first, and the
 * EmulatorDetector check runs only when the first finds nothing, so at most one reason is kept per
 * call.
 */
package com.cytavel.atlas.application.task.fingerprint.check

import android.content.Context
import com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox.AntiEmulator
import com.cytavel.devicefingerprint.fingerprint.anti.AntiSandBox.EmulatorDetector

/**
 * Emulator detection plugin: the emulator's build values and device files, then the sensors.
 */
class EmulatorDetectorNew : IDetection {
    private val results = mutableListOf<String>()

    /**
     * Copies under the lock, so a caller never sees the list while isDetected replaces it.
     */
    override fun getResults(): List<String> = synchronized(results) { results.toList() }

    override fun isDetected(context: Context): Boolean {
        val found = mutableListOf<String>()
        if (AntiEmulator().detectEmulator()) found.add("emulator build or device files")
        // Skipped once the first check has matched.
        if (found.isEmpty() && EmulatorDetector(context).isEmulator()) found.add("no light sensor")
        // Clear and refill happen together under the lock, so results always hold a single run's
        // findings.
        synchronized(results) {
            results.clear()
            results.addAll(found)
        }
        return found.isNotEmpty()
    }
}
