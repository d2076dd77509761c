/*
 * Runs JavaScript expressions on a shared JSEngine and returns the results as Kotlin values. The
 * four typed methods share one LRU cache keyed by the expression text, so a repeated expression is
 * answered without the engine. The map and array methods skip the cache and convert results
 * through their JSON text. executeJsBeforeCreate queues setup, loading and the beforeCreate call
 * on the JS thread and reports back through callbacks.
 */
package com.cytavel.magiccube.parser

import android.content.Context
import android.util.LruCache
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.js.JSEngine
import com.cytavel.magiccube.v2.js.JSEngineInitializer
import com.cytavel.magiccube.v2.js.engine.JSManager
import java.util.HashMap

object JSExcutor {

    private val jsEngine by lazy { JSEngine.INSTANCE }
    /**
     * Holds at most 1000 results, all stored as strings, so numbers and booleans are parsed back
     * on a hit. An expression cached by one typed method is read back by any other typed method
     * given the same text.
     */
    private val lruCache by lazy { LruCache<String, String>(1000) }

    fun excuteStringJs(jsExpression: String): String {
        return if (lruCache[jsExpression] != null) {
            lruCache[jsExpression]
        } else {
            jsEngine.executeStringScriptGlobal(jsExpression).apply {
                lruCache.put(jsExpression, this)
            }
        }
    }

    fun excuteIntJs(jsExpression: String): Int {
        return if (lruCache[jsExpression] != null) { //代入缓存
            Integer.parseInt(lruCache[jsExpression])
        } else {
            jsEngine.executeIntegerScriptGlobal(jsExpression).apply {
                lruCache.put(jsExpression, this.toString())
            }
        }
    }

    /**
     * On a miss the Float's text is stored, e.g. 1.5 becomes "1.5", and toFloat turns it back into
     * 1.5 on the next call.
     */
    fun excuteFloatJs(jsExpression: String): Float {
        return if (lruCache[jsExpression] != null) {
            lruCache[jsExpression].toFloat()
        } else {
            jsEngine.executeDoubleScriptGlobal(jsExpression).toFloat().apply {
                lruCache.put(jsExpression, this.toString())
            }
        }
    }

    fun excuteBooleanJs(jsExpression: String): Boolean {
        return if (lruCache[jsExpression] != null) {
            lruCache[jsExpression].toBoolean()
        } else {
            jsEngine.executeBoolScriptGlobal(jsExpression).apply {
                lruCache.put(jsExpression, this.toString())
            }
        }
    }

    fun executeMapObjectJs(jsExpression: String): HashMap<*, *>? {
        try {
            val jsObject = jsEngine.executeObjectScriptGlobal(jsExpression)
            // A null engine result gives null without parsing, and fastjson reads the object's
            // JSON text into a HashMap. Any Throwable is printed and also ends in null.
            return jsObject?.run {
                JSONObject.parseObject(this.toJsonString(), HashMap::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    fun executeArrayListJs(jsExpression: String): List<*>? {
        try {
            val jsArray = jsEngine.executeArrayScriptGlobal(jsExpression)
            return jsArray?.run {
                JSONArray.parseArray(this.toJsonString(), Any::class.java)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    fun executeJsBeforeCreate(
        context: Context, logic: String, data: HashMap<String, Any?>,
        success: ((HashMap<String, Any>) -> Unit), error: ((Throwable) -> Unit)) {
        JSManager.getJSASyncContainer().runOnJSThread{
            val jsInitializer = try {
                JSEngineInitializer(context).apply {
                    installLogic(logic)
                    installData(Data(data))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                error(e)
                return@runOnJSThread
            }
            // If success throws, the finally still closes the loaded instance, and the outer catch
            // then passes the same exception to error. So error can be called after success was
            // entered.
            try {
                jsInitializer.load(true).let {
                    try {
                        success(it.callBeforeCreate())
                    } finally {
                        it.close()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                error(e)

            }
        }
    }
}
