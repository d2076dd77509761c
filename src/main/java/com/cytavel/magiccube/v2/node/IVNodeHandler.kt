/*
 * Lets an implementer receive the IDiffRenderHandler it can later call with new nodes.
 */
package com.cytavel.magiccube.v2.node

interface IVNodeHandler {
    fun injectDiffRenderHandler(handler: IDiffRenderHandler)
}
