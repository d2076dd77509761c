/*
 * Connects one LayoutViewAdapter to a container LayoutAdapterV2 in two directions. RecyclerView
 * adapter callbacks are forwarded down to the wrapped adapter. ICardAdapter change notifications
 * go up to the container, together with the wrapped adapter and the positions. The container is
 * held weakly and must be assigned first; while it is unset or has been collected, every notify
 * call does nothing. setItemLayoutParamWhenBind picks staggered-grid layout params from the layout
 * model's type.
 */
package com.cytavel.library.lego.engine.v2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.engine.core.ICardAdapter
import java.lang.ref.WeakReference

class CardAdapterDelegateV2(var viewAdapter: LayoutViewAdapter) : ICardAdapter {

    /**
     * Weak so this delegate does not keep the container alive; a null or cleared reference turns
     * every notify method into a no-op.
     */
    var containerLayoutAdapter: WeakReference<LayoutAdapterV2>? = null

    //Adapter
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return viewAdapter.onCreateViewHolder(parent, viewType)
    }

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        viewAdapter.onBindViewHolder(holder, position)
    }

    fun getItemCount(): Int {
        return viewAdapter.getItemCount()
    }

    fun getItemViewType(position: Int): Int {
        return viewAdapter.getItemViewType(position)
    }

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        viewAdapter.onViewAttachedToWindow(holder)
    }

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        viewAdapter.onViewDetachedFromWindow(holder)
    }

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        viewAdapter.onViewRecycled(holder)
    }

    //ICardAdapter
    override fun notifyDataSetChanged() {
        containerLayoutAdapter?.get()?.notifyDataSetChanged(viewAdapter)
    }

    override fun notifyItemChanged(position: Int) {
        containerLayoutAdapter?.get()?.notifyItemChanged(viewAdapter, position)
    }

    override fun notifyItemInserted(position: Int) {
        containerLayoutAdapter?.get()?.notifyItemInserted(viewAdapter, position)
    }

    override fun notifyItemRemoved(position: Int) {
        containerLayoutAdapter?.get()?.notifyItemRemoved(viewAdapter, position)
    }

    override fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        containerLayoutAdapter?.get()?.notifyItemRangeRemoved(viewAdapter, positionStart, itemCount)
    }

    override fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        containerLayoutAdapter?.get()?.notifyItemRangeInserted(viewAdapter, positionStart, itemCount)
    }

    override fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        containerLayoutAdapter?.get()?.notifyItemRangeChanged(viewAdapter, positionStart, itemCount)
    }

    override fun setItemLayoutParamWhenBind(itemView: View, height: Int, position: Int) {
        // Example: under HEADER_GRID, position 0 spans the full row and position 1 takes one
        // column. STAGGER and GRID items never span. Every other type spans the full row and gets
        // side margins.
        when {
            //瀑布流
            LayoutType.STAGGER == viewAdapter.layoutModel.type
                    || LayoutType.GRID == viewAdapter.layoutModel.type -> {
                // The height comes from the caller; the width is MATCH_PARENT.
                val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                lp.isFullSpan = false
                itemView.layoutParams = lp
            }
            //第一项占满整行
            LayoutType.HEADER_GRID == viewAdapter.layoutModel.type -> {
                val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                lp.isFullSpan = position == 0
                itemView.layoutParams = lp
            }

            else -> {
                val lp = paddingParam(height)
                lp.isFullSpan = true
                itemView.layoutParams = lp
            }

        }
    }

    /**
     * The model's left and right paddings become margins; a null side gives a margin of 0.
     */
    private fun paddingParam(height: Int) = (StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).apply {
        leftMargin = viewAdapter.layoutModel.paddingLeft?.toInt() ?: 0
        rightMargin = viewAdapter.layoutModel.paddingRight?.toInt() ?: 0
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
    }
}
