/*
 * Sends exposure and click tracking events for grid items, each tagged with pageId and moduleName.
 * trackExpose compares each incoming list with the last list held in current, so only newly
 * appearing items get one combined block event plus a corner event each. Clicks do not use that
 * state. Nothing is sent while initializer is null.
 */
package com.cytavel.library.lego.helper.grid.helper

import com.cytavel.library.lego.helper.ClickInterceptor
import com.cytavel.library.lego.helper.grid.model.GridItemEntity
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.utils.GsonUtil

class GridCardTrackManager(var pageId: String? = null, var moduleName: String? = null) {

    var clickInterceptor: ClickInterceptor? = null

    /**
     * Holds the last exposed list. If set to null, trackExpose treats every item as already seen
     * and reports nothing.
     */
    var current: MutableList<GridItemEntity>? = mutableListOf()

    fun cleanCache() {
        // After clearing, the next trackExpose reports every item it receives.
        current?.clear()
    }

    fun trackExpose(items: List<GridItemEntity>?) {
        // Returning early leaves the snapshot as it was, so an empty refresh does not make the
        // earlier items count as new next time.
        if (items.isNullOrEmpty()) {
            return
        }
        val diff = mutableListOf<GridItemEntity>()
        // Items are matched with GridItemEntity equality. Example: current holds A and B and items
        // holds B and C, so only C goes into diff, and current then becomes B and C.
        items.forEach {
            if (!(current?.contains(it) ?: true)) {
                //检测区别. 如果一样就不曝光
                diff.add(it)
            }
        }
        trackExposeGrid(diff)
        diff.forEach {
            trackExposeCorner(it)
        }
        current?.clear()
        current?.addAll(items)
    }

    private fun trackExposeGrid(diff: List<GridItemEntity>) {
        if (diff.isEmpty()) {
            return
        }
        // All new items share one event. Their track info maps become one JSON array under
        // xidlist.
        val arrayInfo = diff.map {
            it.createTrackInfo()
        }.let {
            ArrayList(it)
        }
        initializer?.trackExpose("platform", "LEGO_block", "block", hashMapOf(
                "page_id" to (pageId
                        ?: ""),
                "module_name" to (moduleName ?: ""),
                "xidlist" to (GsonUtil.jsonFromObject(arrayInfo)
                ?: "")
        ))
    }

    private fun trackExposeCorner(item: GridItemEntity) {
        if (item.isCornerShow) {
            initializer?.trackExpose("platform", "LEGO_block",
                    "block_subscript", hashMapOf(
                    "page_id" to (pageId
                            ?: ""),
                    "module_name" to (moduleName ?: ""),
                    "id" to (item.cornerMarkDisplayEntity?.guid
                            ?: ""),
                    "gridName" to (item.cornerMarkDisplayEntity?.gridName
                            ?: ""),
                    "corner_type" to item.cornerMarkDisplayEntity?.resourceType.toString(),
                    "slotId" to (item.cornerMarkDisplayEntity?.slotId
                            ?: ""),
                    "creativeId" to (item.cornerMarkDisplayEntity?.creativeId
                            ?: "")
            ))
        }
    }

    fun trackClickGrid(item: GridItemEntity) {

        initializer?.trackClick("platform", "LEGO_block",
                "block", hashMapOf<String, String>().apply {
            // createTrackInfo entries are added last, so any page_id or module_name key it returns
            // replaces these values.
            put("page_id", pageId ?: "")
            put("module_name", moduleName ?: "")
            putAll(item.createTrackInfo())
        })
        trackClickCornerMark(item)
    }

    private fun trackClickCornerMark(item: GridItemEntity) {
        // A click reports a shown corner mark every time, with no comparison against earlier
        // clicks.
        if (item.isCornerShow) {
            initializer?.trackClick("platform", "LEGO_block",
                    "block_subscript", hashMapOf<String, String>().apply {
                put("page_id", pageId ?: "")
                put("module_name", moduleName ?: "")
                putAll(item.cornerMarkDisplayEntity?.createTrackCornerInfo() ?: hashMapOf())
            })
        }
    }


}
