/*
 * Wraps an engine JSObject with its context: plain reads come from the object, maps and JSON
 * objects are parsed from its JSON text, and release state and the event queue come from the
 * context.
 */
package com.cytavel.magiccube.v2.js.wrapper

import org.json.JSONObject
import com.cytavel.jsengine.JSArray
import com.cytavel.jsengine.JSContext
import com.cytavel.jsengine.JSFunction
import com.cytavel.jsengine.JSObject
import com.cytavel.magiccube.v2.js.utils.jsonStringToHashMap

class WKJSObject(private val jsContext: JSContext, internal val jsObject: JSObject) : IWKJSObject {

    override fun getString(key: String): String? = jsObject.getString(key)

    /**
     * A key holding no object gives null; otherwise a new map parsed from its JSON text, so
     * editing that map leaves the JS object as it was.
     */
    override fun getHashMap(key: String): HashMap<String, Any?>? =
        (jsObject.get(key) as? JSObject)?.toJsonString()?.jsonStringToHashMap()

    override fun getBoolean(key: String): Boolean? = jsObject.get(key) as? Boolean

    override fun getArray(key: String): IWKJSArray? = (jsObject.get(key) as? JSArray)?.let { WKJSArray(jsContext, it) }

    override fun toHashMap(): HashMap<String, Any?> = jsObject.toJsonString().jsonStringToHashMap()

    override fun isUndefined(): Boolean = jsObject.isUndefined

    override fun isNull(): Boolean = jsObject.isNull

    override fun containsFunction(name: String): Boolean = jsObject.get(name) is JSFunction

    override fun executeVoidFunction(name: String, args: IWKJSArray?) {
        // With no args, or args not made by WKJSArray, the function gets an empty array of this
        // context.
        jsObject.executeVoidFunction(name, (args as? WKJSArray)?.jsArray ?: JSArray(jsContext))
    }

    override fun postEventQueue(runnable: Runnable) {
        jsContext.quickJS.postEventQueue(runnable)
    }

    override fun getJSContext(): JSContext = jsContext

    override fun isReleased(): Boolean = jsContext.isReleased

    override fun toJSONObject(): JSONObject = JSONObject(jsObject.toJsonString())

    override fun toString(): String = jsObject.toJsonString()
}
