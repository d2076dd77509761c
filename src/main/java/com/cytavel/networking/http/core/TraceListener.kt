/*
 * Receives named trace events with a message, such as an illegal URL.
 */
package com.cytavel.networking.http.core

public interface TraceListener {
    companion object {
        val EVENT_ILLEGAL_URL = "event_illegal_url"
    }

    public fun onEvent(event: String, msg: String)
}
