package com.cytavel.magiccube.v2.node

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.model.contractmodel.LineViewModel
import com.cytavel.magiccube.model.contractmodel.TextViewModel
import com.cytavel.magiccube.parser.widget.IWidget
import com.cytavel.magiccube.v2.template.LineTemplate
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.v2.template.TextTemplate

/**
 * One element of a rendered card: its model, its bindings (template), its children and the
 * widget that shows it.
 */
open class VNode(val viewModel: BaseViewModel, val type: String) {

    val template: Template = when (viewModel) {
        is TextViewModel -> TextTemplate(viewModel)
        is LineViewModel -> LineTemplate(viewModel)
        else -> Template(viewModel)
    }

    val children: List<VNode> = (viewModel as? LayoutViewModel)?.children?.map {
        VNode(it, it.nodeType)
    } ?: emptyList()

    var widget: IWidget? = null

    open fun scanTemplate() {
        template.doScan()
    }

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
