/*
 * The contract for an object that builds and exposes LayoutViewAdapter items along with a count, a
 * layout type and a LayoutModel. createAdapters takes an optional LayoutConfig, which defaults to
 * null.
 */
package com.cytavel.library.lego.protocol

import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.engine.LayoutConfig

interface IAdapterProvider {
    val adapters: MutableList<LayoutViewAdapter>
    val adaptersCount: Int
    val layoutType: LayoutType?
    fun layout(): LayoutModel
    fun createAdapters(layoutConfig: LayoutConfig? = null)
}
