/*
 * Card bridge contract covering lifecycle hooks, release and proto-based invocation, with strict
 * mode on by default.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

interface ICardJSBridge {

    fun useStrict(): Boolean = true

    fun onCardCreated()

    fun onCardUpdated()

    fun release()

    fun invoke(proto: IJSBridgeProto)

}
