/*
 * Pager adapter whose pages are a caller-supplied list of RecyclerViews; setData swaps the whole
 * list and first clears the attached listener's cached page heights so the new pages get measured
 * afresh.
 */
package com.cytavel.library.lego.helper.grid.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

class GridViewPagerAdapter : PagerAdapter() {

    val views by lazy { mutableListOf<RecyclerView>() }

    var scrollListener: GridViewPagerListener? = null

    override fun getCount(): Int = views.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Reporting every page as gone makes the pager rebuild all pages on notifyDataSetChanged, as
     * the list is replaced wholesale.
     */
    override fun getItemPosition(any: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = views[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is View) {
            container.removeView(obj)
        }
    }

    fun setData(curViews: MutableList<RecyclerView>) {
        scrollListener?.clearHeights()
        views.clear()
        views.addAll(curViews)
        notifyDataSetChanged()
    }

    fun clearNotify() {
        views.clear()
        notifyDataSetChanged()
    }
}
