/*
 * Tracks paging state with four flags and a page counter, and reports changes to an optional
 * ILoadMoreCallback. refreshComplete turns loading more on. loadMore marks a load in progress and
 * calls onLoading. The caller then ends it with loadEnd or markLoadingData(false), or turns
 * further loading off with loadEndWithNoMoreData. readyToLoadMore decides whether a new request
 * may start.
 */
package com.cytavel.library.lego.helper

import com.cytavel.library.lego.core.ILoadMoreCallback

/**
 * Lego 的对分页的一些封装
 */
class LoadMoreHelper(var loadMoreListener: ILoadMoreCallback?, var lazyLoad : Boolean = false) {

    // 是否加载完
    private var isLoadEnd = false
    // 是否正在加载
    private var isLoading = false
    // 刷新完成
    private var mRefreshComplete = false
    // 可以加载更多
    private var canLoadMore = false

    // 当前页
    var curPage = 1
        private set

    private fun markIsLoading() {
        isLoadEnd = false
        isLoading = true
    }

    fun refreshComplete() {
        mRefreshComplete = true
        isLoadEnd = true
        isLoading = false
        canLoadMore = true
        // notifyLoadSuccess then increments this, so after a refresh curPage is 2.
        curPage = 1
        notifyLoadSuccess()
    }

    fun loadEnd() {
        isLoadEnd = true
        isLoading = false
        notifyLoadSuccess()
    }

    fun resetRefresh() {
        mRefreshComplete = false
    }

    // 可以加载
    fun readyToLoadMore(): Boolean {
        // True only after refreshComplete, or after revertStatus followed by a finished load, and
        // not while a load is in progress or after loadEndWithNoMoreData.
        return canLoadMore && isLoadEnd && !isLoading
    }

    fun isFirstPage(): Boolean {
        return curPage <= 1
    }

    fun markFistPage(){
        curPage = 1
    }

    fun loadMore() {
        markLoadingData(true)
        loadMoreListener?.onLoading()
    }

    fun markLoadingData(isLoadingData: Boolean) {
        if(isLoadingData){
            markIsLoading()
        }else{
            loadEnd()
        }
    }

    /**
     * 首页 并且标记正在加载数据
     */
    fun markLoadingFirstPage(){
        markFistPage()
        markLoadingData(true)
    }

    private fun notifyLoadSuccess() {
        // Each finished load moves to the next page, e.g. 2 after a refresh and 3 after the
        // following loadEnd.
        curPage++
        loadMoreListener?.onLoadEnd()
    }

    // 没有数据了
    fun loadEndWithNoMoreData(){
        // 不可以加载数了
        canLoadMore = false
        // Leaves isLoading and curPage unchanged.
        loadMoreListener?.onLoadEndWithNoMore()
    }

    fun revertStatus() {
        resetRefresh()
        // With isLoadEnd false, readyToLoadMore stays false until loadEnd or refreshComplete runs.
        isLoadEnd = false
        isLoading = false
        canLoadMore = true
    }
}
