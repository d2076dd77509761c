/*
 * Hosts a custom view that a factory template builds for a given type, feeding it the template's
 * scope data and whole data. doRender defers to the base widget, then calls render itself unless
 * that already happened, using the hasRender flag the two methods share. render creates the child
 * view on the first pass; afterwards it detaches the existing child and hands it back to the
 * container for updating.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context

import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.CustomerViewContainer
import com.cytavel.magiccube.widget.MagicCubeCustomerFactoryTemplate

import java.util.HashMap

internal class CustomerWidgetV2(
    context: Context,
    private val type: String,
    private val templateFactory: MagicCubeCustomerFactoryTemplate
) :
    BaseWidget<CustomerViewContainer>(context) {

    /**
     * True only between a render call and the end of the doRender that surrounds it.
     */
    private var hasRender = false

    override fun initView(): CustomerViewContainer {
        return CustomerViewContainer(context, templateFactory)
    }

    override fun doRender(baseViewModel: BaseViewModel, template: Template) {
        // 加个渲染标识，如果 super.doRender 没有触发渲染，则在这里主动渲染一次
        // super.doRender may already call render, which sets hasRender. Otherwise render once here
        // so the custom view is always built or updated.
        super.doRender(baseViewModel, template)
        if (!hasRender) {
            render(baseViewModel, template)
        }
        // Reset after the check: render itself runs doRender first (BaseWidget.render).
        hasRender = false
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        hasRender = true
        super.render(baseViewModel, template)
        // An existing child means an earlier render built it, so it is updated instead of rebuilt.
        if (view.childCount > 0) {
            val view = view.getChildAt(0)
            this.view.removeView(view)
            // as? gives an empty map when the data is null or not a HashMap; it does not check key
            // or value types.
            val data = template.scopeData?.originData() as? HashMap<String, Any> ?: HashMap()
            val bizData = template.wholeData?.originData() as? HashMap<String, Any> ?: HashMap()
            this.view.updateViewV2(view, data, bizData)
        } else {
            val data = template.scopeData?.originData() as? HashMap<String, Any> ?: HashMap()
            val bizData = template.wholeData?.originData() as? HashMap<String, Any> ?: HashMap()
            view.createViewV2(type, data, bizData)

        }
    }
}
