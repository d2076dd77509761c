package com.cytavel.magiccube.v2.js.wrapper

/**
 * A JS object as cards and bridges see it, tied to the context that made it.
 */
interface IWKJSObject {
    fun getString(key: String): String?
    fun getHashMap(key: String): HashMap<String, Any?>?
    fun toHashMap(): HashMap<String, Any?>
    fun isUndefined(): Boolean
    fun isNull(): Boolean
    fun containsFunction(name: String): Boolean
    fun executeVoidFunction(name: String, args: IWKJSArray?)
    fun postEventQueue(runnable: Runnable)
}
