/*
 * Expands a list layout into per-item scope data plus a lookup from item type to child layout.
 * Both collections are rebuilt only when the scan reports a change, and they are cleared together
 * on every rebuild.
 */
package com.cytavel.magiccube.v2.template

import android.util.SparseArray
import com.cytavel.magiccube.model.contractmodel.LayoutViewModel
import com.cytavel.magiccube.v2.data.ListItemScopeData

open class ListViewTemplate(private val layout: LayoutViewModel) : Template(layout) {

    val scopeDataList = ArrayList<ListItemScopeData>()
    /**
     * Keyed by the hashCode of each child's itemType, with a null type treated as empty; a later
     * child with the same hash replaces an earlier one.
     */
    val itemTypeVMMap = SparseArray<LayoutViewModel>()

    override fun doScan(){
        super.doScan()
        fillTemplate(layout.listData)
        fillTemplate(layout.initialScrollOffset)
        fillTemplate(layout.enableScrollAnimation)
        if (hasChanged) {
            val template = layout.childList
            val listData = layout.listData.getValue()
                .listValue()
            // A missing or empty list or child template leaves both collections empty.
            if (listData == null || listData.isEmpty() || template == null || template.isEmpty()) {
                scopeDataList.clear()
                itemTypeVMMap.clear()
                return
            }
            scopeDataList.clear()
            itemTypeVMMap.clear()
            for ((index, entry) in listData.withIndex()) {
                // Each entry carries its index, the item key, the parent whole and scope data, and
                // the list expression.
                val listItemScopeData = ListItemScopeData(
                    entry,
                    index,
                    layout.itemKey,
                    wholeData,
                    scopeData,
                    layout.listData
                )
                listItemScopeData.bindScopePrefixName(
                    layout.scopePrefixName,
                    layout.scopeIndexPrefixName
                )
                scopeDataList.add(listItemScopeData)
            }
            // Children that are not layouts are skipped.
            template.forEach { baseViewModel ->
                if (baseViewModel is LayoutViewModel) {
                    val itemType = baseViewModel.itemType.orEmpty()
                    val hashCode = itemType.hashCode()
                    itemTypeVMMap.put(hashCode, baseViewModel)
                }
            }
        }
    }

}
