/*
 * Base class for pluggable exposure rules: subclasses implement validExpose using the mutable
 * settings held here, namely the ratio, the start and end offsets and a cached recycler window
 * position. rvLocInWindow stays null until a caller assigns it, and getActualEndOffset returns
 * endOffset unchanged unless a subclass overrides it.
 */
package com.cytavel.library.lego.support.expose

import android.view.View

abstract class ValidExposeStrategy {

    /**
     * 有效曝光规则比例,如需 减去顶部Padding和底部padding
     */
    open var validExposeHeightRate = DEFAULT_VALID_EXPOSE_RATE

    /**
     * Pixels removed from the top of the recycler's visible band.
     */
    open var startOffset: Int = 0

    open var endOffset: Int = 0

    /**
     * 是否允许外部自定义实现曝光规则
     */
    open var allowToCustomExposeRule: Boolean = false

    /**
     * 是否需要将rv的位置固定，不需要动态传入
     */
    open var rvFixInWindow: Boolean = true;

    open var rvLocInWindow: IntArray? = null

    /**
     * @param recyclerView RV
     * @param itemLocInWindow item在窗口中的位置数组，item的top坐标为数组位置1中的值，左边坐标为数组位置0中的值，即形如[x, y]
     */
    abstract fun validExpose(itemView: View, itemLocInWindow: IntArray, recyclerView: View) : Boolean

    /**
     * 获取实际使用的结束偏移量
     */
    open fun getActualEndOffset(recyclerView: View, rvLocInWindow: IntArray): Int {
        return endOffset
    }

    companion object {
        const val DEFAULT_VALID_EXPOSE_RATE = 0.5f
    }

}
