/*
 * Scrolls a NestedScrollView just far enough that a RecyclerView item's bottom edge becomes
 * visible. It acts only when the item is currently laid out under a LinearLayoutManager, and the
 * work runs inside tryCatch.
 */
package com.cytavel.allpay.utils

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object ScrollUtil {

    fun scrollToPosition(scrollView: NestedScrollView?, rv: RecyclerView?, adapterPosition: Int) {
        tryCatch {
            if ((scrollView == null || rv == null)) {
                return@tryCatch
            }
            val layoutManager = rv.layoutManager
            if (layoutManager !is LinearLayoutManager) {
                return@tryCatch
            }
            // findViewByPosition returns only attached views, so an item that is not currently
            // laid out is logged and skipped.
            val findViewByPosition = layoutManager.findViewByPosition(adapterPosition)
            if (findViewByPosition == null) {
                AllPayLogger.w("scrollToPosition rv 没有找到 childSize=${rv.childCount} position=${adapterPosition} view")
                return@tryCatch
            }
            val itemLoc = IntArray(2)
            findViewByPosition.getLocationInWindow(itemLoc)
            val scrollLoc = IntArray(2)
            scrollView.getLocationInWindow(scrollLoc)
            // This is the item's bottom relative to the scroll view's top in window coordinates:
            // an item top of 900, a scroll view top of 200 and an item height of 150 give 850.
            val targetBottom = (itemLoc[1] - scrollLoc[1]) + findViewByPosition.height

            val scrollViewHeight = scrollView.height
            if (targetBottom > scrollViewHeight) {
                // The overflow is added to the current offset: a bottom of 850 in a 600-high view
                // with scrollY 100 scrolls to 350.
                val value = targetBottom - scrollViewHeight + scrollView.scrollY
                scrollView.smoothScrollTo(0, value)
                AllPayLogger.d("scrollToPosition scrollY=${value} targetBottom=$targetBottom scrollViewHeight=$scrollViewHeight")
            }
        }

    }
}
