/*
 * An IEvent base whose callNative and sendCustomEvent do nothing, so subclasses override only what
 * they handle. onDslCallNativePro receives the parameters together with a DslNotifier for
 * reporting results.
 */
package com.cytavel.library.lego.protocol

/**
 * DSL call native extension function
 */
open class ProEvent : IEvent {

    //处理特殊DSL回调事件
    open fun onDslCallNativePro(params: Map<String, Any>, notifier: DslNotifier) {}

    override fun callNative(url: String, params: Map<String, Any>) {

    }

    override fun sendCustomEvent(action: String, params: java.util.HashMap<String, Any>) {

    }

}
