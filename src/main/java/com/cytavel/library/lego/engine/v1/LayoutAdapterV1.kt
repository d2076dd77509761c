/*
 * Top-level vlayout adapter that changes only view holder creation. If a sub-adapter throws or
 * yields null, the error is reported and a holder around an empty View is returned, so the list
 * still gets a holder.
 */
package com.cytavel.library.lego.engine.v1

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.cytavel.library.lego.core.LayoutAdapter
import com.cytavel.library.lego.helper.SimpleViewHolder
import com.cytavel.library.lego.utils.LegoTrackHelper

class LayoutAdapterV1(layoutManager: VirtualLayoutManager) :
    DelegateAdapter(layoutManager, true), LayoutAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return try {
            super.onCreateViewHolder(parent, viewType)
        } catch (e: Exception) {
            LegoTrackHelper.trackException("onCreateViewHolder", "", e)
            e.printStackTrace()
            null
        } ?: SimpleViewHolder(View(parent.context))
    }
}
