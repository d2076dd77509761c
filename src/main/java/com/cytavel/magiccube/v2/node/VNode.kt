package com.cytavel.magiccube.v2.node

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData
import com.cytavel.magiccube.v2.template.CountDownTemplate
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.v2.template.TemplateFactory

/**
 * One element of a rendered card: its model, its bindings (template), its children and the
 * widget that shows it.
 */
open class VNode(val viewModel: BaseViewModel, val type: String) {

    val baseViewModel: BaseViewModel get() = viewModel

    val template: Template = TemplateFactory.createTemplate(viewModel).also { (it as? CountDownTemplate)?.node = this }

    /** The node holding this one (null at the root). */
    var parent: VNode? = null
        private set

    /** The top node of the tree this one is in. */
    val rootNode: VNode
        get() = parent?.rootNode ?: this

    val children: List<VNode> = (viewModel as? LayoutViewModel)?.children?.map {
        VNodeFactory.createVNode(it, it.nodeType).also { child -> child.parent = this }
    } ?: emptyList()

    var widget: BaseWidget<*>? = null

    val wholeData: Data? get() = template.wholeData

    val scopeData: ScopeData? get() = template.scopeData

    open fun scanTemplate() {
        template.doScan()
    }

    /** Called before and after the node's widget renders. */
    open fun renderStart() {}

    open fun renderEnd() {}

    /** A picture of the node's view as it is drawn now; null before it is laid out. */
    fun nodeToBitmap(): Bitmap? {
        val view = widget?.view ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    /** This node or the first descendant with that id (as bound to the data). */
    fun findNodeById(nodeId: String?): VNode? {
        if (nodeId.isNullOrBlank()) return null
        if (template.getValue(viewModel.id).stringValue() == nodeId) return this
        children.forEach { child -> child.findNodeById(nodeId)?.let { return it } }
        return null
    }
}
