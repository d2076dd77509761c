/*
 * Renders a list layout model into a RecyclerView. render runs only for a LayoutViewModel with a
 * ListViewTemplate whose hasChanged is set. It then sets a linear layout manager whose direction
 * comes from orientation and attaches the widget's single adapter. Next it feeds the adapter the
 * template's item-type map, card context, whole data and scope data list. Finally it either jumps
 * to the first item or resolves an initial scroll offset and scrolls there in a posted callback
 * through scrollTo.
 */
package com.cytavel.magiccube.parser.widget

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.magiccube.model.contractmodel.BaseViewModel
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.parser.DSLParser
import com.cytavel.magiccube.utils.tryCatch
import com.cytavel.magiccube.v2.template.ListViewTemplate
import com.cytavel.magiccube.v2.template.Template
import com.cytavel.magiccube.widget.BorderRecyclerView

class ListViewWidget(context: Context) : ContainerWidget(context) {

    /**
     * Created only on the first render that passes the type and hasChanged checks; later renders
     * reuse it, so a changed orientation does not change the direction of an existing manager.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * One adapter for the widget's lifetime; render reattaches it and replaces its data instead of
     * building a new one.
     */
    private val adapter = RecyclerViewAdapter()

    override fun initView(): ViewGroup {
        return BorderRecyclerView(context)
    }

    override fun render(baseViewModel: BaseViewModel, template: Template) {
        super.render(baseViewModel, template)
        // Any other model or template type gets only the base render.
        if (baseViewModel !is LayoutViewModel || template !is ListViewTemplate) return
        if (!template.hasChanged) return

        val orientation = baseViewModel.orientation

        if (layoutManager == null) {
            layoutManager = if (orientation == "column") {
                WKLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            } else {
                WKLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
        // Local copy, because inside the apply block below the unqualified name resolves to this
        // value while this.layoutManager is the RecyclerView's own property.
        val layoutManager = layoutManager

        (view as? BorderRecyclerView)?.setEnableCustomTouchEvent(baseViewModel.nestedScrolling)

        (view as RecyclerView).apply {
            this.layoutManager = layoutManager
            itemAnimator = null
            // Inside apply, adapter resolves to the RecyclerView's currently attached adapter, not
            // the widget's field, so the checks below compare what is attached with the widget's
            // own instance.
            val currentAdapter = adapter
            // Version "1" also sets the same adapter again when renderReason is 0, which makes the
            // RecyclerView recycle its current item views and bind them again; other versions set
            // it only when a different adapter is attached.
            if (baseViewModel.version == "1") {
                if (currentAdapter == null
                        || currentAdapter !is RecyclerViewAdapter
                        || currentAdapter != this@ListViewWidget.adapter) {
                    this.adapter = this@ListViewWidget.adapter
                } else if (template.cardContext?.renderReason == 0) {
                    // re-attach the same adapter only on a fresh render
                    this.adapter = this@ListViewWidget.adapter
                }
            } else {
                if (this.adapter != this@ListViewWidget.adapter) {
                    this.adapter = this@ListViewWidget.adapter
                }
            }
        }

        // The item-type map, card context and whole data are bound first, then resetDataList
        // replaces the rows.
        adapter.let {
            it.bindItemTypeVMMap(template.itemTypeVMMap)
            it.bindCardContext(template.cardContext)
            it.bindWholeData(template.wholeData)
            it.resetDataList(template.scopeDataList)
        }

        // scrollTop wins: position 0 with offset 0 puts the first item at the start edge, and any
        // initial offset is ignored for this render.
        if (baseViewModel.scrollTop == true) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            val initialScrollOffset = baseViewModel.initialScrollOffset
            if (!initialScrollOffset.isNullOrBlank()) {
                initialScrollOffset(template, baseViewModel)
            }
        }
    }

    /**
     * The offset string goes through propertiesObserver under "listInitialScrollOffset", so a
     * scroll happens only when the resolved value differs from the last one injected; re-rendering
     * with the same offset leaves the user's scroll position alone. The pixel value comes from
     * DSLParser.dimen2px, and the scroll is posted so it runs after the current render returns.
     */
    private fun initialScrollOffset(template: Template, vm: LayoutViewModel) =
        tryCatch {
            val changedOrientation = vm.orientation
            val injectParamResult = propertiesObserver.inject("listInitialScrollOffset", template.getValue(vm.initialScrollOffset))
            val hasChanged = injectParamResult.changed
            val newStringValue = injectParamResult.newStringValue()
            val initialScrollOffset = newStringValue?.let {
                DSLParser.dimen2px(it)
            }
            val enableScrollAnimationValue = template.getValue(vm.enableScrollAnimation).boolValue()
            if (initialScrollOffset != null && hasChanged) {
                view.post {
                    scrollTo(changedOrientation, initialScrollOffset, enableScrollAnimationValue)
                }
            }
        }

    /**
     * Scrolls to an absolute pixel offset by scrolling the difference from the current computed
     * offset: target 300 with current 120 scrolls by 180, and a target equal to current does
     * nothing. "column" means vertical, any other orientation including null means horizontal;
     * only anim true animates.
     */
    fun scrollTo(orientation: String?, offset: Int, anim: Boolean?) =
        tryCatch{
            val rv = view as? RecyclerView
            if (rv == null) return@tryCatch
            if (orientation == "column") {
                val currOffset = rv.computeVerticalScrollOffset()
                val dy = offset - currOffset
                if (dy == 0) {
                    return@tryCatch
                }
                if (anim == true) {
                    rv.smoothScrollBy(0, dy)
                } else {
                    rv.scrollBy(0, dy)
                }
            } else {
                val currOffset = rv.computeHorizontalScrollOffset()
                val dx = offset - currOffset
                if (dx == 0) {
                    return@tryCatch
                }
                if (anim == true) {
                    rv.smoothScrollBy(dx, 0)
                } else {
                    rv.scrollBy(dx, 0)
                }
            }
        }
}
