/*
 * Decides when to load the next page of cards in a LegoRecyclerView, as a scroll listener and a
 * global-layout listener. On each downward scroll of at least 10 px it finds the last visible
 * adapter position and picks an ILoadMore card for it: the card at that position, skipping a shown
 * footer, or else a lazy ILoadMore module. loadMoreWhenEnd and startLoadMore then compare
 * positions and call the card's loadMore. The shared isLoading flag stops a second load until the
 * card reports readyToLoadMore again. While composeStart is true, layout passes load the first
 * extra page when a lazy last card fits on screen; onDestroy must be called to drop the layout
 * listener that init adds.
 */
package com.cytavel.library.lego.core

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.cytavel.library.lego.Card
import com.cytavel.library.lego.utils.abOpened
import com.cytavel.library.lego.utils.logD

/**
 * desc: 监听rv滑动到最后一个卡片的距离，触发加载
 */

class OnLoadMoreScrollerListener(
    private val legoRecyclerView: LegoRecyclerView,
    private val delegate: CardManager
) : RecyclerView.OnScrollListener(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * MIN_SCROLL_THRESHOLD is compared with dy in pixels; DEFAULT_PRE_LOAD_NUM is used whenever
     * the pre-load switch is off.
     */
    companion object {
        private const val MIN_SCROLL_THRESHOLD = 10
        private const val DEFAULT_PRE_LOAD_NUM = 0
    }

    /**
     * Set by startLoad and cleared only in loadMoreWhenEnd once the card reports readyToLoadMore;
     * while true, startLoad and startLoadMore do nothing and the layout path returns early.
     */
    private var isLoading = false
    private var totalItemCount: Int = 0
    /**
     * Number of items before the end at which loading may begin; it is read only when the
     * ENABLE_PRE_NUM_LOAD_MORE switch is on.
     */
    var preLoadNumber: Int = DEFAULT_PRE_LOAD_NUM

    /**
     * composeStart 为 true 时，onGlobalLayout 会检查最后一个模块是否需要自动加载
     */
    var composeStart = true


    /**
     * The layout listener stays registered until onDestroy removes it.
     */
    init {
        legoRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // ignore upward scrolls and small scrolls (< 10)
        if (dy < 0) {
            return
        }
        // Together with the check above, only scrolls with dy of 10 or more go on.
        if (Math.abs(dy) < MIN_SCROLL_THRESHOLD) {
            return
        }

        // Any exception while resolving positions or cards is swallowed, so that scroll event
        // simply loads nothing.
        try {
            val lm = recyclerView.layoutManager
            var visibleThreshold = 0
            // A shown footer occupies the last position, so the threshold of 1 lets the card just
            // before it count as the end.
            if (legoRecyclerView.isFooterShow()) {
                visibleThreshold = 1
            }
            // 获取列表的最后一个item在recyclerView内的索引值
            var lastVisibleItem = getLastPos(lm)
            // getLastPos already returns 0 for a null layout manager, so this check only stops the
            // work below.
            if (lm == null) return

            var baseView: ILoadMore? = null
            logD("legoloadmore") {"-onScrolled lastPosition $lastVisibleItem ${lm.itemCount} $dy"}

            // 当前页面，最后一个可见的是recyclerView上的最后一个
            if (lastVisibleItem == lm.itemCount - 1) {
                // -----------------有 recyclerView 最后一个元素 footer -----------------
                // lastVisibleItem 是 footer
                if (legoRecyclerView.isFooterShow()) {
                    logD("legoloadmore") {"有footer, lastPosition $lastVisibleItem"}
                    // lastVisibleItem --
                    lastVisibleItem--
                    if (lastVisibleItem < 0) return
                    // 取上一个loadmorecard
                    baseView = delegate.getLayoutByPosition(lastVisibleItem) as? ILoadMore
                    logD("legoloadmore") {"-onScrolled, lastposition card $baseView"}
                    // 没取到loadMoreCard时，找到第一个lazyLoad = true的card
                    if (baseView == null) {
                        // Modules are scanned in doWithEachModule order, and only the first lazy
                        // ILoadMore is kept; later ones are skipped by the early return.
                        delegate.doWithEachModule {
                            // 只在还没找到时才覆盖
                            if (baseView != null) {
                                return@doWithEachModule
                            }
                            val card = it.value
                            if (card is ILoadMore) {
                                if (card.lazyLoad) {
                                    baseView = card// LAZY
                                    logD("legoloadmore") {"==新方式找到loadMoreCard $card dy $dy"}
                                }
                            }
                        }
                    }
                } else {
                    // -----------------无 recyclerView 最后一个元素 footer -----------------
                    // lastVisibleItem 是最后一个card
                    // 取最后一个loadmorecard
                    baseView = delegate.getLayoutByPosition(lastVisibleItem) as? ILoadMore
                    if (baseView == null) {
                        // lastVisibleItem 不是 loadmorecard
                        // 取delegate的
                        val result = delegate.getLastModule()
                        val lastCard = result as? ILoadMore
                        logD("legoloadmore"){ "场景2 ${(lastCard as? Card)?.key} ${lastCard?.lazyLoad}" }
                        // 最后一个模块是懒加载时才使用
                        if (lastCard != null && lastCard.lazyLoad) {
                            // LAZY
                            baseView = lastCard
                        }
                    }
                }
                // 最后一个或者可见一个（footer）触发
                loadMoreWhenEnd(baseView, lm, visibleThreshold)
            } else {
                // 最后一个可见数据在屏幕中的索引值不是最后一个index
                val lastPosCard = delegate.getLayoutByPosition(lastVisibleItem) as? ILoadMore
                // LastCard is LoadMore
                if (lastPosCard != null) {
                    baseView = lastPosCard
                }
                logD("legoloadmore") {"--非最后一个可见, 触发loadMore ${(baseView as? Card)?.key} $lastVisibleItem ${lm.itemCount}"}
                loadMoreWhenEnd(baseView, lm, visibleThreshold)
            }
        } catch (e: Exception) {

        }

    }

    /**
     * With no card it does nothing. While loading, readyToLoadMore is the signal that the previous
     * page has arrived: the flag is cleared and the next load is tried at once. Otherwise it goes
     * straight to startLoadMore.
     */
    private fun loadMoreWhenEnd(
        lastCardLoadMore: ILoadMore?,
        lm: RecyclerView.LayoutManager,
        visibleThreshold: Int
    ) {
        if (lastCardLoadMore == null) {
            return
        }
        if (isLoading) {
            // 如果下次还是LoadMore，状态扭转
            val canLoadMore = lastCardLoadMore.readyToLoadMore()
            if (canLoadMore) {
                logD("legoloadmore") { "view loadFinish, next? ($canLoadMore)" }
                totalItemCount = lm.itemCount
                isLoading = false
                // 下次load 是否直接捞下一页
                startLoadMore(lm, visibleThreshold, lastCardLoadMore)
            } else {
                logD("legoloadmore") { "canLoadMore ${lastCardLoadMore.canLoadMore}" }
            }

        } else {
            // 可以继续loadMore
            startLoadMore(lm, visibleThreshold, lastCardLoadMore)
        }
    }

    /**
     * 获取到列表最后一个可见item元素在recyclerView内的索引值
     **/
    private fun getLastPos(layoutManager: RecyclerView.LayoutManager?): Int {
        // Returns 0 for a null or unknown layout manager; for a staggered grid it takes the
        // largest position over all spans, e.g. spans [5, 7, 6] give 7.
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> {
                val arr = layoutManager.findLastVisibleItemPositions(null)
                // The largest last visible position across all spans is used, and 0 when no spans
                // are reported.
                if (arr.isNotEmpty()) arr.fold(arr[0]) { a, b -> maxOf(a, b) } else 0
            }
            else -> 0
        }
    }

    /**
     * Loads once the last visible position, plus the threshold, reaches the last index minus the
     * pre-load count. Example: 20 items with a footer, threshold 1, pre-load 0: 19 - 0 <= last + 1
     * holds from last = 18, the card before the footer.
     */
    private fun startLoadMore(
        layoutManager: RecyclerView.LayoutManager,
        visibleThreshold: Int,
        baseView: ILoadMore
    ) {

        logD("legoloadmore") { "-startLoadMore- isLoading: $isLoading"}
        if (isLoading) return

        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = getLastPos(layoutManager)

        logD("legoloadmore") { "preLoadNum: ${getPreLoadNum()} isFooterShow: ${legoRecyclerView.isFooterShow()} " +
                "totalItemCount $totalItemCount lastVisibleItem $lastVisibleItem"}

        //注意+1
        if (totalItemCount - 1 - getPreLoadNum() <= lastVisibleItem + visibleThreshold) {
            // A lazy card is loaded even when readyToLoadMore is false.
            if (baseView.readyToLoadMore()) {
                // 可以直接loadmore
                startLoad(baseView)
            } else if (baseView.lazyLoad) {
                startLoad(baseView)
            }
        }
    }

    private fun getPreLoadNum(): Int {
        // An A/B switch gates preLoadNumber; when it is off, loading waits for the true end.
        if (!abOpened("ENABLE_PRE_NUM_LOAD_MORE")) {
            return DEFAULT_PRE_LOAD_NUM
        }
        return preLoadNumber
    }

    /**
     * Sets the flag before calling loadMore so that re-entrant scroll or layout callbacks cannot
     * start a second load, and turns off the layout-driven path for good.
     */
    private fun startLoad(baseView: ILoadMore) {
        if (isLoading) return

        isLoading = true
        logD("legoloadmore") { "${delegate.pageKey} start>>>" }

        // 开始loadmore后，不再由onGlobalLayout自动触发
        composeStart = false
        baseView.loadMore()
    }


    /**
     * Runs after every layout pass of the tree, so the first-screen check below repeats until
     * composeStart is cleared.
     */
    override fun onGlobalLayout() {
        loadWhenLastIsLazyLoadMore()
    }

    /**
     * 首屏加载
     * 如果最后一个卡片是懒加载且未超过一屏，加载下一页
     * 注意：需要过滤掉Footer
     */
    private fun loadWhenLastIsLazyLoadMore() {
        // 只能初次加载使用
        if (!composeStart) return
        if (isLoading) {
            // 不考虑上拉加载状态
            logD("legoloadmore") { "loadWhenLastIsLazyLoadMore isLoading 返回" }
            return
        }
        if (!legoRecyclerView.isShown) return
        // The last card's index is the module count minus 2 with a footer, or minus 1 without;
        // e.g. 6 modules with a footer give index 4.
        val headerAndFooterCount = if (legoRecyclerView.isFooterShow()) 2 else 1
        val index = delegate.getModuleCount() - headerAndFooterCount
        logD("legoloadmore") { "loadWhenLastIsLazyLoadMore index $index" }
        if (index < 0) {
            return
        }
        // A missing module, or one that is not ILoadMore, leaves composeStart true, so the next
        // layout pass checks again.
        val module = delegate.getModuleByIndex(index) ?: return
        logD("legoloadmore") { "onGlobalLayout module $module" }
        if (module is ILoadMore) {
            val loadMoreCard = module

            if (loadMoreCard.lazyLoad) {
                val lm = legoRecyclerView.layoutManager ?: return
                val totalItemCount = lm.itemCount
                if (totalItemCount < 0) {
                    return
                }
                // The list fills no more than a screen when the last item is visible; e.g. 8 items
                // with last visible position 7 start a load, while last visible 5 clears
                // composeStart.
                val exceedScreen = getLastPos(lm) < (totalItemCount - 1)
                if (!exceedScreen) {
                    logD("legoloadmore") { "onGlobalLayout 开始加载" }
                    startLoad(loadMoreCard)
                } else {
                    logD("legoloadmore") { "onGlobalLayout 超过一屏" }
                    // 超过一屏,不自动加载
                    composeStart = false
                    return
                }
            } else {
                logD("legoloadmore") { "onGlobalLayout 最后一个不是lazyLoadMoreCard" }
                // 不是lazy，不自动加载
                composeStart = false
                return
            }
        }
    }

    /**
     * Must be called when the view is torn down, or the observer keeps this listener; exceptions
     * from removal are ignored.
     */
    fun onDestroy() {
        try {
            legoRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        } catch (e: Exception) {

        }
    }

}
