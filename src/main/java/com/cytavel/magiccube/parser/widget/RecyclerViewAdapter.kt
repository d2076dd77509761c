/*
 * Shows a list's entries in a RecyclerView. The owner first binds the itemType-to-layout map, the
 * card context and the whole data, then resetDataList replaces every entry and redraws.
 * getItemViewType hands each entry's itemType to onCreateViewHolder, which wraps the item in a
 * fresh FrameLayout inside a ListItemViewHolder. onBindViewHolder passes the whole data and that
 * entry's scope to the holder.
 */
package com.cytavel.magiccube.parser.widget

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.v2.CardContext
import com.cytavel.magiccube.v2.data.Data
import com.cytavel.magiccube.v2.data.ListItemScopeData

/**
 * A list element's items: each entry is shown with the item layout of its itemType.
 */
class RecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemTypeVMMap = SparseArray<LayoutViewModel>()
    private var cardContext: CardContext? = null
    private var wholeData: Data? = null
    private val dataList = ArrayList<ListItemScopeData>()

    fun bindItemTypeVMMap(itemTypeVMMap: SparseArray<LayoutViewModel>) {
        this.itemTypeVMMap.clear()
        // Entries are copied into the adapter's own map after the old ones are cleared, so later
        // changes to the caller's array do not reach it.
        for (i in 0 until itemTypeVMMap.size()) this.itemTypeVMMap.put(itemTypeVMMap.keyAt(i), itemTypeVMMap.valueAt(i))
    }

    fun bindCardContext(cardContext: CardContext?) {
        this.cardContext = cardContext
    }

    fun bindWholeData(wholeData: Data?) {
        this.wholeData = wholeData
    }

    fun resetDataList(list: List<ListItemScopeData>) {
        dataList.clear()
        dataList.addAll(list)
        // Every item is redrawn, whatever changed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int = dataList[position].itemType

    /** An entry whose itemType has no item layout shows an empty item. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewModel = itemTypeVMMap[viewType]
            ?: return object : RecyclerView.ViewHolder(FrameLayout(parent.context)) {}
        val wrapperLayout = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The holder keeps the cardContext as it is now. A holder made before bindCardContext
        // keeps null, and its bindData returns at once without building the item.
        return ListItemViewHolder(wrapperLayout, parent, viewType, viewModel, cardContext, false)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ListItemViewHolder)?.bindData(wholeData, dataList[position])
    }
}
