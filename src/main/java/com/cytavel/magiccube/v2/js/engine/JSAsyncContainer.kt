/*
 * Backs the interface with one QuickJS runtime created with an event queue and one context taken
 * from it, both created lazily on first use. Every interface method except runOnJSThread forwards
 * that pair to BaseJSContainer. runOnJSThread posts work to the runtime's event queue.
 * initContainer installs the console plugin and the Wukong interface by queueing that setup as a
 * job rather than running it inline.
 */
package com.cytavel.magiccube.v2.js.engine

import com.cytavel.jsengine.JSContext
import com.cytavel.jsengine.QuickJS
import com.cytavel.magiccube.v2.js.bridges.global.WukongBridge
import com.cytavel.magiccube.v2.js.bridges.global.WukongConsolePlugin
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

/**
 *  异步JS容器
 *
 */
class JSAsyncContainer : BaseJSContainer(), IJSContainer {

    /**
     * by lazy uses Kotlin's synchronized mode, so concurrent first accesses still create a single
     * runtime.
     */
    private val jsRuntime: QuickJS by lazy {
        QuickJS.createRuntimeWithEventQueue()
    }
    /**
     * Reading the context first forces creation of the runtime it comes from.
     */
    private val jsContext: JSContext by lazy {
        jsRuntime.createContext()
    }

    /**
     * Guards initContainer so the setup job is queued at most once per container, even when calls
     * are concurrent.
     */
    private val hasInit = AtomicBoolean(false)

    override fun printLog(): String {
        return _printLog(jsRuntime, jsContext)
    }

    /**
     * JSContext的配置
     */
    private fun initJSContext(context: JSContext) {
        context.addPlugin(WukongConsolePlugin())
        // Exposes a WukongBridge, built with this container and the context, to scripts under the
        // name Wukong.
        context.addJavascriptInterface(WukongBridge(this, context), "Wukong")
    }

    fun initContainer() {
        // compareAndSet flips false to true for exactly one caller, and every later call returns
        // without queueing anything.
        if (hasInit.compareAndSet(false, true)) {
            runOnJSThread {
                //初始化异步执行线程的上下文（初始化插件）
                initJSContext(jsContext)
            }
        }
    }

    override fun generateMethodParams(param: List<Any?>?): IWKJSArray {
        return _generateMethodParams(jsRuntime, jsContext, param)
    }

    override fun createJSArrayByJson(json: String?): IWKJSArray {
        return _createJSArrayByJson(jsRuntime, jsContext, json)
    }

    override fun createJSObjectByJson(json: String?): IWKJSObject {
        return _createJSObjectByJson(jsRuntime, jsContext, json)
    }

    override fun createJSArray(array: JSONArray?): IWKJSArray {
        return _createJSArray(jsRuntime, jsContext, array)
    }

    override fun createJSObject(obj: JSONObject?): IWKJSObject {
        return _createJSObject(jsRuntime, jsContext, obj)
    }

    override fun executeObjectScript(source: String, fileName: String): IWKJSObject {
        return _executeObjectScript(jsRuntime, jsContext, source, fileName)
    }

    override fun executeArrayScript(source: String, fileName: String): IWKJSArray {
        return _executeArrayScript(jsRuntime, jsContext, source, fileName)
    }

    override fun executeIntegerScriptGlobal(script: String, fileName: String): Int {
        return _executeIntegerScriptGlobal(jsRuntime, jsContext, script, fileName)
    }

    override fun executeStringScriptGlobal(script: String, fileName: String): String {
        return _executeStringScriptGlobal(jsRuntime, jsContext, script, fileName)
    }

    override fun executeDoubleScriptGlobal(script: String, fileName: String): Double {
        return _executeDoubleScriptGlobal(jsRuntime, jsContext, script, fileName)
    }

    override fun executeBoolScriptGlobal(script: String, fileName: String): Boolean {
        return _executeBoolScriptGlobal(jsRuntime, jsContext, script, fileName)
    }

    override fun executeScriptGlobal(script: String, fileName: String): Any? {
        return _executeScriptGlobal(jsRuntime, jsContext, script, fileName)
    }

    override fun runOnJSThread(runnable: Runnable) {
        // The runnable is not run here but is posted to the runtime's event queue, and
        // initContainer relies on this to do its setup there.
        jsRuntime.postEventQueue(runnable)
    }

}
