package com.cytavel.devicefingerprint

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.publicbundle.logger.Logger

/**
 * Sends the device checks' results as risk events.
 */
object GetAppInfoU {

    /**
     * Tracks map as the business info of one event with id eventId; delay is in milliseconds
     * (0 sends now). Tracking failures are only logged.
     */
    @JvmStatic
    fun realTrace(map: HashMap<String, String>, delay: Long, eventId: String) {
        val send = Runnable {
            try {
                val event = BasePointUbtEvent(eventId, "risk")
                event.putAllBusinessInfo(HashMap(map))
                HiUBT.getInstance().trackEventWithPointId(event)
            } catch (e: Throwable) {
                Logger.i("GetAppInfoU", "realTrace failed: " + e.message)
            }
        }
        if (delay > 0) {
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(send, delay)
        } else {
            send.run()
        }
    }

    /** The failure's class, message and where it happened, under the given description. */
    @JvmStatic
    fun dealThrowable(e: Throwable, desc: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["desc"] = desc
        map["exception"] = e.javaClass.name
        map["message"] = e.message ?: ""
        map["stack"] = e.stackTrace.firstOrNull()?.toString() ?: ""
        return map
    }
}
