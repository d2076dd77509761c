/*
 * Records an exposure through the widget's traceShow each time the view is attached to a window,
 * using the model and template given to init. All three are held weakly. If init has not run or
 * any of them has been collected, attaching does nothing. Any throwable from traceShow is
 * swallowed, and detaching does nothing.
 */
package com.cytavel.magiccube.parser.widget

import android.view.View
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.v2.template.Template
import java.lang.ref.WeakReference

class OnWidgetAttachToWindowChangedHandler<VIEW : View>: View.OnAttachStateChangeListener {

    private var viewModel: WeakReference<BaseViewModel>? = null

    private var template: WeakReference<Template>? = null

    private var widget: WeakReference<BaseWidget<VIEW>>? = null

    /**
     * Calling init again replaces all three targets, and later attaches use the newest ones.
     */
    fun init(
        viewModel: BaseViewModel,
        template: Template,
        widget: BaseWidget<VIEW>
    ) {
        this.viewModel = WeakReference(viewModel)
        this.template = WeakReference(template)
        this.widget = WeakReference(widget)
    }

    override fun onViewAttachedToWindow(v: View) {
        try {
            template?.get()?.let { template ->
                viewModel?.get()?.let { vm ->
                    widget?.get()?.let {
                        // exposure
                        it.traceShow(template, vm)
                    }
                }
            }
        } catch (e: Throwable) {}
    }

    override fun onViewDetachedFromWindow(v: View) {

    }

}
