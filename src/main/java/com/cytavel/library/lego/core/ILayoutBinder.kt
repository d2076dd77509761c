/*
 * Defines what a content provider implements so that an ItemViewAdapter can hand it item count,
 * view-type choice, holder creation and binding, attach state and exposure checks. The binder
 * works only with user-level view types, and the adapter adds and strips its card/adapter prefix
 * around them.
 */
package com.cytavel.library.lego.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.engine.support.IModulePerformance

/**
 * 用户layout接口
 */
interface ILayoutBinder {

    /**
     * Content types use 0..90, and INVALID_VIEW_TYPE is 99, outside that range. ItemViewAdapter
     * uses 99 to mark a type that is out of range or whose lookup threw. GAP_TOP and GAP_BOTTOM
     * (91, 92) sit just above the content range, so they cannot collide with any valid content
     * type.
     */
    companion object {
        //用户使用的有效type起始值
        const val CONTENT_MIN_VIEW_TYPE = 0

        //用户使用的有效type最大值
        const val CONTENT_MAX_VIEW_TYPE = 90

        //用户使用的无效type
        const val INVALID_VIEW_TYPE = CONTENT_MAX_VIEW_TYPE + 9

        const val GAP_TOP_VIEW_TYPE = CONTENT_MAX_VIEW_TYPE + 1
        const val GAP_BOTTOM_VIEW_TYPE = CONTENT_MAX_VIEW_TYPE + 2
    }

    //设置attach状态
    fun setAttachedState(isAttached: Boolean)

    fun isAttached(): Boolean

    fun onValidExpose(position: Int)

    fun isValidExpose(
        itemView: View,
        itemLocInWindow: IntArray,
        recyclerView: View,
        rvLocInWindow: IntArray,
        startOffset: Int,
        endOffset: Int
    ): Boolean?

    /**
     * 不能为{@link #INVALID_VIEW_TYPE}
     * @return 返回值在【{@link #CONTENT_MIN_VIEW_TYPE} ~ {@link #CONTENT_MAX_VIEW_TYPE}】
     */
    fun getMultiViewType(position: Int = 0): Int = 0

    /**
     * 绑定layout布局
     */
    fun onBindLayoutView(layoutView: View)

    /**
     * 取消绑定layout布局
     */
    fun onUnBindLayoutView(layoutView: View)

    val perf: IModulePerformance?

    fun getLayoutExtra(): LayoutBinderExtra?

    fun getItemCount(): Int

    fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int)

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder)

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder)

    fun onViewRecycled(holder: RecyclerView.ViewHolder)

}
