/*
 * Binds a RingProgressViewModel to a RingProgressView. Each evaluated expression goes through the
 * base widget's propertiesObserver under a fixed key, so the view is updated only when a value
 * differs from the one injected last time under that key. Color values accept either a gradient or
 * a flat color.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.RingProgressViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.parser.engine.ColorParser
import com.cytavel.magiccube.parser.engine.GradientParser
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.RingProgressView

class RingProgressWidget(context: Context) : BaseWidget<RingProgressView>(context) {

    override fun initView(): RingProgressView {
        return RingProgressView(context)
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        if (baseViewModel !is RingProgressViewModel) return
        // changed is false on a first render whose expression yields null. A changed value that
        // cannot be read as an int is skipped, so "50" sets 50 but "half" does nothing.
        propertiesObserver.inject("circleProgress_maxProgress", template.getValue(baseViewModel.maxProgress)).takeIf { it.changed }?.newIntValue()?.let {
            view.maxProgress = it
        }
        propertiesObserver.inject("circleProgress_progress", template.getValue(baseViewModel.progress)).takeIf { it.changed }?.newIntValue()?.let {
            view.setProgress(it)
        }
        // A non-Boolean value counts as true only when its text is "true"; any other text disables
        // the animation.
        propertiesObserver.inject("circleProgress_progressAnim", template.getValue(baseViewModel.progressAnim)).takeIf { it.changed }?.newBoolValue()?.let {
            view.isAnimationEnabled = it
        }
        propertiesObserver.inject("circleProgress_progressColor", template.getValue(baseViewModel.progressColor)).takeIf { it.changed }?.newStringValue()?.let {
            val gradient = GradientParser.parseGradient(it)
            if (gradient != null) {
                view.setProgressGradient(gradient)
            } else {
                view.setProgressColor(ColorParser.parseColor(it))
            }
        }
        // A null style passes null to getValue. Unlike ProgressWidget, a background that is not a
        // gradient falls back to a flat color here.
        propertiesObserver.inject("circleProgress_background", template.getValue(baseViewModel.style?.background)).takeIf { it.changed }?.newStringValue()?.let {
            val gradient = GradientParser.parseGradient(it)
            if (gradient != null) {
                view.setBackgroundGradient(gradient)
            } else {
                view.setBackgroundColor(ColorParser.parseColor(it))
            }
        }
        // The ring width is a dimension string that DSLParser converts to pixels.
        propertiesObserver.inject("circleProgress_ringWidth", template.getValue(baseViewModel.ringWidth)).takeIf { it.changed }?.newStringValue()?.let {
            view.ringWidth = DSLParser.dimen2pxFloat(it)
        }
    }

}
