/*
 * Reports exceptions and analytics through the global initializer, using category "platform_lego"
 * unless the caller passes another. Each tracking call does nothing when initializer is null, and
 * any exception thrown while tracking is swallowed. The file-level suppression covers the
 * unchecked casts from HashMap<String, out String?> to HashMap<String, String>.
 */
@file:Suppress("UNCHECKED_CAST")

package com.cytavel.library.lego.utils

import com.cytavel.library.lego.initializer

internal object LegoTrackHelper {
    /**
     * In debug builds the exception is rethrown to the caller; otherwise it is recorded with an
     * empty event and key.
     */
    fun onException(e: Exception) {
        if (isDebug()) {
            throw e
        } else {
            trackException("", "", e)
        }
    }

    /**
     * Logs first (debug builds only), then reports "legoException" with the event, key and
     * message; a null message is sent as "".
     */
    fun trackException(event: String, key: String, e: Exception) {
        eLog(event, e.message)
        try {
            trackCustomEvent(
                "legoException", "platform_lego", hashMapOf(
                    "event" to event,
                    "key" to key,
                    "msg" to (e.message ?: "")
                )
            )
        } catch (fxc: Exception) {
            eLog("LegoLego", "上传谛听失败", fxc.message)
        }
    }

    fun trackEvent(eventId: String, businessInfo: HashMap<String, String?>) {
        trackCustomEvent(eventId, "platform_lego", businessInfo)
    }

    fun trackCustomEvent(
        eventID: String,
        categoryId: String,
        businessInfo: HashMap<String, out String?>? = null
    ) {
        try {
            // The cast is unchecked, so null values can still reach the initializer inside the
            // map.
            initializer?.trackCustomEvent(eventID, categoryId, businessInfo as HashMap<String, String>?)
        } catch (e: Exception) {
        }
    }

    fun trackBasePoint(
        pointId: String,
        categoryId: String,
        businessInfo: HashMap<String, out String?>? = null
    ) {
        try {
            initializer?.trackBasePoint(pointId, categoryId, businessInfo as HashMap<String, String>?)
        } catch (e: Exception) {
        }
    }

    fun trackExpose(
        categoryId: String,
        pageId: String,
        moduleId: String,
        param: HashMap<String, out String?>? = null
    ) {
        try {
            initializer?.trackExpose(categoryId, pageId, moduleId, param as HashMap<String, String>?)
        } catch (e: Exception) {
        }
    }
}
