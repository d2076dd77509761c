/*
 * Stops the pager from snapping to a page while ViewPager2 is being fake-dragged.
 */
package com.cytavel.magiccube.widget.snaphelpers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class PagerSnapHelperImpl(private val viewPager2: ViewPager2) : WKPagerSnapHelper() {
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        // No snap view means no snap, which leaves the fake drag in control.
        if (viewPager2.isFakeDragging) return null
        return super.findSnapView(layoutManager)
    }
}
