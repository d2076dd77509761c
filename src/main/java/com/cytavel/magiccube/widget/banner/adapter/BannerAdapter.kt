package com.cytavel.magiccube.widget.banner.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * The pages of a Banner, one per data entry. With an infinite loop of more than one page the pager
 * holds two more items: a copy of the last page before the first and a copy of the first after
 * the last, so a swipe past either end goes on to the other; getRealPosition maps a pager item
 * back to its data index.
 */
abstract class BannerAdapter<T, VH : RecyclerView.ViewHolder>(datas: MutableList<T>?) : RecyclerView.Adapter<VH>() {

    private var datas: MutableList<T> = datas ?: ArrayList()

    /** 2 when the banner loops infinitely, else 0; set by the banner. */
    internal var increaseCount = 0

    val realCount: Int
        get() = datas.size

    /** Shows these entries; the list is kept, not copied. */
    fun setDatas(datas: MutableList<T>?) {
        this.datas = datas ?: ArrayList()
        notifyDataSetChanged()
    }

    /** With 3 entries looping: item 0 is entry 2, items 1..3 are entries 0..2, item 4 is entry 0. */
    fun getRealPosition(position: Int): Int {
        val count = realCount
        if (increaseCount == 0 || count <= 1) return position
        return when (position) {
            0 -> count - 1
            count + 1 -> 0
            else -> position - 1
        }
    }

    fun getRealData(position: Int): T = datas[getRealPosition(position)]

    override fun getItemCount(): Int = if (realCount > 1) realCount + increaseCount else realCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        val realPosition = getRealPosition(position)
        onBindView(holder, datas[realPosition], realPosition, realCount)
    }

    abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun onBindView(holder: VH?, data: T?, position: Int, size: Int)
}
