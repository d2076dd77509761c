/*
 * An event sink for DSL callNative URLs with their parameters and for custom events named by an
 * action.
 */
package com.cytavel.library.lego.protocol

interface IEvent {
    /**
     * 获取dsl定义的callNative回调事件
     */
    fun callNative(url: String, params: Map<String, Any>)

    fun sendCustomEvent(action: String, params: java.util.HashMap<String, Any>)
}
