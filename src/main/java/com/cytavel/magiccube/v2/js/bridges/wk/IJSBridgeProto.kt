/*
 * Adds the card's MagicConfig and a lookup of VNodes by id to the call wrapper.
 */
package com.cytavel.magiccube.v2.js.bridges.wk

import com.cytavel.magiccube.v2.configs.MagicConfig
import com.cytavel.magiccube.v2.node.VNode

interface IJSBridgeProto : IJSBridgeProtoWrapper {

    val magicConfig: MagicConfig?

    fun findNodeById(nodeId: String?): VNode?

}
