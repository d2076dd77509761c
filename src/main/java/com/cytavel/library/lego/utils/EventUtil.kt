package com.cytavel.library.lego.utils

import com.cytavel.library.lego.protocol.ActionEvent
import com.cytavel.library.lego.protocol.DslNotifier
import com.cytavel.library.lego.protocol.IEvent
import com.cytavel.library.lego.protocol.ProEvent
import com.cytavel.magiccube.v2.click.IOnCubeCallNativeListener
import com.cytavel.magiccube.v2.click.JSNotifier

const val EventDataKey = "data"
const val EventModuleKey = "moduleKey"
const val EventUrlKey = "url"
const val LegoCallNativeEventAction = "legoCallNative"
const val LegoCallNativeHost = "cytavel.com"

/**
 * Returns "" when the event, its data map or the url entry is missing, or when the url is not a
 * String.
 */
fun getEventUrl(event: ActionEvent?): String {
    if (event == null) {
        return ""
    }
    return event.data?.get(EventUrlKey) as? String ?: ""
}

/**
 * The value is returned as stored, without the String check. A null event yields "", while a
 * missing entry yields null.
 */
fun getEventData(event: ActionEvent?): Any? {
    if (event == null) {
        return ""
    }
    return event.data?.get(EventDataKey)
}

fun getEventModule(event: ActionEvent?): String {
    if (event == null) {
        return ""
    }
    return event.data?.get(EventModuleKey) as? String ?: ""
}

/**
 * Case-insensitive substring test on the url. A blank url returns false before the test, so even
 * an empty path does not match.
 */
fun containsPath(event: ActionEvent?, path: String): Boolean {
    val url = getEventUrl(event)
    if (url.isBlank()) {
        return false
    }
    return url.contains(path, true)
}


/**
 * Requires an exact, case-sensitive match on the action; a null event gives false.
 */
fun isCallNative(event: ActionEvent?) = LegoCallNativeEventAction == event?.action

internal fun getJsCallNativeListener(event: IEvent): IOnCubeCallNativeListener =
    object : IOnCubeCallNativeListener {
        override fun onCallNative(params: Map<String, Any>) {
            handleJsAction(params, event)
        }
    }

internal fun getJsCallNativeProListener(event: ProEvent): IOnCubeCallNativeListener.IOnCubeCallNativeListenerWrapper =
    object : IOnCubeCallNativeListener.IOnCubeCallNativeListenerWrapper() {
        override fun onCallNative(params: Map<String, Any>) {
            // Keeps the base class handling, then routes the params the same way as the plain
            // listener.
            super.onCallNative(params)
            handleJsAction(params, event)
        }

        override fun onCallNativePro(params: Map<String, Any>, notifier: JSNotifier) {
            super.onCallNativePro(params, notifier)
            // Forwards success, error and custom-function outcomes unchanged to the notifier
            // supplied for this call.
            event.onDslCallNativePro(params, object : DslNotifier() {
                override fun callSuccess(data: Map<String, Any>?) {
                    notifier.callSuccess(data)
                }

                override fun callError(
                    code: Int,
                    msg: String,
                    data: Map<String, Any?>?
                ) {
                    notifier.callError(code, msg, data)
                }

                override fun callCustomFunc(methodName: String, response: Map<String, Any?>?) {
                    notifier.callCustomFunc(methodName, response)
                }
            })
        }
    }

fun handleJsAction(params: Map<String, Any>, event: IEvent) {
    // A missing method becomes "", which falls into the custom-event branch.
    val method = (params["method"]?.toString()).orEmpty()
    if (LegoCallNativeEventAction.equals(method, true)) {
        val path = params["path"] as? String
        // Nothing is dispatched unless path is a non-blank String.
        if (!path.isNullOrBlank()) {
            event.callNative("$method://$path", params)
        }
    } else {
        // The params are copied into a new HashMap, so the receiver gets its own mutable map.
        event.sendCustomEvent(method, HashMap(params))
    }
}
