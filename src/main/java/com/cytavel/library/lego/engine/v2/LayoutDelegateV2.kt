/*
 * Sets up a RecyclerView with a vertical staggered grid and a LayoutAdapterV2, then forwards
 * section add, set, remove and lookup calls to that adapter. init has to run first; before that,
 * the forwarding calls do nothing or return null or 0, because the manager and adapter fields are
 * still null. Only setAdapters adjusts the span count, taking it from the first multi-line
 * section. A scroll listener uses reflection to mark item decoration insets dirty whenever the
 * staggered layout reports gaps.
 */
package com.cytavel.library.lego.engine.v2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.core.ILayoutDelegate
import java.lang.reflect.Method

class LayoutDelegateV2(var rv: RecyclerView) : ILayoutDelegate {

    private var layoutAdapter: LayoutAdapterV2? = null
    private var manager: StaggeredGridLayoutManager? = null

    private var config: LayoutConfig? = null

    override fun init(config: LayoutConfig) {
        this.config = config
        // Span counts below 2 are raised to 2; for example, 1 becomes 2 and 3 stays 3.
        val spanCount: Int = if (config.staggerSpanCount < 2) 2 else config.staggerSpanCount
        manager = SafeStaggerGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
        rv.layoutManager = manager
        layoutAdapter = LayoutAdapterV2(mutableListOf(), config).also { rv.adapter = it }
        // Each init call adds another decoration and scroll listener to the same RecyclerView.
        rv.addItemDecoration(DividerItemDecoration(layoutAdapter!!))
        fixGapAndChangeLine()
    }


    private fun optStagger(): Boolean {
        return true
    }

    private var checkForGaps: Method? = null

    private var markItemDecorInsetsDirty: Method? = null

    // Invalidates item decoration insets via reflection whenever the staggered layout reports gaps
    private fun fixGapAndChangeLine() {
        if (!optStagger()) return
        try {
            // Lookup failures are swallowed, leaving the fields null so the listener's invocations
            // become no-ops.
            checkForGaps = StaggeredGridLayoutManager::class.java.getDeclaredMethod("checkForGaps")?.also {
                it.isAccessible = true
            }
            markItemDecorInsetsDirty = RecyclerView::class.java.getDeclaredMethod("markItemDecorInsetsDirty")?.also {
                it.isAccessible = true
            }
        } catch (e: Throwable) {
        }

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                try {
                    // Runs on every scroll; a null or non-Boolean result counts as no gaps.
                    val obj = checkForGaps?.invoke(recyclerView.layoutManager) as? Boolean
                    if (obj == true) {
                        markItemDecorInsetsDirty?.invoke(recyclerView)
                    }
                } catch (e: Throwable) {
                }
            }
        })
    }

    override fun addAdapters(viewAdapters: List<LayoutViewAdapter>) {
        layoutAdapter?.addAdapters(viewAdapters)
    }

    override fun setAdapters(viewAdapters: List<LayoutViewAdapter>) {
        layoutAdapter?.setAdapters(viewAdapters)
        // addAdapters leaves the span count unchanged; only a full set updates it.
        updateSpanCount(viewAdapters)
    }

    private fun updateSpanCount(viewAdapters: List<LayoutViewAdapter>) {
        // Without a multi-line section, or with a non-positive span count, the current count is
        // kept.
        val spanCount = viewAdapters.find { it.layoutModel.isMultiLineType() }?.layoutModel?.spanCount ?: 0
        if (spanCount <= 0) return

        // Compared with the current manager's span count; the same manager is kept and only its
        // span count changes.
        manager?.let {
            if (spanCount != it.spanCount) {
                it.spanCount = spanCount
            }
        }
    }

    override fun smoothToPosition(pos: Int) {
    }

    override fun findAdapterPosition(viewPos: Int): LayoutViewAdapter? {
        return layoutAdapter?.findAdapterByPosition(viewPos)
    }

    override fun getAdapterCount(): Int {
        return layoutAdapter?.data?.size ?: 0
    }

    override fun smoothScrollToPosition(viewAdapter: LayoutViewAdapter?, position: Int, pxOffset: Int) {
        if (viewAdapter == null) return
        val start = layoutAdapter?.getPositionBaseViewAdapter(viewAdapter, position) ?: return
        // Out-of-range targets are ignored; the check runs against the RecyclerView's current item
        // count.
        if (start < 0) return
        val count = rv.adapter?.itemCount ?: return
        if (start >= count) return
        rv.smoothScrollToPosition(start)
    }

    override fun removeAdapters(viewAdapters: List<LayoutViewAdapter>?) {
        layoutAdapter?.removeAdapters(viewAdapters)
    }

}
