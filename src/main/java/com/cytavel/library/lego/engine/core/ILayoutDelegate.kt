package com.cytavel.library.lego.engine.core

import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.engine.LayoutConfig

/**
 * @description 布局引擎层(需实现)
 */
interface ILayoutDelegate {
    /**
     * 初始化引擎
     */
    fun init(config: LayoutConfig)

    /**
     * 添加适配器
     */
    fun addAdapters(viewAdapters: List<LayoutViewAdapter>)

    /**
     * 删除适配器
     */
    fun removeAdapters(viewAdapters: List<LayoutViewAdapter>?)

    /**
     * 顶替适配器
     *
     * @param viewAdapters 待添加的视图适配器
     */
    fun setAdapters(viewAdapters: List<LayoutViewAdapter>)

    /**
     * 滑动到指定view适配器、指定相对偏移
     *
     * @param viewAdapter 目标view适配器
     * @param position 目标数据位置(默认为0)
     * @param pxOffset 目标相对偏移(默认为0)
     */
    fun smoothScrollToPosition(viewAdapter: LayoutViewAdapter?, position: Int = 0, pxOffset: Int = 0)

    /**
     * 滑动到指定位置
     *
     * @param pos 数据位置
     */
    @Deprecated("不再使用")
    fun smoothToPosition(pos: Int)

    /**
     * Number of view adapters currently held by the engine.
     */
    fun getAdapterCount(): Int

    /**
     * Finds the view adapter for a view position. The result may be null.
     */
    fun findAdapterPosition(viewPos: Int): LayoutViewAdapter?
}
