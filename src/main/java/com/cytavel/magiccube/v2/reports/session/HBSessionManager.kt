/*
 * Collects the HBSessionInfo steps of one session and reports their merged busInfo to the tracker.
 * startSession resets the list and map and stores the first step; append measures each later
 * step's duration from that start step and adds it, optionally under a key that findSessionInfo
 * looks up; endSession merges all busInfo and sends it. Every access to the list and map locks the
 * manager.
 */
package com.cytavel.magiccube.v2.reports.session

import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.configs.MagicCube
import com.cytavel.magiccube.v2.ext.logd

class HBSessionManager {
    private val sessionList = arrayListOf<HBSessionInfo>()
    private val sessionMap = hashMapOf<String, HBSessionInfo>()
    var startSession: HBSessionInfo? = null

    fun findSessionInfo(key: String?) : HBSessionInfo? {
        key ?: return null
        var result: HBSessionInfo? = null
        synchronized(this) {
            if (key.isNotBlank()) {
                result = sessionMap[key]
            }
        }
        return result
    }

    fun startSession(sessionInfo: HBSessionInfo, key: String? = null) {
        synchronized(this) {
            startSession = sessionInfo
            sessionList.clear()
            sessionMap.clear()
            addLast(sessionInfo, key)
        }
    }

    private fun addLast(sessionInfo: HBSessionInfo, key: String? = null) {
        synchronized(this) {
            sessionList.add(sessionList.size, sessionInfo)
            if (!key.isNullOrBlank()) {
                sessionMap[key] = sessionInfo
            }
        }
    }

    fun append(sessionInfo: HBSessionInfo, key: String? = null) {
        synchronized(this) {
            startSession?.let {
                // No key is passed, so the duration is stored on the step but not added to its
                // busInfo.
                sessionInfo.calcDuration(it)
            }
            addLast(sessionInfo, key)
        }
    }

    fun endSession() {
        tryCatch {
            val busInfo = hashMapOf<String, String>()
            synchronized(this) {
                // Merged in list order, so a later step's value overwrites an earlier one that
                // shares its key.
                sessionList.forEach {
                    busInfo.putAll(it.busInfo)
                }
            }
            if (MagicCube.hasDebug()) {
                val builder = StringBuilder()
                busInfo.forEach { (key, value) ->
                    if (key.contains("parse_node_during") || key.contains("parse_view_during")) {
                        builder.append("{").append(key).append(":").append(value).append("},")
                    }
                }
                if (builder.isNotBlank()) {
                    logd(builder.toString())
                }
            }
            // Set after merging, so it replaces any channel entry that came from the steps.
            busInfo["channel"] = "Android"
            MagicCube.tracker?.trackCustom("apm_market_magic_cube_profit", "market", busInfo)
        }
    }
}
