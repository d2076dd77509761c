/*
 * A RecyclerView that hands adapter management and scrolling to a particular adapter over to a
 * layout delegate, chosen once by init from the config's engine. It also keeps an optional footer
 * holder and passes loading states on to it. Callers must call init first: before that, the
 * adapter methods do nothing, findAdapterPosition returns null and getAdapterCount returns 0.
 * Exceptions thrown during layout are reported to the tracker instead of being rethrown.
 * Aggregated visibility changes are passed to an optional listener.
 */
package com.cytavel.library.lego.core

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.core.ILayoutDelegate
import com.cytavel.library.lego.engine.v1.LayoutDelegateV1
import com.cytavel.library.lego.engine.v2.LayoutDelegateV2
import com.cytavel.library.lego.utils.LegoTrackHelper

open class LegoRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle) {

    /**
     * Null until init runs, so every method that goes through the delegate is a no-op before then.
     */
    private var layoutDelegate: ILayoutDelegate? = null

    var mFooter: IFooterHolder? = null
    /**
     * Starts true, so setting a footer holder is enough for isFooterShow to return true until
     * showFooter(false) is called.
     */
    private var displayFooter = true
    var visibilityChangeListener: ((Boolean) -> Unit)? = null

    init {
        setItemViewCacheSize(10)  //默认为2
        //利用缓存回收池,设置回收池个数
        val viewPool = RecycledViewPool()
        setRecycledViewPool(viewPool)
        // Only view type 0 gets the raised limit; every other view type keeps the pool's default
        // limit.
        viewPool.setMaxRecycledViews(0, 10)
        layoutAnimation = null
        itemAnimator = null
    }

    fun init(config: LayoutConfig): LegoRecyclerView {
        // Only STAGGER_RV selects the V2 delegate; any other engine value falls back to V1.
        // Calling init again replaces the current delegate.
        layoutDelegate = when (LayoutConfig.LayoutEngine.STAGGER_RV == config.engine) {
            true -> LayoutDelegateV2(this)
            else -> LayoutDelegateV1(this)
        }
        layoutDelegate?.init(config)
        // Returns this so construction and init can be chained.
        return this
    }

    fun addAdapters(viewAdapters: List<LayoutViewAdapter>) {
        layoutDelegate?.addAdapters(viewAdapters)
    }

    fun removeAdapters(viewAdapters: List<LayoutViewAdapter>) {
        layoutDelegate?.removeAdapters(viewAdapters)
    }

    fun setAdapters(viewAdapters: List<LayoutViewAdapter>) {
        layoutDelegate?.setAdapters(viewAdapters)
    }

    /**
     * The delegate maps a view position to the LayoutViewAdapter that owns it; returns null before
     * init.
     */
    fun findAdapterPosition(viewPos: Int): LayoutViewAdapter? {
        return layoutDelegate?.findAdapterPosition(viewPos)
    }

    fun getAdapterCount(): Int {
        return layoutDelegate?.getAdapterCount() ?: 0
    }

    fun smoothToPosition(pos: Int) {
        smoothScrollToPosition(pos)
    }

    fun setFooterHolder(footer: IFooterHolder) {
        mFooter = footer
    }

    fun showFooter(show: Boolean) {
        displayFooter = show;
    }

    fun isFooterShow(): Boolean {
        // Both conditions are needed: a holder must be set and showFooter must not have turned
        // display off.
        return mFooter != null && displayFooter
    }

    fun onLoading() {
        mFooter?.onLegoFooterLoading()
    }

    fun loadEnd() {
        mFooter?.loadEnd()
    }

    fun loadEndWithNoMore() {
        mFooter?.noMoreData()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        try {
            super.onLayout(changed, l, t, r, b)
        } catch (e: Exception) {
            // The exception is swallowed after tracking, so the layout pass ends without
            // rethrowing.
            LegoTrackHelper.trackException("rv_onLayout", "", e)
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // The listener runs after the superclass has handled the change and receives the same
        // aggregated flag.
        visibilityChangeListener?.invoke(isVisible)
    }

    fun smoothScrollToPosition(
        viewAdapter: LayoutViewAdapter?,
        position: Int = 0,
        pxOffset: Int = 0
    ) {
        // Unlike smoothToPosition, the position here is relative to the given adapter, with a
        // pixel offset; the delegate translates it.
        layoutDelegate?.smoothScrollToPosition(viewAdapter, position, pxOffset)
    }

}
