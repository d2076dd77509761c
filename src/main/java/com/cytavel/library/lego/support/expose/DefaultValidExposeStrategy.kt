/*
 * Decides whether a list item counts as validly exposed by overlapping its vertical span with the
 * recycler's visible band, trimmed by startOffset at the top and endOffset at the bottom, and
 * comparing the visible share of the item's height with validExposeHeightRate. The recycler's
 * window position comes from the inherited rvLocInWindow field, which must be set before the call;
 * when it is null the recycler is treated as starting at y = 0.
 */
package com.cytavel.library.lego.support.expose

import android.view.View

import com.cytavel.library.lego.utils.logD

internal open class DefaultValidExposeStrategy : ValidExposeStrategy() {
    override fun validExpose(itemView: View, itemLocInWindow: IntArray, recyclerView: View): Boolean {
        if (itemLocInWindow.size != 2) {
            return false
        }
        val itemLocationY = itemLocInWindow[1]
        val itemHeight = itemView.height
        if (itemHeight - itemView.paddingTop - itemView.paddingBottom <= 1) {
            return false
        }
        
        val rvLocationY = rvLocInWindow?.get(1) ?: 0
        // rv可视范围，去掉首尾偏移量
        val rvStartPos = rvLocationY + startOffset
        val rvEndPos = recyclerView.height + rvLocationY - endOffset

        // 可视起点
        val start = rvStartPos.coerceAtLeast(itemLocationY)
        // 可视终点
        val itemLocationEnd = itemLocationY + itemHeight
        val end = rvEndPos.coerceAtMost(itemLocationEnd)

        // Example: item at y=900 with height 200 and a band of 0..1000 gives start 900 and end
        // 1000, so 100 px are visible, a ratio of 0.5, which meets the default rate.
        val visibleHeight = (end - start).coerceAtLeast(0)

        val visibleRate = if (itemHeight > 0) visibleHeight.toFloat() / itemHeight else 0f
        val result = visibleRate >= validExposeHeightRate

        logD("legoexpose") {
            "【默认策略-有效曝光】itemY=$itemLocationY, itemH=$itemHeight, rvY=$rvLocationY, start=$rvStartPos, end=$rvEndPos, " +
                "startOffset=$startOffset, endOffset字段=$endOffset, " +
                "actualEndOffset=${getActualEndOffset(recyclerView, rvLocInWindow ?: IntArray(2))}, " +
                "rate=$validExposeHeightRate, visibleRatio=$visibleRate, 结果=$result"
        }

        return result
    }
}
