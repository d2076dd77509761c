/*
 * Runs scripts in one QuickJS runtime and one context, both created lazily and kept for the
 * container's life, and passes that pair to the matching underscore-prefixed helper inherited from
 * BaseJSContainer. initContainer forces both into existence: directly when called on the main
 * thread, otherwise by posting the work to UIUtils.runOnUiThread. Any other member that reads
 * jsRuntime.value or jsContext.value creates them on the calling thread if they do not exist yet.
 */
package com.cytavel.magiccube.v2.js.engine

import android.os.Looper
import com.cytavel.jsengine.JSContext
import com.cytavel.jsengine.QuickJS
import com.cytavel.magiccube.utils.UIUtils
import com.cytavel.magiccube.v2.js.wrapper.IWKJSArray
import com.cytavel.magiccube.v2.js.wrapper.IWKJSObject
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray
import org.json.JSONObject

/**
 * desc : 运行JS类容器，运行在UI线程
 */
class JSUIContainer : BaseJSContainer(), IJSContainer {

    /**
     * Flipped to true by the first initContainer call only, before any posted creation has run, so
     * true does not mean the runtime exists yet.
     */
    private val hasInit = AtomicBoolean(false)

    /**
     * Kotlin lazy in its default synchronized mode builds the runtime once on the first .value
     * read, from whichever thread makes that read.
     */
    private val jsRuntime = lazy {
        QuickJS.createRuntimeWithUIThread()
    }

    /**
     * Reading this first forces jsRuntime, because the context is created from the runtime.
     */
    private val jsContext = lazy {
        jsRuntime.value.createContext()
    }

    override fun printLog(): String {
        return _printLog(jsRuntime.value, jsContext.value)
    }

    /**
     * Calls after the first do nothing; when called off the main thread it returns before creation
     * has happened, since the work is only posted.
     */
    fun initContainer() {
        if (hasInit.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The values are read only to trigger the lazy initializers.
                jsRuntime.value
                jsContext.value
            } else {
                UIUtils.runOnUiThread {
                    jsRuntime.value
                    jsContext.value
                }
            }
        }
    }

    override fun generateMethodParams(param: List<Any?>?): IWKJSArray {
        return _generateMethodParams(jsRuntime.value, jsContext.value, param)
    }

    override fun createJSArrayByJson(json: String?): IWKJSArray {
        return _createJSArrayByJson(jsRuntime.value, jsContext.value, json)
    }

    override fun createJSObjectByJson(json: String?): IWKJSObject {
        return _createJSObjectByJson(jsRuntime.value, jsContext.value, json)
    }

    override fun createJSArray(array: JSONArray?): IWKJSArray {
        return _createJSArray(jsRuntime.value, jsContext.value, array)
    }

    override fun createJSObject(obj: JSONObject?): IWKJSObject {
        return _createJSObject(jsRuntime.value, jsContext.value, obj)
    }

    /**
     * Queues the runnable on the runtime's event queue instead of running it inline, so it runs
     * after this call returns.
     */
    override fun runOnJSThread(runnable: Runnable) {
        jsRuntime.value.postEventQueue(runnable)
    }


    override fun executeObjectScript(source: String, fileName: String): IWKJSObject {
        return _executeObjectScript(jsRuntime.value, jsContext.value, source, fileName)
    }

    override fun executeArrayScript(source: String, fileName: String): IWKJSArray {
        return _executeArrayScript(jsRuntime.value, jsContext.value, source, fileName)
    }

    /**
     * Every execute method uses the same context and differs only in the result type the inherited
     * helper returns.
     */
    override fun executeIntegerScriptGlobal(script: String, fileName: String): Int {
        return _executeIntegerScriptGlobal(jsRuntime.value, jsContext.value, script, fileName)
    }

    override fun executeStringScriptGlobal(script: String, fileName: String): String {
        return _executeStringScriptGlobal(jsRuntime.value, jsContext.value, script, fileName)
    }

    override fun executeDoubleScriptGlobal(script: String, fileName: String): Double {
        return _executeDoubleScriptGlobal(jsRuntime.value, jsContext.value, script, fileName)
    }

    override fun executeBoolScriptGlobal(script: String, fileName: String): Boolean {
        return _executeBoolScriptGlobal(jsRuntime.value, jsContext.value, script, fileName)
    }

    override fun executeScriptGlobal(script: String, fileName: String): Any? {
        return _executeScriptGlobal(jsRuntime.value, jsContext.value, script, fileName)
    }

}
