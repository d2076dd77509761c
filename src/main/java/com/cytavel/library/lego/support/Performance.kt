/*
 * Records page-level startup timestamps for a Lego page and reports the time until its first
 * global layout. Each mark method stores its time only on the first call, and two of them also
 * notify the optional legoCallback. Construction registers this object as a global layout listener
 * on the recycler view. The first layout marks the page visible, notifies the callback, sends a
 * tracking event and prints a debug log, and the listener then removes itself.
 */
package com.cytavel.library.lego.support

import android.view.ViewTreeObserver

import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.library.lego.core.LegoRecyclerView
import com.cytavel.library.lego.engine.LegoCallback
import com.cytavel.library.lego.utils.dLog
import com.cytavel.library.lego.utils.eLog
import com.cytavel.library.lego.utils.getTime
import java.lang.System.currentTimeMillis

import java.util.LinkedHashMap

/**
 * legoStart is taken at construction, so the reported page render time counts from when this
 * object is built.
 */
class Performance(private val recyclerView: LegoRecyclerView, private val pageKey: String) : ViewTreeObserver.OnGlobalLayoutListener {

    //启动时间
    private val legoStart = currentTimeMillis()

    //首页缓存数据结束时间
    private var cacheDataFinished = 0L

    //首页网络数据结束时间
    private var netDataFinish = 0L

    //开始组装数据
    private var startComposeData = 0L

    //开始创建view分发数据
    private var startCreateView = 0L

    //数据分发结束
    private var dataDispatchFinished = 0L

    //页面可见时间
    private var pageVisible = 0L

    /**
     * Guards the visible-page work so it runs only once even if onGlobalLayout is called again.
     */
    private var dispatchedLayout = false

    private var isFirstVisible = true

    var legoCallback: LegoCallback? = null

    private val moduleCreateTime = LinkedHashMap<String, Long>()

    private val moduleDataRefreshTime = LinkedHashMap<String, Long>()

    fun markCacheDataFinished() {
        if (cacheDataFinished > 0) return
        cacheDataFinished = currentTimeMillis()
    }

    fun markNetDataFinished() {
        if (netDataFinish > 0) return
        netDataFinish = currentTimeMillis()
    }

    fun markStartComposeData() {
        if (startComposeData > 0) return
        startComposeData = currentTimeMillis()
        // The callback fires only on the first call, together with storing the time.
        legoCallback?.onStartComposeData()
    }

    fun markStartCreateView() {
        if (startCreateView > 0) return
        startCreateView = currentTimeMillis()
    }

    fun markDataDispatchFinish() {
        if (dataDispatchFinished > 0) return
        dataDispatchFinished = currentTimeMillis()
        legoCallback?.onDataDispatchFinish()
    }

    /**
     * True once markStartComposeData has run, whether cache or network supplied the data.
     */
    fun isFetchDataSuccess(): Boolean {
        return startComposeData > 0L
    }

    init {
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        try {
            if (!dispatchedLayout) {
                dispatchedLayout = true
                pageVisible = currentTimeMillis()
                legoCallback?.onPageVisible()
                trackLegoPagerStartTime(isFirstVisible)
                if (isFirstVisible) {
                    // Flips to false after the first visible layout, so isFirstScreen is attached
                    // only on that event.
                    isFirstVisible = !isFirstVisible
                }
                printLog()
            }
        } catch (e: Exception) {
            eLog("[pageVisible] -exception-", e.message)
        } finally {
            // Sits in finally so the listener is removed even when a step above throws; that
            // exception is only logged.
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    private fun printLog() {
        // Timestamps never marked stay 0, so their logged spans can be negative, e.g. an unset
        // startComposeData gives minus legoStart.
        dLog("LegoLego", "[LegoStart]", getTime(legoStart))
        dLog("LegoLego", "[CacheDataFinish]", getTime(cacheDataFinished))
        dLog("LegoLego", "[NetDataFinish]", getTime(netDataFinish))
        dLog("LegoLego", "[StartComposeData]", getTime(startComposeData), "-获取数据耗时-", startComposeData - legoStart)
        dLog("LegoLego", "[StartCreateView]", getTime(startCreateView), "-组装数据耗时-", startCreateView - startComposeData)
        dLog("LegoLego", "[DataDispatchFinished]", getTime(dataDispatchFinished), "-数据分发耗时-", dataDispatchFinished - startCreateView)
        dLog("LegoLego", "[PageVisible]", getTime(pageVisible), "-渲染耗时-", pageVisible - startCreateView)

    }

    private fun trackLegoPagerStartTime(isFirstScreen: Boolean ){
        val ubtEvent = BasePointUbtEvent("lego_page_performance", "platform")
        val legoPageStartTime = pageVisible - legoStart
        //合理值判断
        if (legoPageStartTime in 0..20000) {
            if (isFirstScreen){
                ubtEvent.putBusinessInfo("isFirstScreen", "1")
            }
            ubtEvent.putBusinessInfo("firstScreenRenderTime", legoPageStartTime.toString())
            ubtEvent.putBusinessInfo("pageKey", pageKey)
            HiUBT.getInstance().trackEventWithPointId(ubtEvent)
        }
    }
}
