/*
 * Computes the same valid-exposure check as the strategy classes, but without stored state: the
 * recycler position, offsets and ratio are all passed in on each call. The result is null only for
 * a malformed item location array; every other rejection returns false.
 */
package com.cytavel.library.lego.support.expose

import android.view.View

import com.cytavel.library.lego.utils.logD
import kotlin.math.max
import kotlin.math.min

class ExposeUtil {
    companion object {
        /**
         * 计算是否有效曝光
         *
         * @param endOffset             结束偏移量，可视终点为 rv的Y坐标 + recyclerView.height - endOffset
         * @param validExposeHeightRate 有效曝光比例 默认是0.5, 即有效曝光规则为：
         * - *  1. 元素View高度减去顶部Padding和底部padding后 > 1
         * - *  2. 可视部分占元素View高度的比例 >= 有效曝光比例（可视范围再减去startOffset和endOffset）
         * @return itemLocInWindow 不是[x, y]形式时返回null
         */
        fun isValidExpose(
            itemView: View, itemLocInWindow: IntArray, recyclerView: View,
            rvLocInWindow: IntArray,
            startOffset: Int,
            endOffset: Int,
            validExposeHeightRate: Float = 0.5f
        ): Boolean? {
            if (itemLocInWindow.size != 2) {
                return null
            }
            val itemLocationY = itemLocInWindow[1]
            val itemHeight = itemView.height
            if (itemHeight - itemView.paddingTop - itemView.paddingBottom <= 1) {
                return false
            }

            // rvLocInWindow must hold at least two entries, because unlike itemLocInWindow its
            // size is not checked before indexing.
            val rvLocationY = rvLocInWindow[1]
            // 可视起点
            val start = rvLocationY + startOffset
            val itemLocationEnd = itemLocationY + itemHeight
            // 可视终点
            val end = rvLocationY + recyclerView.height - endOffset

            // Example: item at y=100 with height 400 ends at 500; recycler at y=200 with height
            // 1000, startOffset 50 and endOffset 0 gives start 250 and end 1200; min(500,1200) -
            // max(100,250) = 250 px visible, ratio 0.625, so it passes at 0.5.
            val visibleHeight = (min(itemLocationEnd, end) - max(itemLocationY, start)).coerceAtLeast(0)

            val visibleRate = if (itemHeight > 0) visibleHeight.toFloat() / itemHeight else 0f

            val result = visibleRate >= validExposeHeightRate

            logD("legoexpose") {
                "【ExposeUtil-有效曝光】itemY=$itemLocationY, itemH=$itemHeight, rvY=$rvLocationY, rvH=${recyclerView.height}, " +
                    "start=$start, end=$end, startOffset=$startOffset, endOffset(传入)=$endOffset, " +
                    "rate=$validExposeHeightRate, visibleRatio=$visibleRate, 屏幕高=${recyclerView.context.resources.displayMetrics.heightPixels}, 结果=$result"
            }
            return result
        }
    }
}
