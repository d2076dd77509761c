package com.cytavel.magiccube.v2.node

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cytavel.magiccube.model.contractmodel.BannerIndicatorModel
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.DatePickerModel
import com.cytavel.magiccube.model.contractmodel.CustomerViewModel
import com.cytavel.magiccube.model.contractmodel.EditTextModel
import com.cytavel.magiccube.model.contractmodel.ImageViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.model.contractmodel.LineViewModel
import com.cytavel.magiccube.model.contractmodel.LottieViewModel
import com.cytavel.magiccube.model.contractmodel.QRCodeModel
import com.cytavel.magiccube.model.contractmodel.ProgressViewModel
import com.cytavel.magiccube.model.contractmodel.RollingTextModel
import com.cytavel.magiccube.model.contractmodel.RichTextLabelVM
import com.cytavel.magiccube.model.contractmodel.RingProgressViewModel
import com.cytavel.magiccube.model.contractmodel.SafeBottomModel
import com.cytavel.magiccube.model.contractmodel.SpanViewModel
import com.cytavel.magiccube.model.contractmodel.TextViewModel
import com.cytavel.magiccube.parser.widget.BaseWidget
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ScopeData
import com.cytavel.magiccube.v2.template.CountDownTemplate
import com.cytavel.magiccube.v2.template.DatePickerTemplate
import com.cytavel.magiccube.v2.template.CustomTemplate
import com.cytavel.magiccube.v2.template.ContainerTemplate
import com.cytavel.magiccube.v2.template.EditTemplate
import com.cytavel.magiccube.v2.template.BannerIndicatorTemplate
import com.cytavel.magiccube.v2.template.BannerViewTemplate
import com.cytavel.magiccube.v2.template.ImageTemplate
import com.cytavel.magiccube.v2.template.LineTemplate
import com.cytavel.magiccube.v2.template.ListViewTemplate
import com.cytavel.magiccube.v2.template.LottieTemplate
import com.cytavel.magiccube.v2.template.QRCodeTemplate
import com.cytavel.magiccube.v2.template.RichTextLabelTemplate
import com.cytavel.magiccube.v2.template.RingProgressTemplate
import com.cytavel.magiccube.v2.template.SafeBottomTemplate
import com.cytavel.magiccube.v2.template.SpanTemplate
import com.cytavel.magiccube.v2.template.ProgressTemplate
import com.cytavel.magiccube.v2.template.RollingTextTemplate
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.v2.template.TextTemplate

/**
 * One element of a rendered card: its model, its bindings (template), its children and the
 * widget that shows it.
 */
open class VNode(val viewModel: BaseViewModel, val type: String) {

    val baseViewModel: BaseViewModel get() = viewModel

    val template: Template = when (viewModel) {
        is SpanViewModel -> SpanTemplate(viewModel)
        is RichTextLabelVM -> RichTextLabelTemplate(viewModel)
        is TextViewModel -> TextTemplate(viewModel)
        is LineViewModel -> LineTemplate(viewModel)
        is ImageViewModel -> ImageTemplate(viewModel)
        is ProgressViewModel -> ProgressTemplate(viewModel)
        is LottieViewModel -> LottieTemplate(viewModel)
        is QRCodeModel -> QRCodeTemplate(viewModel)
        is RingProgressViewModel -> RingProgressTemplate(viewModel)
        is SafeBottomModel -> SafeBottomTemplate(viewModel)
        is EditTextModel -> EditTemplate(viewModel)
        is CustomerViewModel -> CustomTemplate(viewModel)
        is DatePickerModel -> DatePickerTemplate(viewModel)
        is RollingTextModel -> RollingTextTemplate(viewModel)
        is LayoutViewModel -> when (viewModel.type) {
            "list" -> ListViewTemplate(viewModel)
            "counting" -> CountDownTemplate(viewModel).also { it.node = this }
            "banner", "Gallery" -> BannerViewTemplate(viewModel)
            else -> ContainerTemplate(viewModel)
        }
        is BannerIndicatorModel -> BannerIndicatorTemplate(viewModel)
        else -> Template(viewModel)
    }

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
