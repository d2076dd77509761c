/*
 * Holds the logic shared by the containers. Each protected method takes a runtime and a context
 * and works on that context, so a subclass supplies its own pair and forwards its interface calls
 * here. Object and array results are wrapped as WKJSObject or WKJSArray together with the same
 * context, and primitive results pass through unchanged. The create methods fall back to an empty
 * object or array on null input, and _generateMethodParams turns a Kotlin list into a JS array of
 * call arguments.
 */
package com.cytavel.magiccube.v2.js.engine

import com.cytavel.jsengine.JSArray
import com.cytavel.jsengine.JSContext
import com.cytavel.jsengine.JSObject
import com.cytavel.jsengine.JSValue
import com.cytavel.jsengine.QuickJS
import com.cytavel.magiccube.v2.js.utils.toJsonString
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import com.cytavel.magiccube.v2.js.wrapper.WKJSArray
import com.cytavel.magiccube.v2.js.wrapper.WKJSObject
import org.json.JSONArray
import org.json.JSONObject

open class BaseJSContainer {

    protected fun _printLog(jsRuntime: QuickJS, jsContext: JSContext): String {
        return jsRuntime.logRuntimeInfo()
    }

    protected fun _executeObjectScript(jsRuntime: QuickJS, jsContext: JSContext, source: String, fileName: String): IWKJSObject {
        val jsObject = jsContext.executeObjectScript(source, fileName)
        return WKJSObject(jsContext, jsObject)
    }

    protected fun _executeArrayScript(jsRuntime: QuickJS, jsContext: JSContext, source: String, fileName: String): IWKJSArray {
        val jsArray = jsContext.executeArrayScript(source, fileName)
        return WKJSArray(jsContext, jsArray)
    }

    protected fun _executeIntegerScriptGlobal(jsRuntime: QuickJS, jsContext: JSContext, script: String, fileName: String): Int {
        return jsContext.executeIntegerScript(script, fileName)
    }

    protected fun _executeStringScriptGlobal(jsRuntime: QuickJS, jsContext: JSContext, script: String, fileName: String): String {
        return jsContext.executeStringScript(script, fileName)
    }

    protected fun _executeDoubleScriptGlobal(jsRuntime: QuickJS, jsContext: JSContext, script: String, fileName: String): Double {
        return jsContext.executeDoubleScript(script, fileName)
    }

    protected fun _executeBoolScriptGlobal(jsRuntime: QuickJS, jsContext: JSContext, script: String, fileName: String): Boolean {
        return jsContext.executeBooleanScript(script, fileName)
    }

    protected fun _executeScriptGlobal(jsRuntime: QuickJS, jsContext: JSContext, script: String, fileName: String): Any? {
        // A result that is still a JSValue is reported as null, so callers never receive a raw
        // JSValue from here. Any other result is returned as the engine produced it.
        return when (val result = jsContext.executeScript(script, fileName)) {
            is JSValue -> {
                null
            }
            else -> result
        }
    }

    protected fun _createJSObjectByJson(jsRuntime: QuickJS, jsContext: JSContext, json: String?): IWKJSObject {
        // isNullOrBlank sends null, empty and whitespace-only strings, such as "  ", to an empty
        // object instead of to the parser.
        val jsObject = if (json.isNullOrBlank()) {
            JSObject(jsContext)
        } else {
            JSObject(jsContext, json, "createJSObjectByJson")
        }
        return WKJSObject(jsContext, jsObject)
    }

    protected fun _createJSObject(jsRuntime: QuickJS, jsContext: JSContext, obj: JSONObject?): IWKJSObject {
        val jsObject = if (obj == null) {
            JSObject(jsContext)
        } else {
            // A non-null JSONObject is serialised with toString(0), and that text is parsed in the
            // context.
            JSObject(jsContext, obj.toString(0), "createJSObject")
        }
        return WKJSObject(jsContext, jsObject)
    }

    protected fun _createJSArray(jsRuntime: QuickJS, jsContext: JSContext, array: JSONArray?): IWKJSArray {
        val jsArray = if (array == null) {
            JSArray(jsContext)
        } else {
            JSArray(jsContext, array.toString(0), "createJSArray")
        }
        return WKJSArray(jsContext, jsArray)
    }

    protected fun _createJSArrayByJson(jsRuntime: QuickJS, jsContext: JSContext, json: String?): IWKJSArray {
        // The same null-or-blank rule as _createJSObjectByJson applies here, giving an empty
        // array.
        val jsArray = if (json.isNullOrBlank()) {
            JSArray(jsContext)
        } else {
            JSArray(jsContext, json, "createJSArrayByJson")
        }
        return WKJSArray(jsContext, jsArray)
    }

    protected fun _generateMethodParams(
        jsRuntime: QuickJS,
        jsContext: JSContext,
        param: List<Any?>?
    ): IWKJSArray {
        // A null or empty list gives a fresh empty array, so the result can always be passed as an
        // argument list.
        if (param.isNullOrEmpty()) {
            return WKJSArray(jsContext, JSArray(jsContext))
        }

        //参数转换
        val jsArray = WKJSArray(jsContext, JSArray(jsContext))
        param.forEach { data ->
            when (data) {
                is Int -> {
                    jsArray.push(data)
                    // return@forEach ends only this element's lambda and moves on to the next
                    // element; it does not leave the method.
                    return@forEach
                }
                is String -> {
                    jsArray.push(data)
                    return@forEach
                }
                is Boolean -> {
                    jsArray.push(data)
                    return@forEach
                }
                is Double -> {
                    jsArray.push(data)
                    return@forEach
                }
                is Number -> {
                    jsArray.push(data.toDouble())
                    return@forEach
                }
                is Map<*, *> -> {
                    // Maps and lists are serialised with toJsonString and rebuilt as a JS object
                    // or array, so nested values go through that serialisation and not through
                    // this when.
                    val jsonObject = JSObject(jsContext, data.toJsonString(), "")
                    jsArray.push(jsonObject)
                    return@forEach
                }
                is List<*> -> {
                    val jsonObject = JSArray(jsContext, data.toJsonString(), "")
                    jsArray.push(jsonObject)
                    return@forEach
                }
                else -> {
                    //如果是null值或者不知道的类型，直接传null
                    val jsonObject = JSObject.NULL()
                    jsArray.push(jsonObject)
                }
            }
        }
        return jsArray
    }
}
