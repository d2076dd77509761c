/*
 * An open base with empty callbacks, so that subclasses override only the outcomes they need.
 */
package com.cytavel.library.lego.protocol

/**
 * callNative方式回调的监听器
 */
open class DslNotifier {
    open fun callSuccess(data: Map<String, Any>?) {}

    open fun callError(code: Int, msg: String, data: Map<String, Any?>?) {}

    open fun callCustomFunc(methodName: String, response: Map<String, Any?>?) {}
}
