/*
 * Shows a spotlight guide over the first item with spotlight data in the first page of a grid
 * card. initSpotlight attaches a global layout listener to the grid's RecyclerView. On layout it
 * finds that item and, after a 1000 ms delay, calls showSpotlight, which runs a chain of checks
 * against the page's ISpotLightGuide held in the companion object. A failed check, a successful
 * show, a click or a dismiss each remove the layout listener. The static lastShowedPage lets only
 * one page key show a spotlight at a time across all instances.
 */
package com.cytavel.library.lego.helper.grid.helper

import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.helper.grid.AbsGridCard
import com.cytavel.library.lego.helper.grid.adapter.GridViewPagerAdapter
import com.cytavel.library.lego.helper.grid.model.GridListEntity
import com.cytavel.library.lego.helper.grid.model.GridSpotlight
import com.cytavel.library.lego.utils.dLog
import com.cytavel.ui.spotlight.ISpotLightView
import com.cytavel.ui.spotlight.SpotLightView
import com.cytavel.ui.spotlight.SpotLightViewConfig

/**
 * 宫格聚光灯辅助类
 * 1：注册一个页面监听GridSpotLightManager.registerGridSpotLightListener(listener)
 * 2：在页面销毁的时候删除GridSpotLightManager.removeGridSpotLightListener()
 *
 * 支持显示聚光灯的场景:
 * 页面初始化完成，用户没有滚动过
 */
class GridSpotLightManager(val entity: GridListEntity, val card: AbsGridCard) {

    companion object {
        const val TAG = "legospot"
        /**
         * CLICK_VIEW and CHECK_ITEM_SHOWED share 0, and CLICK_DISMISS and CHECK_PAGE_VALID share
         * 1. The CLICK values go to clickView's clickStatus and the CHECK values to
         * needSpotLightShow's event, so they never meet in one parameter.
         */
        const val CLICK_VIEW = 0
        const val CHECK_ITEM_SHOWED = 0
        const val CLICK_DISMISS = 1
        const val CHECK_PAGE_VALID = 1

        //状态
        const val INIT = 0
        /**
         * spotLightViewStatus goes from INIT to SHOWING on success, and to FINISHED on any abort,
         * click or dismiss. Once it is FINISHED, showSpotlight aborts at once.
         */
        const val SHOWING = 1
        const val FINISHED = 2

        /**
         * Shared by all instances. It is set to the page key before the show starts and reset to
         * "" if the show fails.
         */
        var lastShowedPage: String = ""

        val isSpotShowed: Boolean get() = !lastShowedPage.isNullOrBlank()

        const val ABORT_LIST_VIEW_HAS_SCROLLED = "页面有滚动"
        const val ABORT_OTHER_GRID_SHOW = "已有宫格响应"
        const val ABORT_GRID_ITEM_NOT_FOUND = "宫格未找到或宫格不在可见范围"
        const val ABORT_CONTAINER_VIEW_IS_NULL = "容器ContainerView为空"
        const val ABORT_APP_LIFE_CYCLE_SHOW_ONCE = "一个应用生命周期内展示过一次"
        const val ABORT_STATUE_FINISH = "聚光灯状态为结束状态"

        /**
         * 注册宫格代理
         */
        fun registerGridSpotLightListener(listener: ISpotLightGuide?) {
            dLog(TAG, "registerGridSpotLightListener")
            // There is a single slot, so a new registration replaces the previous listener for
            // every manager.
            gridSpotLightListener = listener
        }

        /**
         * 删除宫格代理，用于生命周期结束的时候
         */
        fun removeGridSpotLightListener() {
            dLog(TAG, "removeGridSpotLightListener")
            gridSpotLightListener = null
        }

        var hasSpotlightObserver = false

        var gridSpotLightListener: ISpotLightGuide? = null
    }


    private var spotLightViewStatus = INIT

    private var spotLightView: SpotLightView? = null

    private var gridItemEntity: GridSpotlight? = null

    /**
     * Stops the same listener from being added twice. It is set back to false by
     * removeOnLayoutChanged.
     */
    private var hasAddedOnGlobalLayoutListener = false

    /**
     * Set only in onSuccessShow. After that, initSpotlight aborts instead of adding the layout
     * listener.
     */
    private var hasShowedOnceInLifecycle = false

    private val onClickContentListener = object : ISpotLightView.OnClickContentListener {

        override fun onClick(spotLightView: ISpotLightView?, clickType: Int) {
            spotLightViewStatus = FINISHED
            removeOnLayoutChanged()
            spotLightView?.dismiss()
            // A click passes the item's deepLink with CLICK_VIEW; a dismiss passes a null url with
            // CLICK_DISMISS.
            gridSpotLightListener?.clickView(gridItemEntity?.deepLink, clickType, CLICK_VIEW, gridItemEntity)
        }

        override fun onDismiss(spotLightView: ISpotLightView?, clickType: Int) {
            spotLightViewStatus = FINISHED
            removeOnLayoutChanged()
            spotLightView?.dismiss()
            gridSpotLightListener?.clickView(null, clickType, CLICK_DISMISS, gridItemEntity)
        }
    }

    /**
     * 初始化聚光灯
     */
    fun initSpotlight() {
        if (hasShowedOnceInLifecycle) {
            showAbort(ABORT_APP_LIFE_CYCLE_SHOW_ONCE)
        } else {
            addGlobalLayoutListener()
        }
    }

    /**
     * 当宫格有聚光灯数据的时检查
     * 默认不支持页面滚动后的显示
     */
    fun showSpotlight(itemEntity: GridSpotlight?, targetView: View?) {
        dLog(TAG, "showSpotlight", itemEntity?.guid)
        if (FINISHED == spotLightViewStatus) {
            showAbort(
                ABORT_STATUE_FINISH
            )
            return
        }
        if (itemEntity == null || targetView == null) {
            showAbort(
                ABORT_GRID_ITEM_NOT_FOUND
            )
            return
        }

        // With no listener registered, the page counts as not scrolled.
        val hasListViewScrolled = gridSpotLightListener?.isPageScrolled() == true
        if (hasListViewScrolled) {
            showAbort(
                ABORT_LIST_VIEW_HAS_SCROLLED
            )
            return
        }

        val needPageAllowedCheckAllowed = gridSpotLightListener?.needSpotLightShow(CHECK_PAGE_VALID, entity)
        // A null listener or a null result also aborts. The abort reason is the pair's second
        // value, which may be null.
        if (needPageAllowedCheckAllowed == null || !needPageAllowedCheckAllowed.first) {
            showAbort(needPageAllowedCheckAllowed?.second)
            return
        }

        // Stored before the remaining checks, so later aborts report this item. Earlier aborts
        // report whatever was stored before, which starts as null.
        gridItemEntity = itemEntity
        if (gridSpotLightListener?.getContainerView() == null) {
            showAbort(
                ABORT_CONTAINER_VIEW_IS_NULL
            )
            return
        }

        // Example: lastShowedPage "A" with pageKey "B" aborts; with pageKey "A" the show goes on,
        // so the same page can show it again.
        if (isSpotShowed && lastShowedPage != card.pageKey) {
            showAbort("$lastShowedPage 页面已显示")
            return
        }
        lastShowedPage = card.pageKey

        // The view is built once and reused on later calls. Offsets fall back to 0 when no
        // listener is registered.
        if (spotLightView == null) {
            targetView.context?.let { context ->
                spotLightView = SpotLightView(context).apply {
                    strictVisibleRect = true
                    headerRectOffset = gridSpotLightListener?.getSpotRectHeaderOffset() ?: 0
                    footerRectOffset = gridSpotLightListener?.getSpotRectFooterOffset() ?: 0
                }
                spotLightView?.setup(SpotLightViewConfig().apply {
                    // The match ignores case, so "JSON" selects Lottie. Any other suffix,
                    // including null (which becomes "null"), selects an image.
                    if ("json".equals(itemEntity.suffix.toString(), true)) {
                        resourceStyle = SpotLightViewConfig.ResourceStyle.LottieResource
                    } else {
                        resourceStyle = SpotLightViewConfig.ResourceStyle.ImageResource
                    }
                    resourceUrl = itemEntity.imgPath.toString()
                    spotLightDiameterRatio = 0.8f

                })
                spotLightView?.setOnClickContentListener(onClickContentListener)
            }
        }

        spotLightView?.showAtTargetViewInContainerView(targetView,
            gridSpotLightListener?.getContainerView(),
            {
                onSuccessShow()
            },
            {
                // Frees the page claim taken above, so another page can show a spotlight later.
                lastShowedPage = ""
                showAbort(it.msg)
            })
    }

    private fun onSuccessShow() {
        dLog(TAG, "show_success", gridItemEntity?.guid)
        gridSpotLightListener?.spotLightShowSuccess(gridItemEntity)
        hasShowedOnceInLifecycle = true
        spotLightViewStatus = SHOWING
        // Removing the listener stops later layout passes from scheduling more delayed shows.
        removeOnLayoutChanged()
    }


    /**
     * Every abort path ends here: it marks the manager FINISHED, detaches the layout listener,
     * hides any view and reports the item and reason.
     */
    private fun showAbort(msg: String?) {
        dLog(TAG, "abort", msg)
        spotLightViewStatus = FINISHED
        removeOnLayoutChanged()
        spotLightView?.dismiss()
        gridSpotLightListener?.spotLightShowFail(gridItemEntity, msg)
    }

    private fun addGlobalLayoutListener() {
        if (!hasAddedOnGlobalLayoutListener) {
            hasAddedOnGlobalLayoutListener = true
            dLog(TAG, "add globalLayoutListener", onGlobalLayoutListener, "rv:", getRecyclerView(card))
            // If no RecyclerView is found, the flag stays true, so later calls add nothing until
            // removeOnLayoutChanged resets it.
            getRecyclerView(card)?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }

    private fun removeOnLayoutChanged() {
        // The flag is reset before the removal, and any exception from the removal is caught and
        // printed.
        hasAddedOnGlobalLayoutListener = false
        try {
            dLog(TAG, "remove globalLayoutListener", onGlobalLayoutListener)
            getRecyclerView(card)?.viewTreeObserver?.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            // Fires on every layout pass while registered, so each pass can post its own delayed
            // show.
            globalLayoutChanged()
        }

    /**
     * 取第一页内第一个有聚光灯数据的宫格，延迟后展示聚光灯
     */
    private fun globalLayoutChanged() {
        val findPosition = findPosition()
        if (findPosition == -1) {
            showAbort("宫格未找到或宫格不在可见范围")
            return
        }

        getRecyclerView(card)?.run {
            // The view is looked up only after the 1000 ms delay. If that position has no view,
            // showSpotlight receives null and aborts with the not-found reason.
            postDelayed({
                val targetView = layoutManager?.findViewByPosition(findPosition)
                showSpotlight(entity.items?.get(findPosition)?.spotlight, targetView)
            }, 1000)
        }
    }


    private fun findPosition(): Int {
        // Null items give -1.
        entity.items ?: return -1
        var index = -1
        for ((i, gridItemEntity) in entity.items?.withIndex()!!) {
            // Only indices below maxItem1Page() are scanned. With maxItem1Page() of 8, spotlight
            // data at index 10 gives -1, and at index 3 gives 3.
            if (i >= entity.maxItem1Page()) {
                break
            }
            if (gridItemEntity.spotlight != null) {
                index = i
                break
            }
        }
        return index
    }

    private fun getRecyclerView(card: AbsGridCard): RecyclerView? {
        // Styles 0 and 3 read the RecyclerView at index 0 of the ViewPager adapter's view list.
        // Other styles use the card's own recyclerView.
        return if (entity.style == 0 || entity.style == 3) {
            val viewPager = card.viewHolder?.viewPager
            if (viewPager?.adapter is GridViewPagerAdapter) {
                (card.viewHolder?.viewPager?.adapter as? GridViewPagerAdapter)?.views?.get(0)
            } else {
                null
            }
        } else {
            card.viewHolder?.recyclerView
        }
    }
}
