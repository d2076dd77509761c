/*
 * Tracks which list cards have come into view and reports two kinds of exposure for them: a basic
 * exposure for any card that overlaps the list's visible window band, and a valid exposure for
 * cards that pass the configured rule or the card's own rule. Exposure runs from a rest-frame
 * onScrolled callback, from each idle scroll state, from debounced adapter data changes and from
 * resume or visibility recovery. When the lego_opt_valid_expose switch is on, the rest-frame case
 * goes through a one-shot global layout listener instead of running directly. Repeat reports are
 * held back by maps from a key of adapter id and offset to the scroll counter at which the card
 * was reported, plus a set for the first screen. Callers must call init when data arrives, forward
 * onPause, onResume and onVisibilityChanged, and call onDestroy to detach the listener, the
 * observer and the pending task.
 */
package com.cytavel.library.lego.support.expose

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver
import com.cytavel.library.lego.core.CardManager
import com.cytavel.library.lego.core.IExposeExt
import com.cytavel.library.lego.core.ItemViewAdapter
import com.cytavel.library.lego.core.LayoutAdapter
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.abOpened
import com.cytavel.library.lego.utils.getEndPos
import com.cytavel.library.lego.utils.getFirstPos
import com.cytavel.library.lego.utils.logD
import kotlin.math.max
import kotlin.math.min

/**
 * Must be added to legoRecyclerView as its scroll listener; that same RecyclerView is used for
 * position lookups, view lookups and posting the debounced task.
 */
class ExposeScrollListener(
    private val legoRecyclerView: LegoRecyclerView,
    private val delegate: CardManager
) : RecyclerView.OnScrollListener() {

    /**
     * Counts of data loads by source, bumped in init; the last* copies hold the counts seen at the
     * previous exposeFirst, so a difference means new data arrived and all exposure state is
     * reset.
     */
    private var dataFromFillCount = 0
    private var dataFromNetCount = 0
    private var lastDataFromFillCount = 0
    private var lastDataFromNetCount = 0
    /**
     * Holds the most recent nonzero vertical scroll delta and starts at 0; any nonzero value turns
     * off first-page revalidation and first-page deduplication.
     */
    private var lastScrollDy = 0

    //在边缘位置卡片刚刚变化时且没有触发滚动时触发的item
    private var startDy0 = false

    // 上一次的首个可见位置
    private var lastFirst = -1
    // 上一次的最后一个可见位置
    private var lastEnd = -1
    //上一次基础曝光的首个可见位置
    private var lastFirstBasic = -1
    // 上一次基础曝光的最后一个可见位置
    private var lastEndBasic = -1
    /**
     * Taken once at construction; if the adapter is not a LayoutAdapter at that moment, every
     * offset lookup yields -1 and no card gets a valid or basic exposure.
     */
    private val rvAdapter = legoRecyclerView.adapter as? LayoutAdapter

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Set by onPause and cleared only by onVisibilityChanged when the view becomes visible again.
     */
    private var paused = false
    private var isViewVisible = true
    /**
     * Non-null once created, whether or not registration succeeded, so initDataObserver never
     * builds a second one.
     */
    private var dataObserver: AdapterDataObserver? = null
    
    /**
     * One shared Runnable instance, so removeCallbacks can cancel a pending run before a new one
     * is posted.
     */
    private val revalidateExposeRunnable = Runnable { revalidateFirstPageExpose() }
    private val revalidateExposeDelayMs: Long =  100// 统一延迟100ms
    
    // 首页曝光去重：记录已在首屏曝光过的卡片位置
    private val firstPagePositions = HashSet<String>()
    private var lastFirstPos = -1
    // 上一次的最后一个可见位置
    private var lastEndPos = -1

    /**
     * Exposure generation for valid exposure, starting at -1; each rest-frame onScrolled, idle
     * state and triggerExposeCheck adds one, so the first rest frame makes it 0, the value the
     * layout listener waits for.
     */
    private var scrolledCount = -1

    //记录何时曝光过
    private val exposedBaseScroll = HashMap<String, Int>()
    /**
     * Per-key generation of the last basic exposure, compared against basicScrolledCount the same
     * way exposedBaseScroll is compared against scrolledCount.
     */
    private val exposedBasicScroll = HashMap<String, Int>()

    //传递给卡片基础曝光被调用的次数
    private var basicScrolledCount = -1

    //offset页面变化时在onGlobal中需要记录是否已经触发过
    private var lastLayoutChangeScrollCount = -1

    /**
     * Counts the load by source, then sets up the layout listener and the data observer; both
     * setups do nothing while their fields are already set. For example, a fill load then a net
     * load leave both counts at 1, which still counts as the first load, while a second net load
     * makes it 2.
     */
    fun init(legoDataSource: LegoDataSource) {
        if (LegoDataSource.NET_DATA_SOURCE == legoDataSource) {
            dataFromNetCount++
        }
        if (LegoDataSource.FILL_DATA_SOURCE == legoDataSource) {
            dataFromFillCount++
        }
        initGlobalLayoutListener()
        // 初始化数据观察器
        initDataObserver()
    }

    // 初始化数据观察器，监听数据变化触发曝光复核
    private fun initDataObserver() {
        if (!delegate.layoutConfig.enableExposeDataObserver) return
        // Keeps a repeated init from registering a second observer.
        if (dataObserver != null) return
        dataObserver = object : AdapterDataObserver() {
            // Only insertions and changes schedule a revalidation; removals and moves keep the
            // default empty callbacks.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scheduleRevalidateExpose()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                scheduleRevalidateExpose()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                scheduleRevalidateExpose()
            }
        }
        try {
            // With a null adapter nothing is registered, yet dataObserver stays set, so later init
            // calls do not try again.
            legoRecyclerView.adapter?.registerAdapterDataObserver(dataObserver!!)
        } catch (e: Exception) {
            LegoTrackHelper.onException(e)
        }
    }

    // 使用防抖机制的曝光复核调度器
    private fun scheduleRevalidateExpose() {
        // 滚动中不处理
        if (lastScrollDy != 0) return
        
        // Each data change cancels the pending run and posts a new one, so a burst of changes
        // within 100 ms leads to a single revalidation 100 ms after the last change.
        legoRecyclerView.removeCallbacks(revalidateExposeRunnable)
        legoRecyclerView.postDelayed(revalidateExposeRunnable, revalidateExposeDelayMs)
    }

    // 首页曝光复核：基于首帧首尾重新投递曝光
    private fun revalidateFirstPageExpose() {
        // Checked again because scrolling or hiding may happen during the delay.
        if (lastScrollDy != 0) return
        if (!isViewVisible) return
        val firstPos = legoRecyclerView.getFirstPos()
        val endPos = legoRecyclerView.getEndPos()
        if (firstPos < 0 || endPos < 0) {
            return
        }
        
        // 先触发基础曝光复核
        dispatchBasicExpose(legoRecyclerView, firstPos, endPos)
        
        // 过滤出有效的可见位置范围
        val realStartPos = getValidStartPos(firstPos, endPos, legoRecyclerView)
        if (realStartPos < 0) {
            return
        }
        val realEndPos = getValidEndPos(endPos, realStartPos, legoRecyclerView)
        if (realEndPos < 0) {
            return
        }
        
        if (realEndPos < realStartPos) {
            return
        }
        
        // 逐个检查和曝光首屏范围内的卡片（首屏曝光逻辑）
        for (pos in realStartPos..realEndPos) {
            val item = legoRecyclerView.findAdapterPosition(pos) ?: continue
            val offset = rvAdapter?.findOffsetPosition(pos) ?: -1
            if (offset >= 0) {
                val exposeKey = getExposeKey(item, offset)
                // 只有未在首屏曝光过的卡片才进行曝光
                if (!firstPagePositions.contains(exposeKey)) {
                    // The key is recorded only when exposeItem returns true, so a card whose
                    // exposure threw can be tried again later; a footer also returns true and is
                    // marked as done.
                    if (exposeItem(item, offset)) {
                        firstPagePositions.add(exposeKey)
                    }
                }
            }
        }
        
        // 更新位置状态
        lastFirst = realStartPos
        // Stored so that a later exposeRange reports only cards beyond this range.
        lastEnd = realEndPos
    }

    // 有效曝光AB实验：开启时首次展示的有效曝光由布局监听触发
    private fun testAbForFirstExpose(): Boolean {
        return abOpened("lego_opt_valid_expose")
    }

    private fun initGlobalLayoutListener() {
        // With the switch off no listener is added, and onScrolled exposes the first screen
        // directly on each rest frame.
        if(!testAbForFirstExpose()){
            return
        }
        if (layoutListener == null) {
            // Runs on every layout pass but acts once: it needs a pending rest frame (startDy0),
            // the first generation (scrolledCount 0) and real positions, then records the
            // generation and removes itself so later layouts do nothing.
            layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                //如果不是边缘，不处理曝光
                if (scrolledCount > 0) return@OnGlobalLayoutListener
                // 如果已经处理过，直接跳过
                if (lastLayoutChangeScrollCount == scrolledCount) return@OnGlobalLayoutListener
                val firstPos = legoRecyclerView.getFirstPos()
                val endPos = legoRecyclerView.getEndPos()
                if (startDy0 && (firstPos >= 0) && (endPos >= 0) && scrolledCount == 0) {
                    startDy0 = false
                    lastLayoutChangeScrollCount = scrolledCount
                    exposeFirstWithCheck(firstPos, endPos)
                    // After removal, only another init call adds a fresh listener, which then acts
                    // only if scrolledCount is still 0.
                    removeGlobalLayoutListener()
                }
            }
            legoRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener!!)
        }
    }

    /**
     * exposeFirst looks the visible positions up again itself; the positions passed in are only
     * stored in lastFirstPos and lastEndPos.
     */
    private fun exposeFirstWithCheck(firstPos: Int, endPos: Int) {
        lastFirstPos = firstPos
        lastEndPos = endPos
        exposeFirst()
    }

    // 重置所有状态
    private fun reset() {
        lastFirst = -1
        lastEnd = -1
        lastFirstBasic = -1
        lastEndBasic = -1
        scrolledCount = -1
        exposedBaseScroll.clear()
        exposedBasicScroll.clear()
        basicScrolledCount = -1
        lastLayoutChangeScrollCount = -1
        firstPagePositions.clear()
    }

    /**
     * 滚动监听回调。
     * 以 dy == 0 作为静止帧的统一触发点（如首次显示等），并统计滚动帧数。
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also reports onScrolled with zero deltas after a layout, such as the first
        // display, which is what makes dy 0 usable as a rest frame.
        if (dy == 0) {
            scrolledCount++
            basicScrolledCount++
            if (testAbForFirstExpose()) {
                // Hands the work to the global layout listener, which exposes once the layout has
                // settled.
                startDy0 = true
            } else {
                exposeFirst()
            }
        } else {
            // Only nonzero deltas are kept, so lastScrollDy never goes back to 0 here.
            lastScrollDy = dy
        }
    }

    private fun exposeFirst() {
        initStrategyRv()
        // A changed count means new data since the last first exposure; resetting lets the new
        // cards be reported again and restarts the generations at -1.
        if (lastDataFromNetCount != dataFromNetCount || lastDataFromFillCount != dataFromFillCount) {
            reset()
            lastDataFromNetCount = dataFromNetCount
            lastDataFromFillCount = dataFromFillCount
        }
        firstExpose(legoRecyclerView)
    }

    private fun initStrategyRv() {
        // Stores the list's current window position for customValidExpose, which uses it instead
        // of a fresh lookup when rvFixInWindow is set.
        val rvLocInWindow = IntArray(2)
        legoRecyclerView.getLocationInWindow(rvLocInWindow)
        delegate.layoutConfig.validExposeStrategy.rvLocInWindow = rvLocInWindow
    }


    fun onResume() {
        // Only acts after onPause and while visible; paused stays true here, so first-page dedup
        // stays off after this recovery.
        if (paused) {
            if (!isViewVisible) return
            reset()
            firstExpose(legoRecyclerView)
        }
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        val wasViewVisible = isViewVisible
        isViewVisible = isVisible
        // Track current state directly and only recover when we are still in paused scene.
        if (isVisible && !wasViewVisible && paused) {
            paused = false
            reset()
            firstExpose(legoRecyclerView)
        }
    }

    fun onPause() {
        paused = true
    }

    /**
     * Basic exposure covers the whole overlapping range, while valid exposure covers the span
     * between the first and last valid cards and dispatches it in full, without comparing it to
     * the previous range.
     */
    private fun firstExpose(recyclerView: RecyclerView) {
        val firstPos = recyclerView.getFirstPos()
        if (firstPos < 0) return
        val endPos = recyclerView.getEndPos()
        if (endPos < 0) return
        
        // 先触发基础曝光（遍历所有可见范围，不做有效曝光过滤）
        dispatchBasicExpose(recyclerView, firstPos, endPos)
        
        val realStartPos = getValidStartPos(firstPos, endPos, recyclerView)
        if (realStartPos < 0) return
        val realEndPos = getValidEndPos(endPos, realStartPos, recyclerView)
        if (realEndPos < 0) return
        if (realEndPos < realStartPos) return
        // The range is saved before dispatching, so later idle callbacks report only cards outside
        // it.
        lastFirst = realStartPos
        lastEnd = realEndPos
        dispatchExpose(realStartPos, realEndPos)
    }

    // 基础曝光分发：只处理已展示的卡片
    private fun dispatchBasicExpose(recyclerView: RecyclerView, firstPos: Int, endPos: Int, isFromScroll: Boolean = false) {
        // Config switch that turns off all basic exposure, including the scroll path.
        if (!delegate.layoutConfig.enableDispatchBasicExpose) {
            return
        }
        
        // 预计算可见边界
        val visibleBounds = calculateVisibleBounds(recyclerView) ?: return
        
        // 找到基础可见的卡片范围（只检查部分展示，不做有效曝光过滤）
        val basicVisibleStartPos = getBasicVisibleStartPos(recyclerView, firstPos, endPos, visibleBounds)
        if (basicVisibleStartPos < 0) return
        val basicVisibleEndPos = getBasicVisibleEndPos(recyclerView, basicVisibleStartPos, endPos, visibleBounds)
        if (basicVisibleEndPos < 0) return
        if (basicVisibleEndPos < basicVisibleStartPos) return
        
        // 记录上一次基础曝光的可见范围
        val prevFirst = lastFirstBasic
        val prevEnd = lastEndBasic
        
        // The scroll path with a known previous range reports only newly revealed positions; any
        // other caller, and the first call after a reset, reports the whole range.
        if (isFromScroll && prevFirst >= 0 && prevEnd >= 0) {
            // 由滚动停止时调用，检查是否有范围变化
            if (basicVisibleStartPos != prevFirst || basicVisibleEndPos != prevEnd) {
                // 处理向上滚动：新的起始位置 < 上一次的起始位置
                if (basicVisibleStartPos < prevFirst) {
                    // 遍历 [basicVisibleStartPos, prevFirst) 范围
                    val end = minOf(prevFirst, basicVisibleEndPos + 1)
                    // Example: previous range 3..7 and new range 1..6 report 1 and 2, since end is
                    // min(3, 7) = 3.
                    for (pos in basicVisibleStartPos until end) {
                        dispatchBasicExposeItem(recyclerView, pos, visibleBounds)
                    }
                }
                
                // 处理向下滚动：新的结束位置 > 上一次的结束位置
                if (basicVisibleEndPos > prevEnd) {
                    // 遍历 (prevEnd, basicVisibleEndPos] 范围
                    val start = maxOf(prevEnd + 1, basicVisibleStartPos)
                    // Example: previous range 3..7 and new range 5..10 report 8, 9 and 10, since
                    // start is max(8, 5) = 8; positions 5, 6 and 7 were in both ranges and are not
                    // reported again.
                    for (pos in start..basicVisibleEndPos) {
                        dispatchBasicExposeItem(recyclerView, pos, visibleBounds)
                    }
                }
            }
            // 如果范围没有变化，不执行任何操作（避免重复触发）
        } else {
            // 由其他方法调用，遍历当前可见范围
            for (pos in basicVisibleStartPos..basicVisibleEndPos) {
                // Repeats within one generation are still filtered by exposedBasicScroll, so a
                // revalidation with an unchanged basicScrolledCount reports nothing new.
                dispatchBasicExposeItem(recyclerView, pos, visibleBounds)
            }
        }
        
        // 更新位置状态
        lastFirstBasic = basicVisibleStartPos
        // Updated only when a range was found; an early return leaves the previous range in place.
        lastEndBasic = basicVisibleEndPos
    }
    
    // 分发基础曝光到单个item
    private fun dispatchBasicExposeItem(recyclerView: RecyclerView, pos: Int, visibleBounds: VisibleBounds) {
        // Only ItemViewAdapter cards whose binder implements IExposeExt and turns basic exposure
        // on get this report; visibility is checked again because positions between the found ends
        // may be placeholders or lie outside the band.
        val item = legoRecyclerView.findAdapterPosition(pos) ?: return
        if (item is ItemViewAdapter) {
            // 仅当业务配置 enableExposeBaseRv() 为真时才触发基础曝光
            val binder = item.layoutBinder
            if (binder is IExposeExt && binder.enableExposeBaseRv()) {
                if (!isBasicVisibleWithValidHeight(recyclerView, pos, visibleBounds)) {
                    return
                }
            } else {
                // 未开启基础曝光开关，直接跳过
                return
            }
            val offset = rvAdapter?.findOffsetPosition(pos) ?: -1
            if (offset >= 0) {
                val exposeKey = getExposeKey(item, offset)
                val scrolled = exposedBasicScroll[exposeKey]
                // Reports at most once per key per basicScrolledCount; a card reported at
                // generation 2 is skipped until the list goes idle again and the count becomes 3.
                if (scrolled == null || scrolled != basicScrolledCount) {
                    exposedBasicScroll[exposeKey] = basicScrolledCount
                    exposeItemBasic(item, offset, exposeKey)
                }
            }
        }
    }
    
    // 找到基础可见的起始位置（从 firstPos 向后查找）
    private fun getBasicVisibleStartPos(recyclerView: RecyclerView, firstPos: Int, endPos: Int, visibleBounds: VisibleBounds): Int {
        // Returns the first position, scanning forward, that overlaps the band with a real height,
        // or -1 if there is none or the range is empty.
        if (firstPos > endPos) return -1
        for (pos in firstPos..endPos) {
            if (isBasicVisibleWithValidHeight(recyclerView, pos, visibleBounds)) {
                return pos
            }
        }
        return -1
    }
    
    // 找到基础可见的结束位置（从 endPos 向前查找）
    private fun getBasicVisibleEndPos(recyclerView: RecyclerView, firstPos: Int, endPos: Int, visibleBounds: VisibleBounds): Int {
        // Mirror of getBasicVisibleStartPos that scans backward from endPos; firstPos here is the
        // start already found, so the result is never below it.
        if (firstPos > endPos) return -1
        for (pos in endPos downTo firstPos) {
            if (isBasicVisibleWithValidHeight(recyclerView, pos, visibleBounds)) {
                return pos
            }
        }
        return -1
    }
    
    // 预计算的可见区域边界
    private data class VisibleBounds(
        val visibleTop: Int,
        val visibleBottom: Int
    )
    
    // 预计算可见边界，避免重复计算
    private fun calculateVisibleBounds(recyclerView: RecyclerView): VisibleBounds? {
        /**
         * Bounds are in window coordinates: a list top of 200, height 1000, startOffset 100 and an
         * end offset of 50 give a band from 300 to 1150.
         */
        val loc = IntArray(2)
        recyclerView.getLocationInWindow(loc)
        val top = loc[1]
        
        val rvVisibleStart = top + delegate.layoutConfig.validExposeStrategy.startOffset
        val rvVisibleEnd = top + recyclerView.height - 
            delegate.layoutConfig.validExposeStrategy.getActualEndOffset(recyclerView, loc)
        
        return VisibleBounds(rvVisibleStart, rvVisibleEnd)
    }
    
    // 基础曝光的可见性检测：只根据是否与 RecyclerView 有任意交集判断，不做有效曝光过滤
    private fun isBasicVisibleWithValidHeight(recyclerView: RecyclerView, position: Int, visibleBounds: VisibleBounds): Boolean {
        // getView returns null for positions that have no laid-out view, and those count as not
        // visible.
        val view = recyclerView.getView(position) ?: return false
        
        // 计算卡片 item 的有效高度
        val paddingTop = view.paddingTop
        val paddingBottom = view.paddingBottom
        val viewHeight = view.height
        // Height without padding; 2 px or less is treated as a placeholder and never exposed, even
        // though the overlap test below uses the full height.
        val finalHeight = viewHeight - paddingTop - paddingBottom
        
        // 如果高度仅占位，跳过曝光
        if (finalHeight <= 2) {
            return false
        }
        
        // 获取 view 的位置
        val viewLoc = IntArray(2)
        view.getLocationInWindow(viewLoc)
        val viewTop = viewLoc[1]
        val viewBottom = viewTop + viewHeight
        
        // Any overlap counts: with the band 300..1150, a view at top 1140 with height 300 ends at
        // 1440 and is visible, while one whose top is 1150 is not.
        return viewBottom > visibleBounds.visibleTop && viewTop < visibleBounds.visibleBottom
    }

    // 基础曝光的单个item曝光
    private fun exposeItemBasic(item: LayoutViewAdapter, offset: Int, exposeKey: String): Boolean {
        // Returns true for a footer too, without reporting it; an exception from the card goes to
        // LegoTrackHelper and yields false.
        return try {
            // footer 不参与曝光
            if ("_footer" != item.cardKey) {
                logD("legoexposeResult") {"【基础曝光】, offset $offset item.cardKey ${item.cardKey} key $exposeKey"}
                item.onExposeBaseRv(offset)
            }
            true
        } catch (e: Exception) {
            LegoTrackHelper.onException(e)
            false
        }
    }

    //firstPos向后查找第一个满足条件的position,如果最后都不满足则返回-1
    private fun getValidStartPos(firstPos: Int, endPos: Int, recyclerView: RecyclerView): Int {
        // Only the two ends are checked with isValidExpose; every position between the found start
        // and end is later dispatched without a check of its own.
        if (firstPos > endPos) return -1
        for (pos in firstPos..endPos) {
            if (isValidExpose(recyclerView, pos)) {
                return pos
            }
        }
        return -1
    }

    //endPos向前查找第一个满足条件的position,如果最后都不满足则返回-1
    private fun getValidEndPos(endPos: Int, firstPos: Int, recyclerView: RecyclerView): Int {
        if (firstPos > endPos) return -1
        // Scans backward from endPos down to the start already found, so the result is never below
        // firstPos.
        for (pos in endPos downTo firstPos) {
            if (isValidExpose(recyclerView, pos)) {
                return pos
            }
        }
        return -1
    }

    private fun dispatchExpose(realStartPos: Int, realEndPos: Int) {
        for (pos in realStartPos..realEndPos) {
            val item = legoRecyclerView.findAdapterPosition(pos) ?: continue
            val offset = rvAdapter?.findOffsetPosition(pos) ?: -1
            if (offset >= 0) {
                // First-page dedup applies only while the list has never scrolled, each source has
                // loaded at most once and the screen is not paused; otherwise only the
                // per-generation check in exposeItem limits repeats.
                if (isFirstPageExpose()) {
                    val exposeKey = getExposeKey(item, offset)
                    if (!firstPagePositions.contains(exposeKey)) {
                        if (exposeItem(item, offset)) {
                            firstPagePositions.add(exposeKey)
                        }
                    }
                } else {
                    exposeItem(item, offset)
                }
            }
        }
    }

    private fun getExposeKey(item: LayoutViewAdapter, offset: Int): String {
        // Example: a layoutAdapterId of 7 and offset 3 give the key 7_3, so equal offsets under
        // different adapters stay distinct.
        return "${(item).layoutAdapterId}_$offset"
    }

    private fun isFirstPageExpose(): Boolean {
        return lastScrollDy == 0 && isFirstLoadDataSuccess() && !paused
    }

    private fun isFirstLoadDataSuccess(): Boolean {
        // True while neither source has loaded more than once; a fill load followed by a net load
        // still counts as the first load.
        return if (dataFromNetCount > 1 || dataFromFillCount > 1) {
            false
        } else {
            true
        }
    }

    private fun exposeItem(item: LayoutViewAdapter, offset: Int): Boolean {
        return try {
            // footer 不参与曝光
            if ("_footer" != item.cardKey) {
                val exposeKey = getExposeKey(item, offset)
                val scrolled = exposedBaseScroll[exposeKey]
                // Reports at most once per key per scrolledCount; the key is recorded before the
                // callbacks run, so a card that throws is not retried in the same generation.
                if (scrolled == null || scrolled != scrolledCount) {
                    exposedBaseScroll[exposeKey] = scrolledCount
                    logD("legoexposeResult") {"【有效曝光】, 实际曝光位置 ${item.cardKey} $offset scrolledCount $scrolledCount"}
                    trackValidExpose(item)
                    item.onValidExpose(offset)
                }
            }
            // Also true for a footer and for a key already reported in this generation.
            true
        } catch (e: Exception) {
            LegoTrackHelper.onException(e)
            false
        }
    }


    private fun trackValidExpose(item: LayoutViewAdapter){
        // Only the card's first adapter sends the platform track event, so a card built from
        // several adapters is tracked once; a null initializer skips the event.
        if (item.isCardFirstAdapter){
            com.cytavel.library.lego.initializer?.trackExpose("platform",item.pageKey, item.cardKey)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Each idle state starts a new generation in which cards may be reported again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            scrolledCount++
            basicScrolledCount++
            exposeRange(recyclerView)
        }
    }

    // 公开方法，供外部在停止滚动时触发曝光检测
    fun triggerExposeCheck() {
        // Same path as an idle scroll state, for callers that stop scrolling by other means.
        scrolledCount++
        basicScrolledCount++
        exposeRange(legoRecyclerView)
    }

    private fun exposeRange(recyclerView: RecyclerView) {
        val firstPos = recyclerView.getFirstPos()
        if (firstPos < 0) return
        val endPos = recyclerView.getEndPos()
        if (endPos < 0) return
        dispatchBasicExpose(recyclerView, firstPos, endPos, true)
        val realStartPos = getValidStartPos(firstPos, endPos, recyclerView)
        if (realStartPos < 0) return
        val realEndPos = getValidEndPos(endPos, realStartPos, recyclerView)
        if (realEndPos < 0) return
        if (realEndPos < realStartPos) return
        // Nothing happens when the valid range is unchanged since the last call.
        if (realStartPos == lastFirst && realEndPos == lastEnd) return
        //如下滑动
        if (realStartPos < lastFirst) {
            // Looked up again so that the backward scan is capped at the current last visible
            // position.
            val endPosInner = recyclerView.getEndPos()
            // Scrolling back up exposes only the newly revealed cards above the old range. For
            // example, realStartPos 2, lastFirst 5 and taskEnd 5 expose 2, 3 and 4. When nothing
            // qualifies, taskEnd falls back to realStartPos, which is exposed alone.
            var taskEnd = getValidEndPos(min(lastFirst, endPosInner), realStartPos, recyclerView)
            if (taskEnd < 0) {
                taskEnd = realStartPos
            }
            for (pos in realStartPos until min(lastFirst, taskEnd + 1)) {
                dispatchItemExpose(pos)
            }
        }
        //上滑动
        if (realEndPos > lastEnd) {
            val firstPosInner = recyclerView.getFirstPos()
            // Scrolling down reports from the first valid position past the old end through
            // realEndPos: lastEnd 6, realEndPos 9 and a first valid position of 7 report 7, 8 and
            // 9. After a reset, lastEnd is -1 and the scan starts at the first visible position;
            // when nothing qualifies, only realEndPos is reported.
            var taskStart = getValidStartPos(max(firstPosInner, lastEnd + 1), realEndPos, recyclerView)
            if (taskStart < 0) {
                taskStart = realEndPos
            }
            for (pos in taskStart..realEndPos) {
                dispatchItemExpose(pos)
            }
        }
        // Both ends are saved even when only one side moved, making the new range the baseline for
        // the next idle callback.
        lastFirst = realStartPos
        lastEnd = realEndPos
    }

    // 有效曝光检测：允许时优先使用卡片自定义规则，否则使用统一策略
    private fun isValidExpose(recyclerView: RecyclerView, position: Int): Boolean {
        val view = recyclerView.getView(position) ?: return false
        val itemLoc = IntArray(2)
        view.getLocationInWindow(itemLoc)
        val validExposeStrategy = delegate.layoutConfig.validExposeStrategy
        // The card's own rule wins only when it returns non-null; a null result, a negative offset
        // or an exception falls back to the shared strategy.
        if (validExposeStrategy.allowToCustomExposeRule){
            val validExpose = customValidExpose(position, view, itemLoc, recyclerView)
            if (validExpose != null) {
                return validExpose
            }
        }
        return validExposeStrategy.validExpose(view, itemLoc, recyclerView)
    }

    /**
     * Null when there is no layout manager or the position has no attached view.
     */
    private fun RecyclerView.getView(pos: Int): View? = layoutManager?.findViewByPosition(pos)

    private fun customValidExpose(
        position: Int,
        itemView: View,
        itemLocWin: IntArray,
        recyclerView: RecyclerView
    ): Boolean? {
        val item = legoRecyclerView.findAdapterPosition(position)
        val offset = rvAdapter?.findOffsetPosition(position) ?: -1
        val rvLocInWindow: IntArray? = delegate.layoutConfig.validExposeStrategy.rvLocInWindow
        val rvFixInWindow = delegate.layoutConfig.validExposeStrategy.rvFixInWindow
        // An offset below 0 returns null, so the shared strategy decides.
        if (offset >= 0) {
            // With rvFixInWindow set and a location stored by initStrategyRv, that stored position
            // is used; otherwise the list's window position is looked up on each call.
            if (rvFixInWindow && rvLocInWindow != null) {
                val rvEndOffset = delegate.layoutConfig.validExposeStrategy.getActualEndOffset(recyclerView, rvLocInWindow)
                return try {
                    item?.isValidExpose(itemView, itemLocWin, recyclerView, rvLocInWindow, delegate.layoutConfig.validExposeStrategy.startOffset, rvEndOffset)
                }catch (e: Exception){
                    null
                }
            } else {
                return try {
                    val rvLoc = IntArray(2)
                    recyclerView.getLocationInWindow(rvLoc)
                    val rvEndOffset = delegate.layoutConfig.validExposeStrategy.getActualEndOffset(recyclerView, rvLoc)
                    val offsetStart = delegate.layoutConfig.validExposeStrategy.startOffset
                    item?.isValidExpose(itemView, itemLocWin, recyclerView, rvLoc, offsetStart, rvEndOffset)
                } catch (e: Exception) {
                    null
                }
            }
        }
        return null
    }

    private fun dispatchItemExpose(pos: Int) {
        // Used by exposeRange; unlike dispatchExpose, it never consults firstPagePositions.
        val item = legoRecyclerView.findAdapterPosition(pos) ?: return
        val offset = rvAdapter?.findOffsetPosition(pos) ?: -1
        if (offset >= 0) {
            exposeItem(item, offset)
        }
    }

    fun onDestroy() {
        removeGlobalLayoutListener()
        removeDataObserver()
        // Cancels a revalidation that is still waiting out its delay, so it cannot run after
        // teardown.
        legoRecyclerView.removeCallbacks(revalidateExposeRunnable)
    }

    private fun removeDataObserver() {
        try {
            dataObserver?.let {
                // Unregisters from whatever adapter is set now, then clears the field so a later
                // init can register again.
                legoRecyclerView.adapter?.unregisterAdapterDataObserver(it)
                dataObserver = null
            }
        } catch (e: Exception) {
            LegoTrackHelper.onException(e)
        }
    }

    private fun removeGlobalLayoutListener() {
        try {
            layoutListener?.let {
                legoRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(it)
                // Clearing the field lets a later init add a new listener.
                layoutListener = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
