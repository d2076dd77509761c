/*
 * Renders a grid card as swipeable pages of grid items and reports which items were exposed.
 * Binding shows the paged container, hides the scrolling one, builds one RecyclerView grid per
 * page and hands them to a GridViewPagerAdapter on the holder's ViewPager, then sets up the dot
 * indicator. Each bind swaps out the page-change listeners it added on the previous bind. Exposure
 * goes through trackManager: ValidExposeListener reports a page's items when a new page is
 * selected, and onValidExpose clears the cache and reports the page currently shown.
 */
package com.cytavel.library.lego.helper.grid

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cytavel.library.lego.helper.grid.adapter.GridViewPagerAdapter
import com.cytavel.library.lego.helper.grid.adapter.GridViewPagerListener
import com.cytavel.library.lego.helper.grid.adapter.SpaceItemDecoration
import com.cytavel.library.lego.helper.grid.adapter.TopEnterAdapter
import com.cytavel.library.lego.helper.grid.helper.GridCardTrackManager
import com.cytavel.library.lego.helper.grid.helper.toBase375
import com.cytavel.library.lego.helper.grid.model.GridListEntity
import com.cytavel.library.lego.helper.grid.widget.indicator.ScrollingPagerIndicator
import kotlin.math.min

class GridCardMultiRowPageStyle(
    pageKey: String, cardKey: String
) : GridCardStyle(pageKey, cardKey) {

    /**
     * Kept from the last bind so onValidExpose can find the pager's current page; stays null until
     * a non-null holder is bound.
     */
    var viewHolder: AbsGridCard.VH? = null

    var gridViewPagerAdapter: GridViewPagerAdapter? = null
    var gridViewPagerListener: GridViewPagerListener? = null
    private var validExposeListener: ValidExposeListener? = null

    override fun onBindViewHolder(
        context: Context?, vh: AbsGridCard.VH?, data: GridListEntity?
    ) {
        if (vh == null) return
        viewHolder = vh

        vh.vgContentPageStyle?.visibility = View.VISIBLE
        vh.vgContentScrollStyle?.visibility = View.GONE

        initViewPager(vh, data, context)

        initIndicator(vh, data, context)
    }

    override fun getGridCarsStyle(): Int {
        return 0
    }

    private fun initViewPager(
        vh: AbsGridCard.VH,
        data: GridListEntity?,
        context: Context?
    ) {

        if (context == null) return

        // Missing data gives zero items and pages, and a missing column count falls back to 4.
        val size = data?.items?.size ?: 0
        val column = data?.column?.toInt() ?: 4

        val pageCount = data?.pageCount ?: 0
        val pageSize = data?.pageSize ?: 0
        val tailCount = if (data?.hasTail() == true) 1 else 0

        val views = ArrayList<RecyclerView>()
        // One page per pageCount, plus one more when hasTail is true. For example, with pageSize 8
        // and 10 items, page 1 takes items 8 until min(16, 10) = 10, so it holds 2 items.
        for (i in 0 until pageCount + tailCount) {
            val fromIndex = i * pageSize
            val endIndex = min((i + 1) * pageSize, size)
            val extensionEntity = data?.extensionStyle
            val pageItems = data?.items?.subList(fromIndex, endIndex)

            val recyclerView = RecyclerView(context).apply {
                layoutParams = ViewPager.LayoutParams()
                // alignMode 1: a page with fewer items than columns uses one column per item
                val needDynamicColumn = data?.alignMode == 1
                // For example, with alignMode 1, column 4 and a page of 3 items, the span count is
                // 3 and extensionStyle.column is set to 3.0. A page with 5 items keeps the span
                // count of 4.
                layoutManager = if (needDynamicColumn && (pageItems?.size
                        ?: 0) <= column
                ) {
                    GridLayoutManager(
                        context,
                        pageItems?.size ?: 0,
                        GridLayoutManager.VERTICAL,
                        false
                    ).apply {
                        data?.extensionStyle?.column = (pageItems?.size ?: 0).toFloat()
                    }
                } else {
                    GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false)
                }

                val lineSpacing = data?.extensionStyle?.lineSpacing
                val columnSpacing = data?.extensionStyle?.columnSpacing
                addItemDecoration(
                    SpaceItemDecoration(
                        context,
                        lineSpacing,
                        columnSpacing
                    )
                )
                itemAnimator = null
                // Each page gets its own TopEnterAdapter holding that page's slice.
                // getCurrentAdapter and ValidExposeListener read these adapters' items back for
                // exposure tracking.
                val pagerAdapter =
                    TopEnterAdapter(cardKey, context, extensionEntity, trackManager)
                pagerAdapter.setData(pageItems)
                adapter = pagerAdapter
            }
            views.add(recyclerView)
        }

        // Removes the listeners from the previous bind before new ones are made, so a rebound
        // holder does not keep old listeners that would also react to page changes.
        gridViewPagerListener?.let { vh.viewPager?.removeOnPageChangeListener(it) }
        validExposeListener?.let { vh.viewPager?.removeOnPageChangeListener(it) }
        gridViewPagerAdapter = GridViewPagerAdapter()
        gridViewPagerListener = GridViewPagerListener(
            vh.viewPager,
            gridViewPagerAdapter,
            vh.vgContent,
            vh.vgBackground
        )
        gridViewPagerListener?.let { vh.viewPager?.addOnPageChangeListener(it) }
        validExposeListener = ValidExposeListener(
            trackManager,
            gridViewPagerAdapter
        )
        validExposeListener?.let { vh.viewPager?.addOnPageChangeListener(it) }
        // The adapter is attached before setData, and height measurement runs last, once the page
        // views are in place.
        vh.viewPager?.adapter = gridViewPagerAdapter
        gridViewPagerAdapter?.setData(views)
        gridViewPagerAdapter?.scrollListener?.measureAndSetHeight()
    }

    private fun initIndicator(
        vh: AbsGridCard.VH,
        data: GridListEntity?,
        context: Context?
    ) {

        // When data is null or neither page check holds, the indicator's visibility is left as it
        // was.
        if (data?.isSinglePage() == true) {
            vh.vpIndicator?.visibility = View.GONE
        } else if (data?.isMultiPage() == true) {
            vh.vpIndicator?.visibility = View.VISIBLE
            vh.viewPager?.let { vh.vpIndicator?.attachToPager(it) }

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. In
            // that case the steps after the failing call, including the top margin, are skipped
            // and only a stack trace is printed.
            try {
                if (!TextUtils.isEmpty(data?.extensionStyle?.indicatorSelectedColor)) {
                    vh.vpIndicator?.setSelectedDotColor(Color.parseColor(data?.extensionStyle?.indicatorSelectedColor!!))
                }
                if (!TextUtils.isEmpty(data?.extensionStyle?.indicatorUnselectedColor)) {
                    vh.vpIndicator?.setDotColor(Color.parseColor(data?.extensionStyle?.indicatorUnselectedColor!!))
                }

                (vh.vpIndicator?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin =
                    data?.extensionStyle?.indicatorSpacing.toBase375(context).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The position argument is not used; the items come from whatever page the pager shows now.
     * The cache is cleared before the items are reported.
     */
    override fun onValidExpose(position: Int) {
        val adapter = getCurrentAdapter() ?: return
        val items = adapter.items ?: return
        trackManager?.cleanCache()
        trackManager?.trackExpose(items)
    }

    private fun getCurrentAdapter(): TopEnterAdapter? {
        val holder = viewHolder ?: return null
        val index = holder.viewPager?.currentItem ?: return null
        // An index at or past the number of page views gives null, so nothing is tracked.
        if (index < gridViewPagerAdapter?.views?.size ?: 0) {
            return gridViewPagerAdapter?.views?.get(index)?.adapter as? TopEnterAdapter
        }
        return null
    }

    /**
     * Tracks exposure on page selection using the same page views as the pager adapter it was
     * built with.
     */
    class ValidExposeListener(
        var manager: GridCardTrackManager?,
        var gridViewPagerAdapter: GridViewPagerAdapter?
    ) : ViewPager.OnPageChangeListener {

        /**
         * Starts at -1 so the first selection, even of page 0, is reported. A new instance is made
         * on each bind, so the value starts over.
         */
        var currentPosition = -1

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        override fun onPageSelected(position: Int) {
            // A repeated selection of the same position does nothing, so a page is reported once
            // per change.
            if (currentPosition != position) {
                currentPosition = position
                onPageSelectedNoRepeat(position)
            }
        }

        private fun onPageSelectedNoRepeat(position: Int) {
            val adapter = getCurrentAdapter(position)
            val list = adapter?.items
            manager?.trackExpose(list)
        }

        private fun getCurrentAdapter(position: Int): TopEnterAdapter? {
            // An out-of-range position gives a null adapter, and trackExpose then receives a null
            // list.
            return if (position < gridViewPagerAdapter?.views?.size ?: 0) {
                gridViewPagerAdapter?.views?.get(position)?.adapter as? TopEnterAdapter
            } else null
        }
    }
}
