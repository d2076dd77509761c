/*
 * Paged list card: refresh restarts at page one, loadMore either hands off to a visible sub-binder
 * or marks loading and calls onLoadMore, and subclasses finish each load with one of the loadEnd
 * variants. canLoadMore gates readyToLoadMore, and loadMoreListener hears start, end and no-more
 * events.
 */
package com.cytavel.library.lego

import com.cytavel.library.lego.core.BaseLayoutBinder
import com.cytavel.library.lego.core.ILoadMore
import com.cytavel.library.lego.core.ILoadMoreCallback
import com.cytavel.library.lego.utils.abOpenedSpecificBasePage

/**
 * <p>
 * 上拉加载的卡片封装。
 * </p>
 */
abstract class LoadMoreCard : SimpleCard(), ILoadMore {
    /**
     * 是否能加载更多。
     */
    override var canLoadMore: Boolean = false
    /**
     * Starts at 1, and notifyLoadSuccess increments it, so after refreshComplete it is 2, the next
     * page to request.
     */
    protected var curPage: Int = 1
    var loadMoreListener: ILoadMoreCallback? = null
    /**
     * Item count at the last notification or show, which notifyInsert uses to work out the
     * inserted range.
     */
    private var lastCount = 0

    fun markFistPage() {
        curPage = 1
    }

    override var lazyLoad: Boolean = false

    override fun onCreate() {
        super.onCreate()
        curPage = 1
    }

    /**
     * 正在加载第一页
     */
    fun markLoadingFirstPage() {
        this.markFistPage()
        this.markLoadingData(true)
    }

    override fun refresh() {
        super.refresh()
        curPage = 1
        onRefresh()
    }

    override fun loadMore() {
        // When a sub-binder is visible it takes over paging, and the card's own loading state and
        // listener are left untouched.
        getVisibleLoadMoreSubBinder()?.also {
            it.loadMore()
        } ?: let {
            markLoadingData(true)
            loadMoreListener?.onLoading()
            onLoadMore()
        }
    }

    override fun refreshComplete() {
        super.refreshComplete()
        canLoadMore = true
        curPage = 1
        notifyLoadSuccess()
        changeLister?.onCardShow(this)
    }

    /**
     * 加载更多结束处理
     */
    private fun notifyLoadSuccess() {
        curPage++
        loadMoreListener?.onLoadEnd()
    }

    override fun show() {
        super.show()
        // This is the baseline for the first notifyInsert after showing.
        lastCount = getItemCount()
    }

    override fun loadEnd() {
        super.loadEnd()
        notifyInsert(false)
        notifyLoadSuccess()
    }

    fun loadEndRange(start: Int, end: Int) {
        super.loadEnd()
        notifyItemRangeChanged(start, end)
        notifyLoadSuccess()
    }

    fun updateLoadEnd() {
        notifyLoadSuccess()
    }

    /**
     * 这个方法拿不到start，有问题
     */
    override fun loadEndWithNoMoreData() {
        canLoadMore = false
        notifyInsert(true)
        loadMoreListener?.onLoadEndWithNoMore()
    }

    fun loadEndWithNoMoreDataRange(start: Int, end: Int) {
        canLoadMore = false
        notifyItemRangeChanged(start, end)
        loadMoreListener?.onLoadEndWithNoMore()
    }

    fun updateLoadEndWithNoMoreData() {
        canLoadMore = false
        loadMoreListener?.onLoadEndWithNoMore()
    }

    /**
     * If tempAbOptInsert is true, growth becomes a range insert (lastCount 10 and currentCount 15
     * give notifyItemRangeInsert(10, 5)). A shrunk list, or an unchanged one while more data
     * remains, triggers a full data change, and an unchanged list at the end notifies nothing. If
     * tempAbOptInsert is false, every call does a full change.
     */
    private fun notifyInsert(isEnd: Boolean) {
        // 这里不好验证这个方法是不是触发，以这个为准。
        val currentCount = getItemCount()
        if (tempAbOptInsert) {
            if (currentCount < lastCount) {
                notifyDataChange()
            } else if (currentCount == lastCount) {
                if (!isEnd) {
                    notifyDataChange()
                }
            } else {
                notifyItemRangeInsert(lastCount, currentCount - lastCount)
            }
        } else {
            notifyDataChange()
        }

        lastCount = currentCount
    }

    /**
     * Evaluated once per card on first use and keyed by this card's pageKey.
     */
    private val tempAbOptInsert by lazy {
        abOpenedSpecificBasePage("lego_ab_insert_opt_string", pageKey)
    }

    open fun getVisibleLoadMoreSubBinder(): BaseLayoutBinder? {
        return null
    }

    protected open fun onRefresh() {

    }

    protected open fun onLoadMore() {

    }

    protected fun isFirstPage() = curPage <= 1


    override fun revertStatus() {
        super.revertStatus()
        canLoadMore = true

    }

    override fun setLoadMoreStatusListener(loadMoreListener: ILoadMoreCallback) {
        this.loadMoreListener = loadMoreListener
    }

    override fun readyToLoadMore(): Boolean {
        // A visible sub-binder's answer wins; otherwise paging needs both canLoadMore and the
        // parent's readiness.
        return getVisibleLoadMoreSubBinder()?.readyToLoadMore() ?: (canLoadMore && super.readyToLoadMore())
    }
}
