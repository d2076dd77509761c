/*
 * Renders a grid card as a scrollable RecyclerView and reports the fully visible items for
 * exposure tracking. onBindViewHolder hides the paged container and chooses a grid. Single-page
 * data gets a vertical grid with the indicator hidden. Multi-page data gets a horizontal grid with
 * a scrollbar indicator. Each bind installs a new TopEnterAdapter and re-registers one shared
 * scroll listener. When scrolling stops, and when onValidExpose is called, the completely visible
 * range is read from the GridLayoutManager and that slice of adapter.items goes to the adapter's
 * trackManager. onValidExpose works through the viewHolder kept by the last bind, so it does
 * nothing until a bind has happened.
 */
package com.cytavel.library.lego.helper.grid

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.helper.grid.adapter.SpaceItemDecoration
import com.cytavel.library.lego.helper.grid.adapter.TopEnterAdapter
import com.cytavel.library.lego.helper.grid.helper.toBase375
import com.cytavel.library.lego.helper.grid.model.GridListEntity

class GridCardMultiRowScrollStyle(pageKey: String, cardKey: String) : GridCardStyle(pageKey, cardKey) {

    /**
     * Replaced on every bind; onValidExpose reads its RecyclerView to find the visible range.
     */
    var viewHolder: AbsGridCard.VH? = null

    // The layout manager and the adapter are both read from the RecyclerView that scrolled.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

            // Exposure is reported only once scrolling comes to rest, so items that just pass by
            // during a fling are not sent.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager
                as? GridLayoutManager
                val firstCompletelyVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
                        ?: -1

                val lastCompletelyVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition()
                        ?: -1

                // 合法性检测
                if (firstCompletelyVisibleItemPosition == -1 || lastCompletelyVisibleItemPosition == -1) {
                    return
                }
                // A RecyclerView that has no TopEnterAdapter, or a different one, is ignored.
                val adapter = (recyclerView.adapter as? TopEnterAdapter) ?: return

                // 合法性检测
                if (firstCompletelyVisibleItemPosition > lastCompletelyVisibleItemPosition || lastCompletelyVisibleItemPosition >= adapter.items.size) {
                    return
                }
                // subList's end is exclusive, hence the +1: visible positions 2..5 send items 2,
                // 3, 4 and 5. The checks above stop subList from throwing on an inverted range or
                // on positions past the end of items.
                adapter.trackManager?.trackExpose(adapter.items.subList(firstCompletelyVisibleItemPosition,
                        lastCompletelyVisibleItemPosition + 1))
            }
        }
    }

    override fun getGridCarsStyle(): Int {
        // The value 1 marks this scrolling style; GridCardOnePageStyle returns 3.
        return 1
    }

    override fun onBindViewHolder(context: Context?, vh: AbsGridCard.VH?, data: GridListEntity?) {
        if (vh == null) return
        if (context == null) return
        this.viewHolder = vh
        vh.vgContentPageStyle?.visibility = View.GONE
        vh.vgContentScrollStyle?.visibility = View.VISIBLE
        if (data?.isSinglePage() == true) {
            //居中模式下，条目数不超过指定列数时按条目数分列
            val columnCnt = data.column?.toInt()?:4
            // Centered mode with column 4 and 3 items gives the grid 3 spans and sets
            // extensionStyle.column to 3, so the items fill one row. With 0 items the range
            // 1..columnCnt fails and the configured count is used, which keeps the span count from
            // being 0.
            if (data.alignMode == 1 && (data.items?.size ?: 0) in 1..columnCnt) {
                vh.recyclerView?.layoutManager = GridLayoutManager(context, data.items?.size ?: 0, GridLayoutManager.VERTICAL, false)
                data.extensionStyle?.column = data.items?.size?.toFloat()?:0f
            } else {
                vh.recyclerView?.layoutManager = GridLayoutManager(context, columnCnt, GridLayoutManager.VERTICAL, false)
            }
            // A decoration is added only when none is present. The holder is rebound, and each
            // added decoration adds its own offsets, so the spacing would build up.
            if ((vh.recyclerView?.itemDecorationCount ?: 0) == 0) {
                vh.recyclerView?.addItemDecoration(
                        SpaceItemDecoration(context, data.extensionStyle?.lineSpacing, data.extensionStyle?.columnSpacing)
                )
            }
            vh.recyclerView?.adapter = TopEnterAdapter(cardKey, context, data.extensionStyle, trackManager)
            vh.recyclerView?.itemAnimator = null
            vh.horizontalScrollbarIndicator?.visibility = View.GONE
        }else if (data?.isMultiPage() == true) {
            //默认指定行数
            vh.recyclerView?.layoutManager = GridLayoutManager(context, data.row?.toInt() ?: 1, GridLayoutManager.HORIZONTAL, false)
            // Multi-page data scrolls horizontally, with data.row as the span count, or 1 when row
            // is missing.
            if ((vh.recyclerView?.itemDecorationCount ?: 0) == 0) {
                vh.recyclerView?.addItemDecoration(
                        SpaceItemDecoration(context, data.extensionStyle?.lineSpacing, data.extensionStyle?.columnSpacing)
                )
            }
            vh.recyclerView?.adapter = TopEnterAdapter(cardKey, context, data.extensionStyle, trackManager)
            vh.recyclerView?.itemAnimator = null
            vh.horizontalScrollbarIndicator?.visibility = View.VISIBLE
            vh.horizontalScrollbarIndicator?.setConfig(
                data.extensionStyle?.indicatorUnselectedColor,
                data.extensionStyle?.indicatorSelectedColor
            )
            vh.horizontalScrollbarIndicator?.bindRecycleView(vh.recyclerView)
            val layoutParams = vh.horizontalScrollbarIndicator?.layoutParams
            // The indicator spacing is applied only when the indicator's layout params support
            // margins.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin = data.extensionStyle?.indicatorSpacing.toBase375(context).toInt()
            }
        }
        // Removing before adding means repeated binds of the same holder leave exactly one
        // registration of the listener.
        vh.recyclerView?.removeOnScrollListener(scrollListener)
        vh.recyclerView?.addOnScrollListener(scrollListener)
        // Data that is neither single-page nor multi-page keeps whatever adapter is already on the
        // RecyclerView, and that adapter gets the new items.
        val adapter = (vh.recyclerView?.adapter as TopEnterAdapter)
        adapter.setData(data?.items)
    }

    /**
     * Uses the same visible-range checks as the scroll listener. The tracker's cache is cleared
     * first, and the position argument does not affect the result.
     */
    override fun onValidExpose(position: Int) {
        val layoutManager = viewHolder?.recyclerView?.layoutManager
        as? GridLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager?.findFirstCompletelyVisibleItemPosition()
                ?: -1

        val lastCompletelyVisibleItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition()
                ?: -1

        //合法性检测
        if (firstCompletelyVisibleItemPosition == -1 || lastCompletelyVisibleItemPosition == -1) {
            return
        }
        val adapter = (viewHolder?.recyclerView?.adapter as? TopEnterAdapter) ?: return

        //合法性检测
        if (firstCompletelyVisibleItemPosition > lastCompletelyVisibleItemPosition || lastCompletelyVisibleItemPosition >= adapter.items.size) {
            return
        }
        //埋点
        adapter.trackManager?.cleanCache()
        adapter.trackManager?.trackExpose(adapter.items.subList(firstCompletelyVisibleItemPosition,
                lastCompletelyVisibleItemPosition + 1))
    }
}
