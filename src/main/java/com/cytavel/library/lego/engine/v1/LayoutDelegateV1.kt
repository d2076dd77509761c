/*
 * Drives a LegoRecyclerView with vlayout. A lazily made layout manager and a top-level
 * LayoutAdapterV1 are attached in init; until init runs, rv has neither from this class. Lists of
 * LayoutViewAdapter are turned into their CardAdapterDelegateV1 delegates before being added, set
 * or removed, and each change is followed by a full refresh. Position helpers map between flat
 * list positions and the view adapters that own them. Behind feature switches, a scroll listener
 * re-checks gaps in a staggered section under the last visible item.
 */
package com.cytavel.library.lego.engine.v1

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.core.ILayoutDelegate
import com.cytavel.library.lego.utils.abOpened
import com.cytavel.library.lego.utils.abOpenedSpecific

class LayoutDelegateV1(var rv: LegoRecyclerView) : ILayoutDelegate {

    private val manager by lazy {
        return@lazy SafeVirtualLayoutManager(rv.context).apply {
            // Sets how many items are prefetched when this list is nested inside another scrolling
            // RecyclerView.
            setInitialPrefetchItemCount(4)
        }
    }

    private val layoutAdapter by lazy {
        LayoutAdapterV1(manager)
    }

    override fun init(config: LayoutConfig) {
        rv.layoutManager = manager
        rv.adapter = layoutAdapter

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only the section under the last visible item is checked. If it is a staggered
                // one, the private checkForGaps of its helper is called, provided layoutH still
                // holds a StaggeredGridLayoutHelper.
                if (optStagger()) {
                    fixTopGap(recyclerView)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && optStaggerV2()) {
                    fixTopGapV2(recyclerView)
                }
            }

            @Deprecated("没发现有实际效果")
            private fun fixTopGapV2(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    val pos = rv.findAdapterPosition(lastPosition)
                    if (LayoutType.STAGGER == pos?.layoutModel?.type) {
                        recyclerView.requestLayout()
                    }
                }
            }

            private fun fixTopGap(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val lastPosition = layoutManager.findLastVisibleItemPosition()
                    val pos = rv.findAdapterPosition(lastPosition)
                    if (LayoutType.STAGGER == pos?.layoutModel?.type) {
                        (pos?.delegate as? CardAdapterDelegateV1)
                                ?.layoutH
                                ?.get()
                                ?.let { it as? StaggeredGridLayoutHelper }
                                ?.let {
                                    checkGap(it)
                                }

                    }
                }
            }

            private fun optStagger(): Boolean {
                return abOpenedSpecific("lego_opt_stagger")
            }

            private fun optStaggerV2(): Boolean {
                return abOpened("lego_opt_stagger_v2")
            }


            /**
             * 通过反射调用 StaggeredGridLayoutHelper 的私有方法 checkForGaps
             */
            private fun checkGap(helper: StaggeredGridLayoutHelper) {
                // getDeclaredMethod throws NoSuchMethodException if the class has no such method,
                // and invoke wraps errors from checkForGaps in InvocationTargetException. Neither
                // is caught here, so both surface from onScrolled.
                val method = StaggeredGridLayoutHelper::class.java.getDeclaredMethod("checkForGaps")
                method.isAccessible = true
                method.invoke(helper)
            }
        })
    }

    override fun addAdapters(viewAdapters: List<LayoutViewAdapter>) {
        layoutAdapter.apply {
            addAdapters(createList(viewAdapters))
        }.notifyDataSetChanged()
    }

    /**
     * Entries whose delegate is not a CardAdapterDelegateV1 are dropped without notice, so the
     * result can be shorter than the input.
     */
    private fun createList(viewAdapters: List<LayoutViewAdapter>): List<DelegateAdapter.Adapter<RecyclerView.ViewHolder>> {
        return ArrayList<DelegateAdapter.Adapter<RecyclerView.ViewHolder>>().apply {
            viewAdapters.forEach {
                (it.delegate as? CardAdapterDelegateV1)?.let { it1 -> add(it1) }
            }
        }
    }

    /**
     * Replaces all sub-adapters, whereas addAdapters appends after the existing ones.
     */
    override fun setAdapters(viewAdapters: List<LayoutViewAdapter>) {
        layoutAdapter.apply {
            setAdapters(createList(viewAdapters))
        }.notifyDataSetChanged()
    }


    override fun smoothToPosition(pos: Int) {

    }

    /**
     * Returns null when no sub-adapter covers viewPos or when the owning delegate is not a
     * CardAdapterDelegateV1.
     */
    override fun findAdapterPosition(viewPos: Int): LayoutViewAdapter? {
        return (layoutAdapter.findAdapterByPosition(viewPos)?.second as? CardAdapterDelegateV1)?.viewAdapter
    }

    /**
     * Returns the total item count across all sub-adapters, not the number of sub-adapters.
     */
    override fun getAdapterCount(): Int {
        return layoutAdapter.itemCount
    }

    /**
     * Scrolls to the first item of the sub-adapter that matches viewAdapter by both cardId and
     * adapterId. Its flat index is found by summing the item counts of earlier sub-adapters. With
     * earlier sections of 3 and 2 items, count goes -1, 2, 4 and then 5. pxOffset is the gap kept
     * between that item and the list's start edge.
     */
    override fun smoothScrollToPosition(viewAdapter: LayoutViewAdapter?, position: Int, pxOffset: Int) {
        viewAdapter ?: return
        var count = -1
        var found = false
        val adaptersCount = layoutAdapter.adaptersCount
        for (i in 0 until adaptersCount) {
            val adapter = layoutAdapter.findAdapterByIndex(i)
            val adapterDelegateV1 = adapter as? CardAdapterDelegateV1 ?: continue
            val item = adapterDelegateV1.viewAdapter
            if (item != null) {
                if (item.cardId == viewAdapter.cardId &&
                        item.adapterId == viewAdapter.adapterId) {
                    count++
                    found = true
                    break
                } else {
                    count += item.getItemCount()
                    continue
                }
            } else {
                continue
            }
        }
        // A match with no items at the very end gives a count equal to itemCount, for example 3
        // after a single 3-item section. It steps back to 2, the last real item.
        if (count >= layoutAdapter.itemCount) {
            count--
        }
        // Nothing scrolls when no sub-adapter matches.
        if (count < 0 || !found) {
            return
        }
        manager.scrollToPositionWithOffset(count, pxOffset)
    }

    override fun removeAdapters(viewAdapter: List<LayoutViewAdapter>?) {
        if (viewAdapter.isNullOrEmpty()) {
            return
        }
        layoutAdapter.apply {
            removeAdapters(createList(viewAdapter))
        }.notifyDataSetChanged()
    }
}
