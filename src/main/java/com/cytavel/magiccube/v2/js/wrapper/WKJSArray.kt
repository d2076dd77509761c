/*
 * Wraps an engine JSArray with the context it came from: reads and pushes go to the array, release
 * state and the event queue to the context, and list and JSON views are parsed from its JSON text.
 */
package com.cytavel.magiccube.v2.js.wrapper

import org.json.JSONArray
import com.cytavel.jsengine.JSArray
import com.cytavel.jsengine.JSContext
import com.cytavel.jsengine.JSObject
import com.cytavel.magiccube.v2.js.utils.jsonStringToArrayList

class WKJSArray(private val jsContext: JSContext, internal val jsArray: JSArray) : IWKJSArray {

    override fun length(): Int = jsArray.length()

    /**
     * Wrappers are unwrapped to their engine values so the array holds the engine's own objects;
     * returns itself so pushes can be chained.
     */
    override fun push(value: Any?): IWKJSArray {
        jsArray.push(
            when (value) {
                is WKJSObject -> value.jsObject
                is WKJSArray -> value.jsArray
                else -> value
            }
        )
        return this
    }

    override fun get(index: Int): Any? = jsArray.getObject(index)

    override fun getString(index: Int): String? = jsArray.getString(index)

    /**
     * Only an element that is an engine object gives a wrapper; a number or string there gives
     * null.
     */
    override fun getJSObject(index: Int): IWKJSObject? =
        (jsArray.getObject(index) as? JSObject)?.let { WKJSObject(jsContext, it) }

    override fun toArrayList(): ArrayList<Any?> = jsArray.toJsonString().jsonStringToArrayList()

    override fun isUndefined(): Boolean = jsArray.isUndefined

    override fun isNull(): Boolean = jsArray.isNull

    override fun isReleased(): Boolean = jsContext.isReleased

    override fun toJSONArray(): JSONArray = JSONArray(jsArray.toJsonString())

    override fun postEventQueue(runnable: Runnable) = jsContext.quickJS.postEventQueue(runnable)

    override fun toString(): String = jsArray.toJsonString()
}
