/*
 * Shared base for layout binders: it holds the adapter, a load-more helper and the layout config,
 * and turns data and load-state changes into adapter notifications. init must run before the
 * load-more methods have any effect, since each of them does nothing while loadMore is null.
 * refresh records the current item count, and show compares against it when the config's
 * notifyType is 2, choosing a ranged change over a full reset. Exposure checks go to ExposeUtil
 * only when a subclass supplies a rate, and the attach state is a plain flag that callers set.
 */
package com.cytavel.library.lego.core

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.support.IModulePerformance
import com.cytavel.library.lego.helper.LoadMoreHelper
import com.cytavel.library.lego.support.expose.ExposeUtil

abstract class BaseLayoutBinder : ILayoutBinder {
    /**
     * Set by the owning adapter through setAttachedState, so attach and detach callbacks fire once
     * per transition.
     */
    private var isAttachState = false
    override var perf: IModulePerformance? = null
    open var notifyBySelf = true
    var adapter: LayoutViewAdapter? = null
    var loadMore: LoadMoreHelper? = null
    /**
     * Item count captured by refresh; zero means there is no baseline, which forces a full notify
     * in refreshPoorNotifyShow.
     */
    private var lastCountWhenRefresh = 0
    var layoutConfig: LayoutConfig? = null

    /**
     * Replaces any previous helper; lazyLoad is passed straight to LoadMoreHelper.
     */
    fun init(loadMoreCallback: ILoadMoreCallback, lazyLoad: Boolean = false) {
        loadMore = LoadMoreHelper(loadMoreCallback, lazyLoad)
    }

    abstract fun layout(): LayoutModel

    override fun getLayoutExtra(): LayoutBinderExtra? {
        return null
    }

    override fun isAttached(): Boolean {
        return isAttachState
    }

    override fun setAttachedState(isAttached: Boolean) {
        isAttachState = isAttached
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {

    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {

    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {

    }

    /**
     * 当一个曝光任务执行的时候，请检查当前item在屏幕内可见性如预期则返回true，否之false，未配置曝光比率时返回null
     * @return true，如期曝光 false 不如期曝光 null，不曝光
     */
    override fun isValidExpose(
        itemView: View,
        itemLocInWindow: IntArray,
        recyclerView: View,
        rvLocInWindow: IntArray,
        startOffset: Int,
        endOffset: Int
    ): Boolean? {
        // With no rate there is no exposure check at all, so null is returned rather than false.
        val rate = getValidExposeRate() ?: return null
        return ExposeUtil.isValidExpose(
            itemView,
            itemLocInWindow,
            recyclerView,
            rvLocInWindow,
            startOffset,
            endOffset,
            rate.toFloat()
        )
    }

    override fun onValidExpose(position: Int) {

    }

    /**
     * 配置可曝光的比率，如果返回null，表明不进行曝光
     */
    open fun getValidExposeRate(): Float? {
        return null
    }

    override fun onBindLayoutView(layoutView: View) {

    }

    override fun onUnBindLayoutView(layoutView: View) {

    }

    fun show() {
        loadMore?.refreshComplete()

        layoutConfig?.let {
            // notifyType 2 selects the count-comparing notify path; any other value, or a null
            // config, falls through to a full reset.
            if (it.notifyType == 2) {
                refreshPoorNotifyShow()
                return
            }
        }

        showV1()
    }

    private fun showV1() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * 改进版本实现notify：
     * 刷新前后itemCount一致时只通知范围变化，否则全量刷新
     */
    private fun refreshPoorNotifyShow() {
        // Without a positive baseline from refresh, the range cannot be sized, so everything is
        // reset.
        if (lastCountWhenRefresh <= 0) {
            showV1()
            return
        }

        val newItemCount = getItemCount()
        // Example: 10 items before refresh and 10 after notifies positions 0 to 9; 10 before and
        // 12 after resets the whole adapter, because a range change over 10 would not cover the
        // two new items.
        if (newItemCount == lastCountWhenRefresh) {
            adapter?.notifyItemRangeChanged(0, newItemCount)
        } else {
            showV1()
        }

    }

    /**
     * 这个暂时不做开放
     */
    protected open fun onRefresh() {

    }


    fun refresh() {
        loadMore?.markLoadingData(true)
        // Taken before onRefresh runs, so the baseline is the count from before this refresh.
        lastCountWhenRefresh = getItemCount()
        onRefresh()
    }

    /**
     * 正在请求数据
     */
    fun markLoadingData(isLoadingData: Boolean) {
        loadMore?.markLoadingData(isLoadingData)
    }

    open fun onLoadMore() {

    }

    /**
     * 加载数据为空，展示没有数据页面
     */
    fun loadEndWithNoMoreData() {
        loadMore?.loadEndWithNoMoreData()
        notifyInsert(true)
    }

    /**
     * 更新block范围内的tag内容
     */
    fun loadEndWithNoMoreDataRange(start: Int, block: Int) {
        // Only the given span is redrawn; start and block are passed to the adapter unchecked.
        loadMore?.loadEndWithNoMoreData()
        adapter?.notifyItemRangeChanged(start, block)
    }

    /**
     * 只更新加载状态为没有更多数据，不刷新列表
     */
    fun updateLoadEndWithNoMoreData() {
        loadMore?.loadEndWithNoMoreData()
    }

    /**
     * 有数据，展示有数据页面
     */
    fun loadEnd() {
        loadMore?.loadEnd()
        notifyInsert(false)
    }

    /**
     * 只更新加载状态为加载结束，不刷新列表
     */
    fun updateLoadEnd() {
        loadMore?.loadEnd()
    }

    /**
     * 更新block范围内的tag内容
     */
    fun loadEndRange(start: Int, block: Int) {
        loadMore?.loadEnd()
        adapter?.notifyItemRangeChanged(start, block)
    }

    open fun readyToLoadMore(): Boolean {
        // Without a helper, loading more is never ready.
        return loadMore?.readyToLoadMore() ?: false
    }


    /**
     * 加载更多数据
     */
    open fun loadMore() {
        loadMore?.loadMore()
        onLoadMore()
    }

    /**
     * 标记首页
     */
    fun markLoadingFirstPage() {
        loadMore?.markLoadingFirstPage()
    }

    fun isFirstPage(): Boolean {
        // Without a helper, every page counts as the first.
        return loadMore?.isFirstPage() ?: true
    }

    /**
     * 刷新用这个
     */
    private fun notifyInsert(beyondEnd: Boolean) {
        // beyondEnd does not change the result; both load-end paths produce a full reset.
        adapter?.notifyDataSetChanged()
    }
}
