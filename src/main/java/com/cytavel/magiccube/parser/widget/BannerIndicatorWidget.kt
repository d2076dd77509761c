/*
 * Creates a rectangle banner indicator and, on each render, reads its colours and sizes from the
 * template, falling back to defaults when a value is missing. It then links itself to the banner
 * widget whose node id the model names, found from the root node, and writes the parsed values
 * into the indicator's config.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.view.ViewGroup

import com.cytavel.magiccube.model.contractmodel.BannerIndicatorModel
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.v2.node.VNode
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.banner.indicator.BaseIndicator
import com.cytavel.magiccube.widget.banner.indicator.RectangleIndicator

class BannerIndicatorWidget(context: Context, private val vNode: VNode) :
    BaseWidget<BaseIndicator>(context) {

    /**
     * The height is set to MATCH_PARENT here at creation, and render sets it again on every pass.
     */
    override fun initView() = RectangleIndicator(context).apply {
        indicatorConfig.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        // A model of another type becomes null, so every property below resolves through a null
        // key and takes its default.
        val viewModel = baseViewModel as? BannerIndicatorModel
        val bannerNodeId = viewModel?.bannerNodeId
        val normalColor = template.getValue(viewModel?.normalColor).stringValue() ?: "#ffffff"
        val selectColor = template.getValue(viewModel?.selectedColor).stringValue() ?: "#000000"
        // The let passes the string through unchanged, so "26rpx" applies only when the resolved
        // value is null.
        val normalWidth = template.getValue(viewModel?.normalWidth).stringValue() ?.let {
            it
        } ?: "26rpx"
        val selectWidth = template.getValue(viewModel?.selectedWidth).stringValue() ?.let {
            it
        } ?: "26rpx"
        val indicatorSpace = template.getValue(viewModel?.indicatorSpace).stringValue() ?: "10rpx"
        val indicatorRadius = template.getValue(viewModel?.indicatorRadius).stringValue() ?: "6rpx"
        // Attach this indicator to the banner node it refers to, if present
        (vNode.rootNode?.findNodeById(bannerNodeId)?.widget as? BannerViewWidget)?.bindIndicator(view)
        // This is reapplied on every render, so the config height is MATCH_PARENT even if
        // something else changed it between renders.
        view.indicatorConfig.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.indicatorConfig.normalColor = ColorParser.parseColor(normalColor)
        view.indicatorConfig.selectedColor = ColorParser.parseColor(selectColor)
        // Each size string goes through DSLParser.parseValue, and toInt drops any fractional part
        // before the value is stored as pixels in the config.
        view.indicatorConfig.normalWidth = DSLParser.parseValue(normalWidth).toInt()
        view.indicatorConfig.selectedWidth = DSLParser.parseValue(selectWidth).toInt()
        view.indicatorConfig.indicatorSpace = DSLParser.parseValue(indicatorSpace).toInt()
        view.indicatorConfig.radius = DSLParser.parseValue(indicatorRadius).toInt()
    }
}
