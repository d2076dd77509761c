/*
 * Declares the container contract that JSManager hands out: building JS objects, arrays and
 * argument lists, running scripts typed by their result, and queueing work with runOnJSThread.
 */
package com.cytavel.magiccube.v2.js.engine

import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import org.json.JSONArray
import org.json.JSONObject

interface IJSContainer {

    fun printLog(): String

    fun generateMethodParams(param: List<Any?>?): IWKJSArray

    fun createJSObjectByJson(json: String?): IWKJSObject

    fun createJSObject(obj: JSONObject?): IWKJSObject

    fun createJSArray(array: JSONArray?): IWKJSArray

    fun createJSArrayByJson(json: String?): IWKJSArray

    fun executeObjectScript(source: String, fileName: String): IWKJSObject

    fun executeArrayScript(source: String, fileName: String): IWKJSArray

    fun executeIntegerScriptGlobal(script: String, fileName: String): Int

    fun executeStringScriptGlobal(script: String, fileName: String): String

    fun executeDoubleScriptGlobal(script: String, fileName: String): Double

    fun executeBoolScriptGlobal(script: String, fileName: String): Boolean

    /**
     * Returns the result untyped; in BaseJSContainer, a result still held as a JSValue comes back
     * as null.
     */
    fun executeScriptGlobal(script: String, fileName: String): Any?

    fun runOnJSThread(runnable: Runnable)

}
