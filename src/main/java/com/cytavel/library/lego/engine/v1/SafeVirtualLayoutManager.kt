/*
 * Wraps VirtualLayoutManager so that exceptions thrown while scrolling, laying out or recycling
 * views are caught, printed and reported through LegoTrackHelper instead of reaching RecyclerView.
 * A null child from getChildAt is also reported with its index, but it is still returned to the
 * caller.
 */
package com.cytavel.library.lego.engine.v1

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cytavel.library.lego.utils.LegoTrackHelper

class SafeVirtualLayoutManager(context: Context) : VirtualLayoutManager(context) {

    /**
     * The null result is passed on unchanged, so callers must still handle it; the tracked event
     * only records which index came back empty.
     */
    override fun getChildAt(index: Int): View? {
        val view = super.getChildAt(index)
        if (view == null) {
            LegoTrackHelper.trackEvent("getChildAt", hashMapOf("index" to index.toString()))
        }
        return view
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        // On failure this reports zero pixels scrolled, which tells RecyclerView that nothing
        // moved, so the scroll stops instead of crashing.
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            LegoTrackHelper.trackException("scrollVerticallyBy", "", e)
            0
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // A failed layout pass is swallowed, so children laid out before the exception keep their
        // positions.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            LegoTrackHelper.trackException("onLayoutChildren", "", e)
        }
    }

    override fun removeAndRecycleAllViews(recycler: RecyclerView.Recycler) {
        try {
            super.removeAndRecycleAllViews(recycler)
        } catch (e: Exception) {
            e.printStackTrace()
            LegoTrackHelper.trackException("removeAndRecycleAllViews", "", e)
        }
    }

    override fun removeAndRecycleViewAt(index: Int, recycler: RecyclerView.Recycler) {
        try {
            super.removeAndRecycleViewAt(index, recycler)
        } catch (e: Exception) {
            e.printStackTrace()
            // Only this handler sends extra detail (the index); the other handlers pass an empty
            // string.
            LegoTrackHelper.trackException("removeAndRecycleViewAt", "index=$index", e)
        }
    }

    override fun removeAndRecycleView(child: View, recycler: RecyclerView.Recycler) {
        try {
            super.removeAndRecycleView(child, recycler)
        } catch (e: Exception) {
            e.printStackTrace()
            LegoTrackHelper.trackException("removeAndRecycleView", "", e)
        }
    }
}
