package com.cytavel.magiccube.v2.js.wrapper

/**
 * A JS array as cards and bridges see it, tied to the context that made it.
 */
interface IWKJSArray {
    fun length(): Int
    fun push(value: Any?): IWKJSArray
    fun getString(index: Int): String?
    fun getJSObject(index: Int): IWKJSObject?
    fun toArrayList(): ArrayList<Any?>
}
