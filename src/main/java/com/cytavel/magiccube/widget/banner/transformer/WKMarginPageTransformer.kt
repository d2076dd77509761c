/*
 * Shifts each ViewPager2 page along the pager's axis to put gaps between neighbouring pages. The
 * shift is pageSpacing scaled by the page's position, clamped to [-1, 1]. The last two pages get a
 * different offset based on tailEdgeWidth when three conditions hold: the list is finite, it has
 * at least two items, and alignEndSide is true. With that adjustment, the last page rests at
 * tailEdgeWidth instead of 0. The pager is found by walking up from the page, and a page that is
 * not hosted this way is left untouched.
 */
package com.cytavel.magiccube.widget.banner.transformer

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Description : 支持边距和尾部 padding
 */
class WKMarginPageTransformer(
    var pageSpacing: Float,
    var headEdgeWidth: Float,
    var tailEdgeWidth: Float,
    var isInfiniteLoop: Boolean,
    var alignEndSide: Boolean?,
) : ViewPager2.PageTransformer {

    /**
     * Returns the pager only when the page sits directly in a RecyclerView whose parent is a
     * ViewPager2. Otherwise it returns null, and transformPage returns early.
     */
    private fun requireViewPager(page: View): ViewPager2? {
        // ViewPager2
        //   -> RecyclerView
        //     -> our View
        val parent = page.parent
        val parentParent = parent.parent
        return if (parent is RecyclerView && parentParent is ViewPager2) {
            parentParent
        } else null
    }

    override fun transformPage(page: View, position: Float) {
        val pager = requireViewPager(page) ?: return
        val orientation = pager.orientation
        // 计算偏移量，position 限制在 [-1, 1]
        val fraction: Float = when {
            // Pages further than one page away get the same offset as adjacent ones: position -2.5
            // gives fraction -1 and offset -pageSpacing.
            position <= -1.0f -> -1.0f
            position >= 1.0f -> 1.0f
            else -> position
        }
        var offset: Float = pageSpacing * fraction
        // Any Throwable during the position lookup is swallowed, and offset keeps the plain
        // spacing value.
        try {
            val itemCount = pager.adapter?.itemCount ?: 0

            // alignEndSide must be exactly true; null counts as false.
            if (itemCount >= 2 && !isInfiniteLoop && alignEndSide == true) {
                ((pager.getChildAt(0) as? RecyclerView)?.let { recyclerView ->
                    recyclerView.getChildAdapterPosition(page)
                })?.let {
                    // For the last page, fraction 0 gives tailEdgeWidth and fraction 1 gives
                    // pageSpacing, with a linear blend in between. For example, tail 40, spacing
                    // 20 and fraction 0.5 give 40*0.5+0.5*20=30. Left of centre the page keeps the
                    // plain offset.
                    if (it == itemCount - 1) {
                        offset = if (fraction >= 0) {
                            tailEdgeWidth * (1 - fraction) + fraction * pageSpacing
                        } else {
                            offset
                        }


                    } else
                        if (it == itemCount - 2) {
                            // For the second-to-last page at or left of centre, the offset grows
                            // from 0 at position 0 to tailEdgeWidth - pageSpacing at position -1.
                            // For example, tail 40 and spacing 20 give 20 at -1.
                            offset = if (position <= 0) {
                                (tailEdgeWidth - pageSpacing) * -fraction
                            } else {
                                offset
                            }
                        }
                }
            }
        } catch (e: Throwable) {

        }

        when {
            // Horizontal pagers move the page on X and all others on Y. Both branches of the
            // position test write the same offset.
            orientation == ViewPager2.ORIENTATION_HORIZONTAL -> {
                // 水平
                if (position < 0) {
                    page.translationX = offset
                } else {
                    page.translationX = offset
                }
            }
            else -> {
                // 竖直
                if (position < 0) {
                    page.translationY = offset
                } else {
                    page.translationY = offset
                }
            }
        }
    }
}
