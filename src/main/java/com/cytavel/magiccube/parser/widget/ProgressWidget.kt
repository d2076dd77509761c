/*
 * Binds a ProgressViewModel to a BorderProgressView. After the base render, it evaluates the
 * model's max, progress, background and progress-color expressions against the template. Each
 * result that resolves is pushed to the view, and any other model type gets only the base render.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.ProgressViewModel
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.parser.engine.GradientParser
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.BorderProgressView

class ProgressWidget(context: Context) : BaseWidget<BorderProgressView>(context) {

    override fun initView(): BorderProgressView {
        return BorderProgressView(context)
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        // Any model other than a ProgressViewModel stops here, so only the base styling applies.
        if (baseViewModel !is ProgressViewModel) {
            return
        }
        // A null intValue leaves the view's current max unchanged; progress below follows the same
        // rule.
        template.getValue(baseViewModel.maxProgress).intValue()?.let {
            view.setMax(it)
        }
        template.getValue(baseViewModel.progress).intValue()?.let {
            view.setProgress(it)
        }
        // Background is only applied as a gradient here. A value GradientParser cannot parse is
        // dropped, whereas progressColor below falls back to a flat color.
        baseViewModel.style?.background?.takeIf { it.isNotBlank() }?.let { expr ->
            val background = template.getValue(expr).stringValue()
            background?.takeIf { it.isNotBlank() }?.let {
                GradientParser.parseGradient(it)?.let { gradient ->
                    view.setBackgroundGradient(gradient)
                }
            }
        }
        val progressColor = template.getValue(baseViewModel.progressColor).stringValue()
        if (!progressColor.isNullOrBlank()) {
            // A gradient is tried first; when parseGradient returns null, as for a plain color
            // string, the value goes to ColorParser instead.
            val gradient = GradientParser.parseGradient(progressColor)
            if (gradient != null) {
                view.setProgressGradient(gradient)
            } else {
                view.setProgressColor(ColorParser.parseColor(progressColor))
            }
        }
    }

}
