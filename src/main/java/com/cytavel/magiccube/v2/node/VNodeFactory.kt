/*
 * Maps a type string to a node: "TextInput" gets the text-watching input node, and every other
 * type gets a plain VNode.
 */
package com.cytavel.magiccube.v2.node

import com.cytavel.magiccube.model.contractmodel.BaseViewModel

internal object VNodeFactory {

    fun createVNode(viewModel: BaseViewModel, type: String): VNode {
        return when (type) {
            "TextInput" -> VInputNode(viewModel, type)
            else -> VNode(viewModel, type)
        }
    }
}
