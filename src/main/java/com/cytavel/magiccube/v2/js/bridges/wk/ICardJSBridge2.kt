/*
 * Card bridge that returns a result, and whose inherited invoke does nothing.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

interface ICardJSBridge2 : ICardJSBridge {

    fun invokeWithResult(proto: IJSBridgeProto): Any?

    override fun invoke(proto: IJSBridgeProto) {

    }

}
