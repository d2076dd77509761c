/*
 * Records timestamps for one session step as string entries in busInfo and computes how long after
 * another step it was recorded. Call recordTime on both steps before calcDuration, since -1 marks
 * an unset time or duration.
 */
package com.cytavel.magiccube.v2.reports.session

class HBSessionInfo(private val sessionId: String) {
    private var time = -1L
    private var duration = -1L

    private val isValidTime: Boolean
        get() = time >= 0
    private val isValidDuration: Boolean
        get() = duration >= 0

    val busInfo = hashMapOf<String, String>()

    fun appendBusInfo(key: String, value: String): HBSessionInfo {
        busInfo[key] = value
        return this
    }

    fun recordTime(key: String? = null): HBSessionInfo {
        time = System.currentTimeMillis()
        if (!key.isNullOrBlank()) {
            appendBusInfo(key, time.toString())
        }
        return this
    }

    fun calcDuration(other: HBSessionInfo?, key: String? = null): HBSessionInfo {
        other ?: return this
        // Duration stays -1 if either time is unset or this time is earlier than the other; e.g.
        // times 1500 and 1200 give 300.
        duration = if (isValidTime && other.isValidTime) {
            if (time >= other.time) {
                time - other.time
            } else {
                -1L
            }
        } else {
            -1L
        }
        if (!key.isNullOrBlank() && isValidDuration) {
            appendBusInfo(key, duration.toString())
        }
        return this
    }

    override fun toString(): String = "[${this.sessionId}] $duration \t>> $busInfo"
}
