/*
 * Listens for session, close and back events from the web container and passes the page params of
 * session-to-native events to ActivityResultManager. It never consumes an event: interceptEvent
 * always returns false, so other handlers still see it.
 */
package com.dalbelio.hybrid.plugin

import android.util.Log
import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5Plugin
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.dalbelio.hybrid.mananger.ActivityResultManager

class SessionListenerPlugin : H5SimplePlugin() {

    companion object {
        /**
         * Every action in this array is registered in onPrepare, but interceptEvent acts only on
         * the first one.
         */
        val ACTIONS = arrayOf(H5Plugin.CommonEvents.H5_AL_SESSION_TO_NATIVE,
                "h5PageClose", "closeWebview", "h5PageBack")
    }

    override fun onPrepare(filter: H5EventFilter) {
        super.onPrepare(filter)
        ACTIONS.forEach {
           filter.addAction(it)
        }
    }

    override fun interceptEvent(event: H5Event, context: H5BridgeContext?): Boolean {
        Log.d("SessionListenerPlugin", "event name : ${event.action} params : ${event.h5page?.params?.size() ?: -1}")
        if (H5Plugin.CommonEvents.H5_AL_SESSION_TO_NATIVE == event.action) {
            ActivityResultManager.interceptEvent(event.h5page?.params)
        }
        return false
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        return super.handleEvent(event, context)
    }
}
