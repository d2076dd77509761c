/*
 * Flattens an ordered list of LayoutViewAdapter sections into one RecyclerView adapter. A global
 * position is mapped to a section and a position inside it by adding up section item counts in
 * list order, and a view type is mapped back to its section through the card id and adapter id it
 * encodes. Adding sections gives CardAdapterDelegateV2 delegates a weak back-reference to this
 * adapter, and clearing or removing them sets it to null. Section-level notify calls are shifted
 * by the section's start offset before reaching RecyclerView, so a section's item count must
 * already reflect a change when it notifies.
 */
package com.cytavel.library.lego.engine.v2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.core.LayoutAdapter
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.helper.SimpleViewHolder
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.dLog
import com.cytavel.library.lego.utils.isDebug
import java.lang.ref.WeakReference

class LayoutAdapterV2(
    val data: MutableList<LayoutViewAdapter>,
    val config: LayoutConfig
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LayoutAdapter {

    /**
     * Returns the position inside the owning section, or -1 when the position is at or beyond the
     * total item count.
     */
    override fun findOffsetPosition(absolutePosition: Int): Int {
        val (position, _) = getViewAdapterByAbsolutePosition(absolutePosition) ?: return -1
        return position
    }

    fun findAdapterByPosition(viewPosition: Int): LayoutViewAdapter? {
        val (_, adapter) = getViewAdapterByAbsolutePosition(viewPosition) ?: return null
        return adapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type carries both ids, so the owning section is found without knowing a
        // position.
        val viewAdapter = getLayoutViewAdapterByViewType(viewType)

        var holder: RecyclerView.ViewHolder? = null
        if (viewAdapter != null) {
            holder = viewAdapter.onCreateViewHolder(parent, viewType)
        }
        // An empty plain View is the fallback when no section matches or the section creates no
        // holder, so RecyclerView always receives a holder.
        return holder ?: SimpleViewHolder(View(parent.context))
    }


    private fun getLayoutViewAdapterByViewType(viewType: Int): LayoutViewAdapter? {
        // The first section whose card id and adapter id both match wins, so a later section with
        // the same ids is never chosen here.
        return data.asSequence().find { adapter ->
            val cardId = LayoutViewAdapter.getCardId(viewType)
            val adapterId = LayoutViewAdapter.getAdapterId(viewType)
            cardId == adapter.cardId && adapterId == adapter.adapterId
        }
    }

    override fun getItemCount(): Int {
        // Recomputed on every call by summing all sections, so its cost grows with the number of
        // sections.
        return data.sumBy { it.getItemCount() }
    }

    override fun getItemViewType(position: Int): Int {
        // Int.MAX_VALUE is the view type for a position no section covers.
        val (relativePos, viewAdapter) = getViewAdapterByAbsolutePosition(position) ?: return Int.MAX_VALUE
        return viewAdapter.getItemViewType(relativePos)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skips positions that are stale against the current total count.
        if (position in 0 until itemCount) {
            val (relativePos, viewAdapter) = getViewAdapterByAbsolutePosition(position) ?: return
            viewAdapter.onBindViewHolder(holder, relativePos)
        }
    }

    /**
     * Walks sections keeping a running total. For example, with sizes [3, 0, 4] and position 5,
     * the totals are 3, 3 and then 7, which is greater than 5, so the result is the third section
     * at 5 - (7 - 4) = 2. Empty sections never match. Null is returned when the position reaches
     * the total.
     */
    fun getViewAdapterByAbsolutePosition(position: Int): Pair<Int, LayoutViewAdapter>? {
        var adapterSize: Int
        var prevTotalSize = 0
        var relativePos = 0
        var viewAdapter: LayoutViewAdapter? = null
        for (adapter in data) {
            adapterSize = adapter.getItemCount()
            prevTotalSize += adapterSize
            if (prevTotalSize > position) {
                relativePos = position - (prevTotalSize - adapterSize)
                viewAdapter = adapter
                break
            }
        }
        return relativePos to (viewAdapter ?: return null)
    }

    fun addAdapters(viewAdapters: List<LayoutViewAdapter>) {
        // Callers must pass at least one adapter, since the first element is read for logging.
        dLog("legotest", viewAdapters[0].cardKey, "engine2, addAdapters, [notifyDataSetChanged]")
        addNotify(viewAdapters)
    }

    private fun addNotify(viewAdapters: List<LayoutViewAdapter>) {
        for (viewAdapter: LayoutViewAdapter in viewAdapters) {
            val item = viewAdapter.delegate
            // The delegate gets a reference back to this container that does not keep it alive.
            if (item is CardAdapterDelegateV2) item.containerLayoutAdapter = WeakReference(this)
        }
        data.addAll(viewAdapters)
        // Appending sections moves no existing offsets, but a full refresh is sent anyway.
        notifyDataSetChanged()
    }

    fun setAdapters(viewAdapters: List<LayoutViewAdapter>) {
        // Back-references are cleared before the list, so replaced delegates stop pointing here.
        clearData()

        dLog("legotest", "engine2, setAdapters, [notifyDataSetChanged]")
        addNotify(viewAdapters)
    }

    fun clearData() {
        for (viewAdapter: LayoutViewAdapter in data) {
            val item = viewAdapter.delegate
            if (item is CardAdapterDelegateV2) {
                item.containerLayoutAdapter = null
            }
        }
        // No notify happens here: setAdapters notifies through addNotify, while a bare call leaves
        // RecyclerView stale until the next notify.
        data.clear()
    }

    // Returns 0 when the adapter is not part of this container
    private fun getStartPosition(tar: LayoutViewAdapter): Int {
        // Adds up the counts of the sections before the first one with matching ids. For example,
        // with sizes [3, 2, 4] and the third section as target, the result is 5.
        var startPosition = 0
        for (index: LayoutViewAdapter in data) {
            if (index.cardId == tar.cardId && index.adapterId == tar.adapterId) {
                return startPosition
            }
            startPosition += index.getItemCount()
        }
        return 0
    }

    fun notifyDataSetChanged(viewAdapter: LayoutViewAdapter) {
        dLog("legotest", viewAdapter.cardKey, viewAdapter.adapterId, "[notifyDataSetChanged]")
        notifyDataSetChanged()
    }

    fun notifyItemChanged(viewAdapter: LayoutViewAdapter, position: Int) {
        dLog("legotest", viewAdapter.cardKey, viewAdapter.adapterId, "[notifyItemChanged]", "position", position)
        protectNotify {
            // The position inside the section is shifted by the section's start. For example, a
            // section starting at 5 with position 1 notifies global position 6.
            notifyItemChanged(getStartPosition(viewAdapter) + position)
        }
    }

    /**
     * In debug builds exceptions propagate; otherwise they are tracked and replaced by a full
     * refresh, so the view still resyncs.
     */
    private fun protectNotify(biz: () -> Unit) {
        try {
            biz.invoke()
        } catch (e: Exception) {
            if (isDebug()) throw e
            LegoTrackHelper.trackException("protectNotify", "", e)
            notifyDataSetChanged()
        }
    }


    fun notifyItemInserted(viewAdapter: LayoutViewAdapter, position: Int) {
        dLog("legotest", viewAdapter.cardKey, viewAdapter.adapterId, "[notifyItemInserted] position", position)
        protectNotify {
            notifyItemInserted(getStartPosition(viewAdapter) + position)
        }
    }

    fun notifyItemRemoved(viewAdapter: LayoutViewAdapter, position: Int) {
        dLog("legotest", viewAdapter.cardKey, viewAdapter.adapterId, "[notifyItemRemoved]", "position", position)
        protectNotify {
            notifyItemRemoved(getStartPosition(viewAdapter) + position)
        }
    }

    fun notifyItemRangeRemoved(viewAdapter: LayoutViewAdapter, positionStart: Int, itemCount: Int) {
        dLog(
            "legotest",
            viewAdapter.cardKey,
            viewAdapter.adapterId,
            "[notifyItemRangeRemoved]",
            "positionStart",
            positionStart,
            "itemCount",
            itemCount
        )
        protectNotify {
            // Only the start is shifted; the count passes through unchanged.
            notifyItemRangeRemoved(getStartPosition(viewAdapter) + positionStart, itemCount)
        }
    }

    fun notifyItemRangeInserted(viewAdapter: LayoutViewAdapter, positionStart: Int, itemCount: Int) {
        dLog(
            "legotest",
            viewAdapter.cardKey,
            viewAdapter.adapterId,
            "[notifyItemRangeInserted]",
            "positionStart",
            positionStart,
            "itemCount",
            itemCount
        )
        protectNotify {
            notifyItemRangeInserted(getStartPosition(viewAdapter) + positionStart, itemCount)
        }
    }

    fun notifyItemRangeChanged(viewAdapter: LayoutViewAdapter, positionStart: Int, itemCount: Int) {
        dLog(
            "legotest",
            viewAdapter.cardKey,
            viewAdapter.adapterId,
            "[notifyItemRangeChanged]",
            "positionStart",
            positionStart,
            "itemCount",
            itemCount
        )
        protectNotify {
            notifyItemRangeChanged(getStartPosition(viewAdapter) + positionStart, itemCount)
        }
    }


    fun removeAdapters(viewAdapters: List<LayoutViewAdapter>?) {
        // A null list does nothing. Each removed section triggers its own full refresh.
        viewAdapters?.forEach { viewAdapter ->
            dLog(
                "legotest",
                viewAdapter.cardKey,
                viewAdapter.adapterId,
                "[removeAdapters] count",
                viewAdapter.getItemCount()
            )
            removeData(viewAdapter)
            notifyDataSetChanged()
        }
    }

    private fun removeData(cur: LayoutViewAdapter?) {
        if (cur == null) return
        val item = cur.delegate
        if (item is CardAdapterDelegateV2) item.containerLayoutAdapter = null
        // Removes the first element equal to cur.
        data.remove(cur)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The section is resolved from the holder's layout position against the current counts.
        val adapter = findAdapterByPosition(holder.layoutPosition)
        adapter?.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val adapter = findAdapterByPosition(holder.layoutPosition)
        adapter?.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Recycling resolves the section by view type rather than by position.
        val adapter = getLayoutViewAdapterByViewType(holder.itemViewType)
        adapter?.onViewRecycled(holder)
    }

    /**
     * A section not present in the list starts at 0, so the result is just position.
     */
    fun getPositionBaseViewAdapter(viewAdapter: LayoutViewAdapter, position: Int): Int {
        val itemStartPosition = getStartPosition(viewAdapter)
        return itemStartPosition + position
    }
}
