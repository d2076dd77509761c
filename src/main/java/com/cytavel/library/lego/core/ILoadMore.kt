package com.cytavel.library.lego.core

/** A card that loads more items when the list is scrolled to it. */
interface ILoadMore {
    var canLoadMore: Boolean

    /** load more even when the card is not the last visible one */
    var lazyLoad: Boolean

    fun loadMore()
    fun loadEndWithNoMoreData()
    fun revertStatus()
    fun setLoadMoreStatusListener(loadMoreListener: ILoadMoreCallback)
    fun readyToLoadMore(): Boolean
}
