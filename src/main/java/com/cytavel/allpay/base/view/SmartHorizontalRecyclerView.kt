/*
 * Lets a horizontal RecyclerView take touches only when its laid-out items are wider than the view
 * itself; otherwise touches are left to the parent. After each measure and layout pass,
 * checkIfNeedScroll sums child widths and stores the outcome in shouldInterceptTouch, which both
 * touch overrides read.
 */
package com.cytavel.allpay.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 智能横向可滑动RecyclerView
 *
 * 功能特性：
 * 1. 当内容总宽度超过ViewGroup宽度时，自动启用滑动功能
 * 2. 当内容宽度小于等于ViewGroup宽度时，不拦截触摸事件，让父容器处理滑动
 * 3. 智能检测内容宽度变化，动态调整滑动状态
 */
class SmartHorizontalRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // 标记是否应该拦截触摸事件
    private var shouldInterceptTouch = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The check reruns after every measure and layout, since item or width changes alter the
        // result; with fixed bounds the new items are laid out only after measure.
        checkIfNeedScroll()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // 在布局完成后重新检测
        checkIfNeedScroll()
    }

    /**
     * 检测内容宽度是否超过ViewGroup宽度
     * 如果超过则启用滑动，否则禁用滑动拦截
     */
    private fun checkIfNeedScroll() {
        // With no layout manager set, the flag keeps its previous value.
        val layoutManager = layoutManager ?: return

        // 获取内容总宽度
        val contentWidth = if (layoutManager is LinearLayoutManager && layoutManager.orientation == HORIZONTAL) {
            // Only a LinearLayoutManager in horizontal orientation is measured; any other layout
            // manager yields zero width, so touches always go to the parent.
            calculateTotalContentWidth()
        } else {
            0
        }

        // 获取当前ViewGroup宽度
        val viewWidth = width

        // 判断是否需要启用滑动
        shouldInterceptTouch = contentWidth > viewWidth

        // 如果不需要滑动，确保滚动位置在起始位置
        if (!shouldInterceptTouch && scrollX != 0) {
            // The jump back to the first item runs only when scrolling is off and scrollX is
            // nonzero; content exactly as wide as the view counts as not needing a scroll.
            scrollToPosition(0)
        }
    }

    /**
     * 计算RecyclerView内容的总宽度
     * @return 内容总宽度（像素）
     */
    private fun calculateTotalContentWidth(): Int {
        val adapter = adapter ?: return 0
        // An adapter with no items yields zero, which disables interception.
        if (adapter.itemCount == 0) return 0

        var totalWidth = 0
        // Only the children currently attached are summed, not every adapter item, and padding and
        // item decorations are not added.
        val childCount = childCount

        // 累加所有子项的宽度
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null) {
                // Layout params that are not margin params contribute no margins.
                val params = child.layoutParams as? ViewGroup.MarginLayoutParams
                val leftMargin = params?.leftMargin ?: 0
                val rightMargin = params?.rightMargin ?: 0
                // For three children 100 px wide with 8 px margins on each side, the sum is 348,
                // which exceeds a 300 px view and enables scrolling.
                totalWidth += child.measuredWidth + leftMargin + rightMargin
            }
        }

        return totalWidth
    }

    /**
     * 拦截触摸事件
     * 当不需要滑动时，不拦截事件，让父容器处理
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // The flag reflects the latest measure or layout pass, not the current touch position.
        return if (shouldInterceptTouch) {
            super.onInterceptTouchEvent(e)
        } else {
            // 不拦截，让父容器处理滑动
            false
        }
    }

    /**
     * 处理触摸事件
     * 当不需要滑动时，不处理事件，让父容器处理
     */
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Returning false on the down event means this view itself does not take the gesture, so
        // its later events are not delivered here.
        return if (shouldInterceptTouch) {
            super.onTouchEvent(e)
        } else {
            // 不处理，让父容器处理
            false
        }
    }

}
