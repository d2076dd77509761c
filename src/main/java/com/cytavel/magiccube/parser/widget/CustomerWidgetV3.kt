/*
 * Wraps an IWKGlobalComponentService: initView lets the component create its view and places it in
 * a CustomerViewContainerV3. Rendering follows the same doRender/render flag pattern as
 * CustomerWidgetV2. Each render reuses one WKDefaultCustomComponentHandler, rebinding it to the
 * latest template and injecting it into components that accept it. It then hands the component the
 * whole data, the scope data and the scope index. JS bridge calls reach the component only if it
 * implements IWKJSCallComponentService, and detaching releases the container.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.view.View

import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.customer.IWKCustomComponentHandlerInjector
import com.cytavel.magiccube.v2.customer.IWKGlobalComponentService
import com.cytavel.magiccube.v2.customer.IWKJSCallComponentService
import com.cytavel.magiccube.v2.customer.WKDefaultCustomComponentHandler
import com.cytavel.magiccube.v2.js.bridges.wk.IJSBridgeProto
import com.cytavel.magiccube.v2.js.bridges.wk.IJSBridgeProtoWrapper
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.CustomerViewContainerV3

internal class CustomerWidgetV3(context: Context, component: IWKGlobalComponentService<out View>) :
    BaseWidget<CustomerViewContainerV3>(context) {

    /**
     * Generics are erased, so this cast never fails at runtime; it lets View-typed calls compile.
     */
    private val component: IWKGlobalComponentService<View> =
        component as IWKGlobalComponentService<View>

    private var hasRender = false

    /**
     * Created on the first render and kept across later ones.
     */
    private var wkWKCustomComponentHandler: WKDefaultCustomComponentHandler? = null

    override fun detachFromParent() {
        super.detachFromParent()
        view.release()
    }

    override fun initView(): CustomerViewContainerV3 {
        val containerView = component.createView(context)
        val container = CustomerViewContainerV3(context)
        container.setComponent(component)
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for width and height, so the component view
        // fills the container.
        container.addView(
            containerView, -1, -1
        )
        return container
    }

    override fun doRender(baseViewModel: BaseViewModel, template: Template) {
        // 加个渲染标识，如果 super.doRender 没有触发渲染，则在这里主动渲染一次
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
        try {
            // Errors here are swallowed in their own try so that component.render below still
            // runs.
            val componentHandler = wkWKCustomComponentHandler ?: WKDefaultCustomComponentHandler(
                template
            )
            componentHandler.reBindTemplate(template)
            wkWKCustomComponentHandler = componentHandler
            if (component is IWKCustomComponentHandlerInjector) {
                (component as IWKCustomComponentHandlerInjector).injectCustomComponentHandler(
                    componentHandler
                )
            }
        } catch (e: Throwable) {
        }
        try {
            val wholeData = template.wholeData
            val scopeData = template.scopeData
            // -1 signals that there is no scope data; the origin data arguments may be null.
            val index = scopeData?.index ?: -1
            component.render(wholeData?.originData(), scopeData?.originData(), index)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onJSCallComponent(proto: IJSBridgeProto) {
        super.onJSCallComponent(proto)
        val component = component
        if (component is IWKJSCallComponentService) {
            tryCatch {
                // Both the cast and the call run inside tryCatch.
                component.onJSCallComponent(proto as IJSBridgeProtoWrapper)
            }
        }
    }

}
