package com.cytavel.magiccube.v2.customer

import com.cytavel.magiccube.v2.js.bridges.wk.IJSBridgeProtoWrapper

/**
 * A custom component the card JS calls through callComponent (by its node's id); it answers
 * through the proto's callbacks.
 */
interface IWKJSCallComponentService {

    fun onJSCallComponent(proto: IJSBridgeProtoWrapper)
}
