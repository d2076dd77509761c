/*
 * Shows a grid card as one horizontally scrolling row of items and reports which items are fully
 * on screen to the card's tracking manager. Binding hides the paged container, shows the scroll
 * container, sets up a one-row horizontal layout, a new TopEnterAdapter and a scroll listener,
 * then loads the items. Exposure is reported from two places: the listener when scrolling comes to
 * rest, and onValidExpose, which first clears the tracker's cache. onValidExpose works through the
 * stored viewHolder, so it reports nothing until a bind has run.
 */
package com.cytavel.library.lego.helper.grid

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.helper.grid.adapter.SpaceItemDecoration
import com.cytavel.library.lego.helper.grid.adapter.TopEnterAdapter
import com.cytavel.library.lego.helper.grid.model.GridListEntity

/**
 * @Describe   横向单排滑动样式
 *
 */
class GridCardSingRowScrollStyle(pageKey: String, cardKey: String) : GridCardStyle(pageKey,cardKey) {

    /**
     * Stored by onValidExpose's caller path only through onBindViewHolder; while it is null,
     * onValidExpose reports nothing.
     */
    var viewHolder: AbsGridCard.VH? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the idle state reports, so items passed over during a fling or drag are not
            // counted.
            when(recyclerView.scrollState) {
                //0 RecyclerView停止滚动
                RecyclerView.SCROLL_STATE_IDLE -> {
                    // Only completely visible positions count; a partly clipped item at either
                    // edge is left out.
                    val firstVisibleItemPosition = (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition = (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()

                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                        // 在这里处理完全可见的item
                        val ta = recyclerView.adapter as? TopEnterAdapter
                        // Bounds guard for subList, e.g. first 2 and last 4 with 5 items gives
                        // subList(2, 5), which holds items 2, 3 and 4.
                        if (ta != null && firstVisibleItemPosition <= lastVisibleItemPosition && lastVisibleItemPosition < ta.items.size) {
                            val list = ta.items.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1)
                            ta.trackManager?.trackExpose(list)
                        }
                    }                        }
            }
        }
    }

    override fun onBindViewHolder(context: Context?, vh: AbsGridCard.VH?, data: GridListEntity?) {
        vh ?: return
        context ?: return
        viewHolder = vh
        vh.vgContentPageStyle?.visibility = View.GONE
        vh.vgContentScrollStyle?.visibility = View.VISIBLE
        vh.recyclerView?.apply {
            // A span count of 1 with horizontal orientation lays all items out in a single row.
            layoutManager = GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
            // The RecyclerView is reused across binds, so adding the decoration every time would
            // stack the spacing.
            if (itemDecorationCount == 0){
                addItemDecoration(SpaceItemDecoration(context,
                    data?.extensionStyle?.lineSpacing,
                    data?.extensionStyle?.columnSpacing))
            }
            itemAnimator = null
            // A new adapter is built on every bind and shares this style's trackManager.
            adapter = TopEnterAdapter(cardKey,context, data?.extensionStyle, trackManager)
            // Removing first keeps a rebind from registering the same listener twice and reporting
            // each stop twice.
            removeOnScrollListener(scrollListener)
            addOnScrollListener(scrollListener)
        }
        (vh.recyclerView?.adapter as TopEnterAdapter).setData(data?.items)
        vh.horizontalScrollbarIndicator?.visibility = View.INVISIBLE
    }

    /**
     * Uses the same fully visible range as the scroll listener, but clears the tracker cache
     * before reporting.
     */
    override fun onValidExpose(position: Int) {
        val firstVisibleItemPosition = (viewHolder?.recyclerView?.layoutManager as? GridLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
        val lastVisibleItemPosition = (viewHolder?.recyclerView?.layoutManager as? GridLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION

        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
            // 在这里处理完全可见的item
            val ta = viewHolder?.recyclerView?.adapter as? TopEnterAdapter
            if (ta != null && firstVisibleItemPosition <= lastVisibleItemPosition && lastVisibleItemPosition < ta.items.size) {
                val list = ta.items.subList(firstVisibleItemPosition, lastVisibleItemPosition + 1)
                ta.trackManager?.cleanCache()
                ta.trackManager?.trackExpose(list)
            }
        }
    }

    /**
     * Returns the fixed style value 2 for this style.
     */
    override fun getGridCarsStyle(): Int {
        return 2
    }
}
