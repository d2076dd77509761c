/*
 * Renders a line node into a LineView by reading the line type, color, dash length and gap length
 * from the template and applying each one that is present, then redrawing once.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.LineViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.LineView

/**
 * 线条组件
 *
 */
class LineWidget(context: Context) : BaseWidget<LineView>(context) {

    override fun initView(): LineView {
        return LineView(context)
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)

        val model = baseViewModel as? LineViewModel ?: return
        val lineType = template.getValue(model.lineType).stringValue()
        val lineColor = template.getValue(model.lineColor).stringValue()
        val lineLength = template.getValue(model.lineLength).stringValue()
        val spaceLength = template.getValue(model.spaceLength).stringValue()

        var needInvalidate = false
        // Each attribute is applied only when its resolved string is non-blank; otherwise the view
        // keeps its current setting.
        if (!lineType.isNullOrBlank()) {
            view.setLineType(lineType)
            needInvalidate = true
        }
        if (!lineColor.isNullOrBlank()) {
            view.setLineColor(ColorParser.parseColor(lineColor))
            needInvalidate = true
        }
        // Dash intervals need both lengths, each converted through DSLParser.parseValue and then
        // toFloat; with lineLength "4" and spaceLength blank, no intervals are set.
        if (!lineLength.isNullOrBlank() && !spaceLength.isNullOrBlank()) {
            view.setIntervals(DSLParser.parseValue(lineLength).toFloat(), DSLParser.parseValue(spaceLength).toFloat())
            needInvalidate = true
        }

        // A single invalidate covers every change, and it is skipped when nothing was applied.
        if (needInvalidate) {
            view.invalidate()
        }
    }
}
