/*
 * Callback contract taking a new VNode plus optional Data and ScopeData to diff and render.
 */
package com.cytavel.magiccube.v2.node

import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData

interface IDiffRenderHandler {

    fun diffAndRender(newNode: VNode, data: Data?, vh: ScopeData?)

}
