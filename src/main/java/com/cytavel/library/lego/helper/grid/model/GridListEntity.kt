package com.cytavel.library.lego.helper.grid.model

import android.content.Context
import com.cytavel.library.lego.helper.grid.helper.CornerMarkManager
import com.cytavel.library.lego.protocol.LegoDataSource

/**
 * A grid card's module data: its items, laid out as row x column cells a page. style chooses the
 * layout (0 pages of rows, 1 rows scrolling sideways, 2 one scrolling row, 3 one page).
 */
data class GridListEntity(
    var items: MutableList<GridItemEntity>? = null,
    var style: Int? = null,
    var row: Float? = null,
    var column: Float? = null,
    /** 1: a page with fewer items than columns spreads them over the whole width. */
    var alignMode: Int? = null,
    var extensionStyle: GridExtensionStyleEntity? = null
) {
    /** Where the data came from; not part of equality. */
    var _dataSource: LegoDataSource? = null

    val pageSize: Int get() = ((row ?: 1f).toInt() * (column ?: 4f).toInt()).coerceAtLeast(1)

    /** Full pages only; a part page after them is the tail. */
    val pageCount: Int get() = (items?.size ?: 0) / pageSize

    fun hasTail(): Boolean = (items?.size ?: 0) % pageSize != 0

    fun maxItem1Page(): Int = pageSize

    fun isSinglePage(): Boolean = (items?.size ?: 0) <= pageSize

    fun isMultiPage(): Boolean = (items?.size ?: 0) > pageSize

    /**
     * Numbers the items' corner marks in list order and shows (status 2) only the first one not
     * clicked before; the others wait (status 0) until it is clicked.
     */
    fun updateData(context: Context?) {
        var shown = false
        items?.forEachIndexed { index, item ->
            val mark = item.cornerMarkDisplayEntity ?: return@forEachIndexed
            mark.cornerMarkIndex = index
            mark.gridName = mark.gridName ?: item.gridName
            mark.badgeStatus = if (!shown && mark.withCornerMarkOrDynamicIcon()
                && !CornerMarkManager.hasClicked(context, mark.guid)) {
                shown = true
                2
            } else 0
        }
    }
}
