/*
 * Collects small RecyclerView and parsing helpers: visible-position lookups for linear and
 * staggered layout managers that return 0 for any other manager, a 1-based index for a data source
 * enum, and color parsing that falls back to white.
 */
@file:JvmName("CommonUtilsKt")

package com.cytavel.library.lego.utils

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.cytavel.library.lego.protocol.LegoDataSource

/**
 * 获取第一个可见的item
 */
fun RecyclerView.getFirstPos(): Int {
    return when (layoutManager) {
        is LinearLayoutManager -> {
            (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            (layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(null).run {
                if (this.isNotEmpty()) {
                    // For staggered grids this takes the first span's entry rather than the
                    // smallest position across all spans.
                    this[0]
                } else {
                    0
                }
            }
        }
        else -> return 0
    }
}

/**
 * 获取最后一个可见的item
 */
fun RecyclerView.getEndPos(): Int {
    // Same as getFirstPos, except that the staggered result is the largest position across all
    // spans.
    return when (layoutManager) {
        is LinearLayoutManager -> {
            (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }
        is StaggeredGridLayoutManager -> {
            (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null).run {
                if (this.isNotEmpty()) {
                    this.reduce { a, b -> maxOf(a, b) }
                } else {
                    // An empty array, as for a grid with no spans, gives 0.
                    0
                }
            }
        }
        else -> return 0
    }
}

fun getDataSourceType(dataSource: LegoDataSource): Int {
    // The index is shifted up by one, so the first enum constant gives 1 and the second gives 2.
    return LegoDataSource.values().indexOfFirst {
        it == dataSource
    } + 1
}


fun safeParseColor(color: String?, key: String? = ""): Int {
    // A null or blank color yields white without reporting anything.
    if (color.isNullOrBlank()) {
        return Color.WHITE
    }
    try {
        return Color.parseColor(color)
    } catch (e: Exception) {
        // An unparsable string is reported under error_color_config with the key, or an empty key
        // when it is null, and then also yields white.
        LegoTrackHelper.trackException("error_color_config", key ?: "", e)
    }
    return Color.WHITE
}
