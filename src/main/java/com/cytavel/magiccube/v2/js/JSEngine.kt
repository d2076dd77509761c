/*
 * Wraps the JS UI container from JSManager in a lazily created singleton and runs expression
 * scripts in its global scope. Each typed method returns the script's result as a string, number,
 * boolean, object or array.
 */
package com.cytavel.magiccube.v2.js

import com.cytavel.jsengine.JSArray
import com.cytavel.jsengine.JSObject
import com.cytavel.magiccube.v2.js.engine.IJSContainer
import com.cytavel.magiccube.v2.js.engine.JSManager

/**
 * Runs scripts in the global scope of the cards' JS container.
 */
class JSEngine private constructor(private val container: IJSContainer) {

    fun executeStringScriptGlobal(script: String): String = container.executeStringScriptGlobal(script, FILE_NAME)

    fun executeIntegerScriptGlobal(script: String): Int = container.executeIntegerScriptGlobal(script, FILE_NAME)

    fun executeDoubleScriptGlobal(script: String): Double = container.executeDoubleScriptGlobal(script, FILE_NAME)

    fun executeBoolScriptGlobal(script: String): Boolean = container.executeBoolScriptGlobal(script, FILE_NAME)

    /**
     * Object and array results go through the JS context of an object made by
     * createJSObjectByJson(null), not through a global call on the container.
     */
    fun executeObjectScriptGlobal(script: String): JSObject? =
        container.createJSObjectByJson(null).getJSContext().executeObjectScript(script, FILE_NAME)

    fun executeArrayScriptGlobal(script: String): JSArray? =
        container.createJSObjectByJson(null).getJSContext().executeArrayScript(script, FILE_NAME)

    companion object {
        // Every script is run under this file name.
        private const val FILE_NAME = "expression.js"

        val INSTANCE: JSEngine by lazy { JSEngine(JSManager.getJSUIContainer()) }
    }
}
