/*
 * Renders a grid card as a ViewPager holding a single page, which is a vertical RecyclerView grid.
 * onBindViewHolder shows the paged container and hides the page indicator. It then builds a new
 * GridViewPagerAdapter with that one page backed by a TopEnterAdapter, and sets the ViewPager's
 * height to the page's measured height. onValidExpose finds the current page's TopEnterAdapter
 * through the stored viewHolder and gridViewPagerAdapter. It clears the tracker cache and reports
 * all of the page's items, including any that are not on screen.
 */
package com.cytavel.library.lego.helper.grid

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.cytavel.library.lego.helper.grid.adapter.GridViewPagerAdapter
import com.cytavel.library.lego.helper.grid.adapter.SpaceItemDecoration
import com.cytavel.library.lego.helper.grid.adapter.TopEnterAdapter
import com.cytavel.library.lego.helper.grid.model.GridListEntity
import com.cytavel.library.lego.utils.logD

class GridCardOnePageStyle(pageKey: String, cardKey: String) : GridCardStyle(pageKey, cardKey) {

    var viewHolder: AbsGridCard.VH? = null
    var gridViewPagerAdapter: GridViewPagerAdapter? = null

    override fun getGridCarsStyle(): Int {
        // The value 3 marks this one-page style; the scroll style returns 1.
        return 3
    }

    override fun onBindViewHolder(context: Context?, vh: AbsGridCard.VH?, data: GridListEntity?) {

        if (vh == null) return
        if (context == null) return
        this.viewHolder = vh
        vh.vgContentPageStyle?.visibility = View.VISIBLE
        vh.vpIndicator?.visibility = View.GONE
        vh.vgContentScrollStyle?.visibility = View.GONE
        this.gridViewPagerAdapter = GridViewPagerAdapter()
        vh.viewPager?.adapter = gridViewPagerAdapter
        // A missing column count falls back to 4 columns.
        val columnCnt = data?.column?.toInt()?:4
        val views = mutableListOf<RecyclerView>()

        val recycleView = RecyclerView(context)

        recycleView.layoutParams = ViewPager.LayoutParams()
        recycleView.layoutManager = GridLayoutManager(context, columnCnt, GridLayoutManager.VERTICAL, false)
        recycleView.addItemDecoration(SpaceItemDecoration(context, data?.extensionStyle?.lineSpacing, data?.extensionStyle?.columnSpacing))
        recycleView.itemAnimator = null
        val adapter = TopEnterAdapter(cardKey, context, data?.extensionStyle, trackManager)
        adapter.setData(data?.items)
        recycleView.adapter = adapter
        views.add(recycleView)
        gridViewPagerAdapter?.setData(views)
        // Each page is measured with UNSPECIFIED specs so it reports its full content height, and
        // the tallest page sets the ViewPager height. With the single page built here, that is
        // simply this grid's height.
        var maxHeight = 0
        for (view in views) {
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            maxHeight = Math.max(maxHeight, view.measuredHeight)
        }
        // When the measured height is 0, for example with no items, the ViewPager keeps its
        // existing layout params.
        if (maxHeight > 0) {
            vh.viewPager?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight)
        }
    }


    override fun onValidExpose(position: Int) {
        logD("YLG") { "onValidExpose.position:" + position }
        // The adapter is null before any bind or when the current index has no page, and then null
        // items are passed on.
        val adapter = getCurrentAdapter()
        val items = adapter?.items
        //埋点
        trackManager?.cleanCache()
        // Tracking goes through this style's trackManager, the same one handed to the
        // TopEnterAdapter above.
        trackManager?.trackExpose(items)
    }

    private fun getCurrentAdapter(): TopEnterAdapter? {
        // A missing view holder or ViewPager ends the lookup with null. The index is checked
        // against the page list so that get() is never called out of range.
        val index = viewHolder?.viewPager?.currentItem ?: return null
        if (index < (gridViewPagerAdapter?.views?.size?:0)) {
            val view = gridViewPagerAdapter?.views?.get(index)
            val adapter = view?.adapter
            if (adapter is TopEnterAdapter) {
                return adapter
            }
        }
        return null
    }
}
