/*
 * Resizes a ViewPager to fit its pages while swiping. Each page's height is measured and cached by
 * position; at rest the pager takes the current page's height, and mid-swipe the height is
 * interpolated toward the next page. Constructing the listener registers it on the adapter, which
 * clears the cache when pages are replaced.
 */
package com.cytavel.library.lego.helper.grid.adapter

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

class GridViewPagerListener(
    val viewPager: ViewPager?,
    val pagerAdapter: GridViewPagerAdapter?,
    val vgContent: ViewGroup?,
    val vgBackground: ViewGroup?
) : ViewPager.OnPageChangeListener {

    var curPage = 0

    private var lastPosition: Float = 0f
    private var pageHeights = SparseArray<Int>()

    private var nextPage = -1

    init {
        pagerAdapter?.scrollListener = this
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // A zero offset means the pager has settled on position, so that page becomes current and
        // the pager snaps to its height.
        if (positionOffset == 0f) {
            nextPage = -1
            curPage = position
            measureAndSetHeight()
        } else {
            // Mid-swipe, position is the left-hand page and the offset runs toward position + 1;
            // on the last page no next page exists, so nothing is interpolated.
            val nextPagePosition = if (position < (pagerAdapter?.count ?: 0) - 1) {
                position + 1
            } else {
                position
            }
            if (nextPagePosition > position) {
                setNextPageHeight(position, nextPagePosition, positionOffset)
            }
        }
        lastPosition = positionOffset
    }

    override fun onPageSelected(position: Int) {

    }

    fun measureAndSetHeight() {
        val heightPx = getCurPageHeight(curPage)
        if (heightPx > 0) {
            // A non-positive height leaves the pager's size unchanged.
            viewPager?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
        }
    }

    private fun setNextPageHeight(curPage: Int, nextPagePosition: Int, percent: Float) {
        if (curPage < 0) {
            return
        }
        if (nextPagePosition < 0) {
            return
        }
        val curPageHeight = getCurPageHeight(curPage)
        if (curPageHeight <= 0) {
            return
        }
        val nextPageHeight = getCurPageHeight(nextPagePosition)
        if (nextPageHeight <= 0) {
            return
        }
        val gap = nextPageHeight - curPageHeight
        if (gap != 0) {
            // interpolate the pager height between the current and the next page
            val margin: Float = curPageHeight + gap * percent
            // Example: current 400 px, next 600 px, offset 0.25 gives 400 + 200 * 0.25 = 450 px.
            if (margin > 0) {
                viewPager?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin.toInt())
            }
        }
    }

    private fun getCurPageHeight(current: Int): Int {
        if (current < 0) {
            return 0
        }
        // A missing or non-positive cached value triggers a fresh measurement, so a page measuring
        // 0 is remeasured on every call.
        val heightPx: Int = pageHeights.get(current, 0)
        return if (heightPx <= 0) {
            measurePageHeight(current)
        } else {
            heightPx
        }
    }

    private fun measurePageHeight(position: Int): Int {
        if (position < 0) {
            return 0
        }
        if ((pagerAdapter?.count ?: 0) <= 0) {
            return 0
        }
        var height: Int? = 0
        if (position <= (pagerAdapter?.count ?: 0) - 1) {
            val view = pagerAdapter?.views?.get(position)
            // Both specs are UNSPECIFIED, so this is the page's full content height, not limited
            // by the pager.
            view?.measure(0, 0)
            height = view?.measuredHeight
            pageHeights.put(position, height)
        }
        return height ?: 0
    }

    fun clearHeights() {
        pageHeights.clear()
    }
}
