/*
 * A VNode subtype whose template scanning is overridden to call scanIf on its template.
 */
package com.cytavel.magiccube.v2.node

import com.cytavel.magiccube.model.contractmodel.BaseViewModel

class VIfNode(
    baseViewModel: BaseViewModel,
    type: String
) : VNode(baseViewModel, type) {

    override fun scanTemplate() {
        template.scanIf()
    }
}
