package com.cytavel.library.lego.helper.grid.model

import android.content.Context
import com.cytavel.library.lego.helper.grid.helper.toBase375

/**
 * How a grid card looks. Sizes are on a 375-wide design; column may be fractional (4.5 shows
 * half a cell at the edge of a scrolling row).
 */
data class GridExtensionStyleEntity(
    var style: Int? = null,
    var column: Float = 4f,
    var background: Any? = null,
    var margin: GridSpaceEntity? = null,
    var padding: GridSpaceEntity? = null,
    var lineSpacing: Float? = null,
    var columnSpacing: Float? = null,
    var contentSpacing: Float? = null,
    var imageWidth: Float? = null,
    var imageHeight: Float? = null,
    var imageCornerRadius: Float? = null,
    var fontColor: String? = null,
    var fontSize: Float? = null,
    var fontStyle: String? = null,
    var indicatorSelectedColor: String? = null,
    var indicatorUnselectedColor: String? = null,
    var indicatorSpacing: Float? = null
) {
    /** The width of a cell: the card's inner width shared by the columns. */
    fun getItemWidth(context: Context?): Int {
        val inner = 375 - (margin?.left ?: 0) - (margin?.right ?: 0) - (padding?.left ?: 0) - (padding?.right ?: 0)
        return (inner.toFloat() / column.coerceAtLeast(1f)).toBase375(context).toInt()
    }

    fun getImageWidth(context: Context?): Int = imageWidth.toBase375(context).toInt()

    fun getImageHeight(context: Context?): Int = imageHeight.toBase375(context).toInt()
}

/** Margin or padding sides, on the 375-wide design. */
data class GridSpaceEntity(
    var top: Int? = null,
    var left: Int? = null,
    var right: Int? = null,
    var bottom: Int? = null
)
