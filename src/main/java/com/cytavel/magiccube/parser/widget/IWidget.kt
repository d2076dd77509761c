package com.cytavel.magiccube.parser.widget

import android.view.View
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.v2.js.bridges.wk.IJSBridgeProto
import com.cytavel.magiccube.v2.template.Template

/**
 * The view of one card element.
 */
interface IWidget {

    val view: View

    fun render(baseViewModel: BaseViewModel, template: Template)

    fun markDirty()

    /** The card JS's callComponent for this element (custom components answer it). */
    fun onJSCallComponent(proto: IJSBridgeProto) {}

    /** The element leaves its card. */
    fun detachFromParent() {}
}
