package com.cytavel.magiccube.v2.js.bridges.wk

import com.alibaba.fastjson.JSON
import com.cytavel.jsengine.JavaVoidCallback
import com.cytavel.magiccube.v2.js.IVoidFuncDescriptor
import com.cytavel.magiccube.v2.js.engine.IJSContainer
import com.cytavel.magiccube.v2.js.wrapper.WKJSArray
import com.cytavel.magiccube.v2.js.wrapper.WKJSObject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The JS side of one card: its logic runs in a function scope of its own with `wk` (the
 * bridges, by key) and `data` (the card data); events call the logic's functions by name.
 */
class MainJsObject(val jsContainer: IJSContainer) {

    var isReleased = false
        private set

    private var main: com.cytavel.magiccube.v2.js.wrapper.IWKJSObject? = null

    /** The card data as the logic holds it now (its changes included). */
    val jsData: HashMap<String, Any>?
        get() = main?.takeUnless { it.isReleased }?.getHashMap("data")

    fun install(bridges: List<IWKVoidBridge>, logic: String, data: Any?) {
        val id = NEXT.incrementAndGet()
        val jsContext = jsContainer.createJSObjectByJson(null).getJSContext()
        val entries = bridges.map { bridge ->
            val name = "__wk${id}_${bridge.getKey()}"
            jsContext.registerJavaMethod(JavaVoidCallback { receiver, args ->
                if (!isReleased) {
                    bridge.invoke(this, receiver?.let { WKJSObject(jsContext, it) }, args?.let { WKJSArray(jsContext, it) })
                }
            }, name)
            "${JSON.toJSONString(bridge.getKey())}: $name"
        }
        val script = "(function (wk, data) {\n$logic\n;return {call: function (name, args) {" +
                " var f = eval(name); if (typeof f === 'function') { f.apply(null, args); } }," +
                " find: function (name, holder) { var f = eval(name); if (typeof f === 'function') { holder[name] = f; } }," +
                " data: data};\n})" +
                "({${entries.joinToString(", ")}}, ${JSON.toJSONString(data)})"
        main = jsContainer.executeObjectScript(script, "card$id.js")
    }

    /** Calls the logic's function of that name, if there is one. */
    fun callEvent(name: String, params: List<Any?>?) {
        val target = main ?: return
        if (isReleased || target.isReleased) return
        val args = jsContainer.createJSArray(null).push(name).push(jsContainer.generateMethodParams(params))
        target.executeVoidFunction("call", args)
    }

    /**
     * Runs the descriptor on the JS thread, on an object holding the logic's function of its name
     * (none when the logic has no function of that name); a failure goes to the descriptor.
     */
    fun asyncExecVoidFunc(descriptor: IVoidFuncDescriptor) = jsContainer.runOnJSThread {
        val target = main
        if (isReleased || target == null || target.isReleased) return@runOnJSThread
        try {
            val holder = jsContainer.createJSObjectByJson(null)
            target.executeVoidFunction("find", jsContainer.createJSArray(null).push(descriptor.funcName).push(holder))
            descriptor.invokeMethod(jsContainer, holder)
        } catch (t: Throwable) {
            descriptor.invokeFailed(t)
        }
    }

    fun release() {
        isReleased = true
        main = null
    }

    private companion object {
        val NEXT = AtomicInteger()
    }
}
