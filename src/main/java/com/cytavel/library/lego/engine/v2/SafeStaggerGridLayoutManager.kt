package com.cytavel.library.lego.engine.v2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytavel.library.lego.utils.LegoTrackHelper

/**
 * StaggeredGridLayoutManager whose layout pass reports an Exception through
 * LegoTrackHelper rather than propagating it, as SafeVirtualLayoutManager does for vlayout.
 */
class SafeStaggerGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            LegoTrackHelper.trackException("onLayoutChildren", "", e)
        }
    }

}
