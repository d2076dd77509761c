package com.cytavel.atlas.application.task.fingerprint.check

import android.content.Context

/**
 * Interface for Detection plugins
 */
interface IDetection {
    /**
     * Findings gathered by this plugin, as readable strings.
     */
    fun getResults(): List<String>

    /**
     * Check if the plugin detected anything
     *
     * @param context the context where plugin is running
     * @return true if this plugin detected anything, false otherwise
     */
    fun isDetected(context: Context): Boolean
}
