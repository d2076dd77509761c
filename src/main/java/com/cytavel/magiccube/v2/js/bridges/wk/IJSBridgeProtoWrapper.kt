/*
 * Describes one bridge call as a handler sees it: the Android context, named and positional
 * arguments, and resource lookups. It also gives three ways to answer JavaScript: success, error,
 * or any named callback on the caller's object. The getArgs extension exposes the args property
 * under a method name.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import android.app.Activity
import android.content.Context
import org.json.JSONObject

interface IJSBridgeProtoWrapper {

    fun sessionHasChanged(): Boolean

    fun runOnUiThread(runnable: Runnable)

    val context: Context?

    val activity: Activity?

    val args: JSONObject?

    fun containsFunction(funcName: String): Boolean

    fun callSuccess(data: JSONObject?)

    fun callError(code: Int, msg: String, data: JSONObject?)

    fun callCustomFunc(methodName: String, response: JSONObject?)

    fun getResString(key: String): String

    fun getResImage(key: String): String

    /**
     * The keyed getters read the args object, while the WithIndex getters read a separate
     * positional array.
     */
    fun getArgsBoolean(key: String): Boolean?

    fun getArgsInt(key: String): Int?

    fun getArgsString(key: String): String?

    fun getArgsBooleanWithIndex(index: Int): Boolean?

    fun getArgsIntWithIndex(index: Int): Int?

    fun getArgsObjWithIndex(index: Int): JSONObject?

    fun getArgsStringWithIndex(index: Int): String?

}

/** The call's arguments, in the form the global bridges read them. */
fun IJSBridgeProtoWrapper.getArgs(): JSONObject? = args
