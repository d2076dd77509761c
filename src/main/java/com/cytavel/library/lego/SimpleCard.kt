/*
 * Builds and drives the RecyclerView adapters for a card made of an optional header binder, the
 * card itself and any number of sub-binders, and decides how to notify them when the card is
 * shown. createAdapters produces one adapter per part in a fixed order (header, card,
 * sub-binders), numbers their view types and positions, and stores them in cardAdapters, which the
 * notify methods then walk. Header and sub-binders must be added before createAdapters runs, or
 * they get no adapter. lastItemCount, lastCountWhenRefresh and showInvoked carry item counts and
 * show status across onCreate, refresh, show and afterDataRefresh, so that a show that never
 * happened can be triggered after a count change.
 */
package com.cytavel.library.lego

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.core.AbstractLayoutBinder
import com.cytavel.library.lego.core.BaseLayoutBinder
import com.cytavel.library.lego.core.CardViewAdapter
import com.cytavel.library.lego.core.ILayoutBinder
import com.cytavel.library.lego.core.ILoadMore
import com.cytavel.library.lego.core.LayoutBinderExtra
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.support.IModulePerformance
import com.cytavel.library.lego.helper.PatchItemAdapter
import com.cytavel.library.lego.support.expose.ExposeUtil
import com.cytavel.library.lego.utils.dLog

/**
 *<p>
 * 功能：内嵌多层子Binder，用于快速实现<br>
 *</p>
 */
abstract class SimpleCard : Card(), ILayoutBinder {

    /**
     * Set through setHeader. It gets an adapter only if it is already set when createAdapters
     * runs.
     */
    protected var headerBinder: AbstractLayoutBinder? = null
    /**
     * Created on the first add. Null inputs are skipped, but duplicates are kept, and list order
     * sets the order of their adapters and view types.
     */
    protected var subBinders: MutableList<BaseLayoutBinder>? = null

    /**
     * 卡片内所有的的adapter
     */
    open var cardAdapters: MutableList<LayoutViewAdapter> = mutableListOf()

    /**
     * The card's own CardViewAdapter, null until createAdapters runs. Range notifications and
     * smoothScrollToPosition all target it.
     */
    open var viewAdapter: LayoutViewAdapter? = null

    /**
     * Non-null only when a header binder existed during createAdapters, so the header calls below
     * are then no-ops.
     */
    private var headerAdapter: PatchItemAdapter? = null

    /**
     * Item count at the last full notify. It is set to -1 on detach so that a later count of 0
     * still counts as a change.
     */
    private var lastItemCount = 0
    /**
     * Count captured in refresh. The notifyType 2 path compares against it, and a value of 0 or
     * less forces a full show.
     */
    private var lastCountWhenRefresh = 0

    override fun getMultiViewType(i: Int): Int {
        return super<ILayoutBinder>.getMultiViewType(i)
    }

    /**
     * 初始化
     * 用于自定义Header
     */
    override fun onCreate() {
        super.onCreate()
        // Records the creation-time count, so afterDataRefresh can tell whether data arrived
        // before the first show.
        lastItemCount = getItemCount()
        // The header is told the item count of the non-header adapters only.
        headerAdapter?.updateCount(getItemCountExcludePatchItems())
        showInvoked = false
    }

    /**
     * 获取卡片数量(排除PatchItem)
     */
    protected fun getItemCountExcludePatchItems(): Int {
        // Adds up items over every adapter except PatchItemAdapters, so the header is left out.
        // For example, a card with 3 items and sub-binders with 2 and 0 items gives 5.
        var count = 0
        cardAdapters.forEach {
            if (it !is PatchItemAdapter) {
                count += it.getItemCount()
            }
        }
        return count
    }

    override fun refresh() {
        super.refresh()
        // Cleared so that afterDataRefresh can trigger a show again after this refresh.
        showInvoked = false
        headerBinder?.refresh()
        // Snapshot taken after the header refresh but before the sub-binders refresh, and compared
        // later in refreshPoorNotifyShow.
        lastCountWhenRefresh = getItemCount()
        subBinders?.forEach {
            it.refresh()
        }
    }

    /**
     * 设置Header
     */
    fun setHeader(headerBinder: AbstractLayoutBinder) {
        this.headerBinder = headerBinder
    }

    /**
     * 添加子binder
     */
    fun addSubBinder(subBinder: BaseLayoutBinder?) {
        // A null binder is ignored, and the same binder can be added twice.
        if (subBinder != null) {
            if (null == subBinders) {
                subBinders = ArrayList()
            }
            subBinders?.add(subBinder)
        }
    }

    /**
     * 添加多个子binder
     */
    fun addSubBinders(binders: List<BaseLayoutBinder>?) {
        // A null or empty list is ignored, and the list is only created when there is something to
        // add.
        if (binders != null && binders.isNotEmpty()) {
            if (null == this.subBinders) {
                this.subBinders = ArrayList()
            }
            this.subBinders?.addAll(binders)
        }
    }

    /**
     * 生成多类型布局适配器
     */
    override fun createAdapters(layoutConfig: LayoutConfig?) {
        val myLayoutModel = layout() //优先使用binder的布局
        myLayoutModel.setConfigValue(myLayoutModel, layoutConfig) //自己的则作为默认值

        layoutTypeValue = myLayoutModel.type

        val adapters = mutableListOf<LayoutViewAdapter>()

        // Incremented once per adapter, so view types are 0, 1, 2 … in adapter order. With a
        // header the card adapter is 1, without one it is 0.
        var viewType = 0
        var indexInCard = 0

        val cardId = id
        val cardKey = key
        // 增加header
        headerBinder?.apply {
            this.layoutConfig = layoutConfig
            this.perf = this@SimpleCard.performance

            val binder = this as ILayoutBinder
            val adapter =
                PatchItemAdapter(
                    binder,
                    cardId,
                    viewType++,
                    false,
                    engine = layoutConfig?.engine,
                    layoutModel = layout().apply {
                        paddingLeft = myLayoutModel.paddingLeft
                        paddingRight = myLayoutModel.paddingRight
                    },
                    cardKey = cardKey
                )
            // The adapter is stored both on the binder and in headerAdapter, so the card can later
            // push counts and updates to it.
            this.adapter = adapter
            headerAdapter = adapter
            adapters.add(adapter)
        }

        // 卡片自身的适配器
        this.viewAdapter =
            CardViewAdapter(
                this,
                cardId,
                viewType++,
                layoutModel = myLayoutModel,
                engine = layoutConfig?.engine,
                cardKey = cardKey
            )
        // The card's own adapter is always added, so the list is never empty after this method,
        // and the adapters getter builds it only once.
        adapters.add(viewAdapter!!)

        val subAdapters = mutableListOf<LayoutViewAdapter>()

        subBinders?.let {
            //适配器
            it.forEach { plugin ->
                val subPlugin = plugin as ILayoutBinder
                // Each sub-binder uses its own layout model but takes the card's left and right
                // padding.
                val layoutModel = plugin.layout().apply {
                    paddingLeft = myLayoutModel.paddingLeft
                    paddingRight = myLayoutModel.paddingRight
                }
                val subAdapter = CardViewAdapter(
                    subPlugin, cardId, viewType++, layoutModel,
                    engine = layoutConfig?.engine,
                    cardKey = cardKey
                )
                // Every sub-binder is wired to its adapter, config and performance object, just
                // like the header.
                plugin.adapter = subAdapter
                plugin.layoutConfig = layoutConfig
                plugin.perf = performance
                subAdapters.add(subAdapter)
            }
        }

        if (subAdapters.isNotEmpty()) {
            adapters.addAll(subAdapters)
        }

        val currentPageKey = pageKey

        // Only the last adapter is flagged as the card's end: the last sub-binder's adapter, or
        // the card's own adapter when there are no sub-binders.
        adapters.lastOrNull()?.isCardEndAdapter = true
        // Each adapter gets its position within the card (0 to n-1) and the current page key.
        adapters.forEach {
            it.indexInCard = indexInCard++
            it.pageKey = currentPageKey
        }

        // Replaces any earlier list, so calling createAdapters again rebuilds every adapter.
        cardAdapters = adapters
    }

    /**
     * 获取卡片下,所有的LayoutViewAdapter
     */
    override val adapters: MutableList<LayoutViewAdapter> get() {
        // Lazy fallback that builds the adapters with a null config when no one has called
        // createAdapters yet.
        if (cardAdapters.isEmpty()) {
            createAdapters(null)
        }
        return cardAdapters
    }

    private var showInvoked = false

    override fun show() {
        super.show()
        showInvoked = true
        val layoutConfig = layoutConfig
        // notifyType 2 tries a narrower notify on the card's own adapter. Any other value, or a
        // null config, notifies every adapter.
        if (layoutConfig != null && layoutConfig.notifyType == 2) {
            refreshPoorNotifyShow()
        } else {
            showV1()
        }
    }

    /**
     * 数据有变化则走全局通知
     * 数据不变走使用单个卡片通知,如果出错走全局通知
     */
    private fun refreshPoorNotifyShow() {
        // Does nothing when there is no context or the hosting Activity is finishing.
        if (context == null || context is Activity && (context as Activity).isFinishing) {
            return
        }
        // Load-more cards always take the full notify.
        if (this is ILoadMore) {
            showV1()
            return
        }
        if (lastCountWhenRefresh <= 0) {
            showV1()
            return
        }
        val curCount = getItemCount()
        // When the count equals the one captured at refresh, only the card's own range is redrawn.
        // For example, 4 items at both points gives notifyItemRangeChanged(0, 4). An exception
        // during this falls back to the full notify.
        if (curCount == lastCountWhenRefresh) {
            dLog(
                "legotest",
                id,
                key,
                "refreshPoorNotifyShow 0-",
                curCount,
                viewAdapter?.adapterId
            )
            try {
                viewAdapter?.notifyItemRangeChanged(0, curCount)
            } catch (e: Exception) {
                showV1()
            }
        } else {
            showV1()
        }
    }

    /**
     * 全部刷新
     */
    private fun showV1() {
        // Same context guard as refreshPoorNotifyShow.
        if (context == null || context is Activity && (context as Activity).isFinishing) {
            return
        }
        val curCount = getItemCount()
        // The header gets the count before the early return, so it is updated even when nothing
        // else is notified.
        headerAdapter?.show(getItemCountExcludePatchItems())
        // A count of 0 both before and now skips notification. After onDetachPage, lastItemCount
        // is -1, so this skip does not apply.
        if (curCount == 0 && lastItemCount == 0) {
            return
        }
        lastItemCount = curCount
        notifyDataChange()
    }

    fun notifyDataChange() {
        dLog("legotest", id, key, "[notifyDataChange]")
        notifyV1()
    }

    private fun notifyV1() {
        // A PatchItemAdapter is skipped only when its binder is an AbstractLayoutBinder with
        // notifyBySelf true; every other adapter gets notifyDataSetChanged.
        cardAdapters.forEach { adapter ->
            // header 自己负责通知时，此处不再通知
            val shouldNotify = (adapter !is PatchItemAdapter ||
                    ((adapter.layoutBinder as? AbstractLayoutBinder)?.notifyBySelf != true))
            if (shouldNotify) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 根据Position局部刷新卡片
     */
    override fun notifyChange(position: Int) {
        super.notifyChange(position)
        // The position is relative to the card's own adapter, not to the header or sub-binders.
        viewAdapter?.notifyItemChanged(position)
    }

    /**
     * 刷新内部子卡片
     */
    protected open fun notifyChange() {
        // Redraws only the card's own items. It does nothing when the count is 0 or less.
        val count = getItemCount()
        if (count <= 0) {
            return
        }
        dLog("legolego", key, "-notify current only-")
        viewAdapter?.notifyItemRangeChanged(0, count)
    }

    protected open fun safeNotifyChange(notifyCurrent: Boolean) {
        // With notifyCurrent true, it tries the partial notify and falls back to show() if that
        // throws; otherwise it goes straight to show().
        if (notifyCurrent) {
            try {
                notifyChange()
            } catch (e: Exception) {
                show()
            }
        } else {
            show()
        }
    }

    /**
     * 局部刷新部分子卡片
     * @param positionStart 起始位置
     * @param itemCount 刷新子卡片的数量
     */
    protected open fun notifyItemRangeChanged(positionStart: Int, itemCount: Int) {
        dLog(
            "legotest",
            id,
            key,
            "[notifyItemRangeChanged]",
            positionStart,
            itemCount
        )
        viewAdapter?.notifyItemRangeChanged(positionStart, itemCount)
    }

    /**
     * 局部刷新部分子卡片
     * @param positionStart 起始位置
     * @param itemCount 刷新子卡片的数量
     */
    protected open fun notifyItemRangeInsert(positionStart: Int, itemCount: Int) {
        dLog(
            "legotest",
            id,
            key,
            "[notifyItemRangeInsert]",
            positionStart,
            itemCount
        )
        // An empty or negative range is dropped before it reaches the adapter. Note that the log
        // call above still runs for it.
        if (itemCount <= 0) {
            return
        }
        if (positionStart < 0) {
            return
        }
        viewAdapter?.notifyItemRangeInserted(positionStart, itemCount)
    }


    override val perf: IModulePerformance? get() {
        return performance
    }

    override fun isAttached(): Boolean {
        return isAttachState
    }

    override fun setAttachedState(isAttached: Boolean) {
        isAttachState = isAttached
    }

    /**
     * 刷新header
     */
    fun updateHeader() {
        // Does nothing without a header adapter.
        headerAdapter?.update()
    }

    /**
     * 数据刷新之后调用；数量有变化且尚未show时，按布局配置补充show
     */
    override fun afterDataRefresh() {
        super.afterDataRefresh()
        // Shows only when show has not run since onCreate or refresh and the count changed. With
        // the STAGGER_RV engine it always shows; with other engines it shows only when the config
        // reports poor notify.
        if (isCountChangeNotShow(getItemCount())) {
            if (LayoutConfig.LayoutEngine.STAGGER_RV == layoutConfig?.engine) {
                show()
            } else {
                if (layoutConfig?.isPoorNotify() == true) {
                    show()
                }
            }
        }
    }

    /**
     * For example, with notifyType 0, lastItemCount 3, a current count of 5 and no show yet, this
     * returns true. Any notifyType other than 0 or 2, or a null config, returns false.
     */
    private fun isCountChangeNotShow(cur: Int): Boolean {
        if (showInvoked) {
            return false
        }
        val layoutConfig = layoutConfig
        return when (layoutConfig?.notifyType) {
            0 -> cur != lastItemCount

            2 -> {
                cur != lastItemCount
            }

            else ->
                false
        }
    }

    override fun onDetachPage() {
        super.onDetachPage()
        // Marks the count as unknown, so the next comparison or showV1 treats the data as changed.
        lastItemCount = -1
    }

    /**
     * 是否是有效曝光
     * @return 未设置validExposeRate时返回null
     */
    override fun isValidExpose(
        itemView: View,
        itemLocInWindow: IntArray,
        recyclerView: View,
        rvLocInWindow: IntArray,
        startOffset: Int,
        endOffset: Int
    ): Boolean? {
        // Without a rate it returns null, leaving the decision to the caller. Otherwise ExposeUtil
        // checks the view's visible share against the rate.
        val validExposeRate = getValidExposeRate()
        return if (validExposeRate != null)
            ExposeUtil.isValidExpose(itemView, itemLocInWindow,
                recyclerView, rvLocInWindow,
                startOffset, endOffset, validExposeRate)
        else null
    }

    /**
     * 上下滚动方法
     * @param position 子Card的column位置
     */
    fun smoothScrollToPosition(position: Int, pxOffset: Int = 0) {
        (parent as? LegoRecyclerView)?.smoothScrollToPosition(viewAdapter, position, pxOffset)
    }

    /**
     * 上下滚动方法
     * @param position 子Card的column位置
     */
    fun smoothScrollToPositionBaseBinder(
        position: Int,
        pxOffset: Int = 0,
        layoutBinder: AbstractLayoutBinder
    ) {
        (parent as? LegoRecyclerView)?.smoothScrollToPosition(
            layoutBinder.adapter,
            position,
            pxOffset
        )
    }

    override fun getLayoutExtra(): LayoutBinderExtra? {
        return null
    }

    /**
     * Subclasses override this to enable the valid-exposure check in isValidExpose.
     */
    open fun getValidExposeRate(): Float? = null

    /**
     * Empty default hooks that subclasses override as needed.
     */
    override fun onBindLayoutView(layoutView: View) {
    }

    override fun onUnBindLayoutView(layoutView: View) {
    }

    override fun onValidExpose(position: Int) {
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }
}
