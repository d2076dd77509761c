/*
 * Records timestamps for one page module as it is constructed, refreshed with data, given a view
 * and bound, and turns them into debug logs and tracking events. Each end marker reports success
 * to a lazily created ModuleLifeCircleProtect, and each exception marker reports an error code to
 * it. The create, data-refresh, create-view and bind end times are stored only on their first
 * call. The first data-refresh end prints the creation log. The first bind end prints the draw log
 * and, unless an exception was marked earlier, sends either a performance event or an
 * invalid-duration event through LegoTrackHelper.
 */
package com.cytavel.library.lego.support

import android.content.Context

import com.cytavel.library.lego.engine.support.IModulePerformance
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.dLog
import com.cytavel.library.lego.utils.getTime
import com.cytavel.library.lego.utils.isDebug
import java.lang.System.currentTimeMillis

/**
 * moduleCreateStart is taken when this object is built, so initialization time is measured from
 * construction rather than from a separate start call.
 */
class ModulePerformance(moduleKey: String, moduleName: String?, context: Context, private val pageKey: String)
    : IModulePerformance {

    /**
     * Only written into the debug creation log; nothing in this class changes it.
     */
    var id = 0
    var moduleKey = moduleKey
    var moduleName = moduleName
    var context = context

    //模块创建开始时间
    private var moduleCreateStart = currentTimeMillis()

    //模块创建结束时间
    private var moduleCreateEnd = 0L
    //模块数据刷新开始时间
    private var moduleDataRefreshStart = 0L
    //模块数据刷新结束时间
    private var moduleDataRefreshEnd = 0L

    //模块 createView 开始时间
    private var moduleCreateViewStart = 0L
    //模块 createView 结束时间
    private var moduleCreateViewEnd = 0L
    //模块 bind 开始时间
    private var moduleBindViewStart = 0L
    //模块 bind 结束时间
    private var moduleBindViewEnd = 0L

    /**
     * Cleared by any add, refresh or draw exception and by the first markModuleLoadTime run, so
     * load time is tracked at most once and never after an error.
     */
    private var isMarkLoadTimeValid = true

    /**
     * Re-armed by every markDataRefreshStart and cleared by the first markModuleLoadState call
     * after it.
     */
    private var isMarkLoadStateValid = true

    /**
     * Compared with lastRefreshCountWhenDrawException so that a draw exception is reported at most
     * once per data refresh.
     */
    private var dataRefreshCount = 0

    /**
     * Both counters start at 0, so a draw exception before any markDataRefreshStart matches and
     * returns early.
     */
    private var lastRefreshCountWhenDrawException = 0

    /**
     * Built on first use with the same key, name and page, so every success and exception report
     * for this module goes to one instance.
     */
    private val lifeCircleProtect: ModuleLifeCircleProtect by lazy {
        ModuleLifeCircleProtect(this.context, this.moduleKey, this.moduleName, pageKey)
    }

    /**
     * Upper bound in milliseconds for each measured span; any span above it sends the invalid
     * event instead of the performance event.
     */
    private val MAX_DURATION_TIME = 3000

    fun markCreateEnd() {
        lifeCircleProtect.markModuleCreateSuccess()
        logCreateEnd()
    }

    private fun logCreateEnd() {
        if (moduleCreateEnd > 0) return
        moduleCreateEnd = currentTimeMillis()
    }

    override fun markDataRefreshStart() {
        dataRefreshCount++
        isMarkLoadStateValid = true
        // The count and flag update on every refresh, but the start time keeps the first refresh
        // only.
        if (moduleDataRefreshStart > 0) return
        moduleDataRefreshStart = currentTimeMillis()
    }

    override fun markDataRefreshEnd() {
        lifeCircleProtect.markModuleDataRefreshSuccess()
        logDataRefreshEnd()
    }

    private fun logDataRefreshEnd() {
        if (moduleDataRefreshEnd > 0) return
        moduleDataRefreshEnd = currentTimeMillis()
        // Logged here once, when the first refresh completes, because all four creation timestamps
        // exist by then.
        printCreateLog()
    }

    //cardView -> viewHolder
    override fun markCreateViewStart() {
        // Overwritten on every call, while markCreateViewEnd keeps only its first time, so the
        // logged span pairs the latest start with the first end.
        moduleCreateViewStart = currentTimeMillis()
    }

    override fun markCreateViewEnd() {
        lifeCircleProtect.markModuleCreateViewSuccess()
        if (moduleCreateViewEnd > 0) return
        moduleCreateViewEnd = currentTimeMillis()
    }

    override fun markBindViewStart() {
        // Likewise overwritten on every call, while the bind end keeps its first time.
        moduleBindViewStart = currentTimeMillis()
    }

    override fun markBindViewEnd() {
        // Success and load state are reported on every bind; timing, the draw log and tracking
        // happen only on the first.
        lifeCircleProtect.markModuleDrawSuccess()
        markModuleLoadState(0)
        logBindViewEnd()
    }

    private fun logBindViewEnd() {
        if (moduleBindViewEnd > 0) return
        moduleBindViewEnd = currentTimeMillis()
        printDrawLog()
        markModuleLoadTime()
    }

    private fun printCreateLog() {
        if (!isDebug()) return
        dLog("LegoLego", moduleKey, getTime(moduleCreateStart), "[module_id] >>>> ", id)
        dLog("LegoLego", moduleKey, getTime(moduleCreateEnd), "[创建耗时]", moduleCreateEnd - moduleCreateStart)
        dLog("LegoLego", moduleKey, getTime(moduleDataRefreshStart), "[DataGap]", moduleDataRefreshStart - moduleCreateEnd)
        dLog("LegoLego", moduleKey, getTime(moduleDataRefreshEnd), "[分发数据耗时]", moduleDataRefreshEnd - moduleDataRefreshStart)
    }

    private fun printDrawLog() {
        if (!isDebug()) return
        dLog("LegoLego", moduleKey, getTime(moduleCreateViewStart), "CreateViewGap", moduleCreateViewStart - moduleDataRefreshEnd)
        dLog("LegoLego", moduleKey, getTime(moduleCreateViewEnd), "创建View耗时", moduleCreateViewEnd - moduleCreateViewStart)
        dLog("LegoLego", moduleKey, getTime(moduleBindViewStart), "BindViewGap", moduleBindViewStart - moduleCreateViewEnd)
        dLog("LegoLego", moduleKey, getTime(moduleBindViewEnd), "绑定View耗时", moduleBindViewEnd - moduleBindViewStart)
    }

    /**
     * Add and refresh exceptions report codes 1 and 3 on every call, unlike draw exceptions, which
     * are limited to one per refresh.
     */
    fun markModuleAddException(e: Exception) {
        val errorCode = 1
        lifeCircleProtect.markLifeCircleException(errorCode, e)
        isMarkLoadTimeValid = false
        markModuleLoadState(errorCode)
    }

    override fun markModuleRefreshDataException(e: Exception) {
        val errorCode = 3
        lifeCircleProtect.markLifeCircleException(errorCode, e)
        isMarkLoadTimeValid = false
        markModuleLoadState(errorCode)
    }

    override fun markModuleDrawException(e: Exception, extra: String?) {
        // Example: after two refreshes dataRefreshCount is 2; the first draw exception stores 2
        // and reports, and a second one before the next refresh sees 2 == 2 and returns.
        if (lastRefreshCountWhenDrawException == dataRefreshCount) return
        lastRefreshCountWhenDrawException = dataRefreshCount
        //createCardView 异常错误码5，其余绘制异常错误码2
        val errorCode = when (extra) {
            "createCardView" -> {
                5
            }
            else -> {
                2
            }
        }
        // The lifecycle report gets the specific code 5 or 2, while the load state is always
        // passed 2.
        lifeCircleProtect.markLifeCircleException(errorCode, e, extra)
        isMarkLoadTimeValid = false
        markModuleLoadState(2)
    }

    /**
     * Only the first call after each data-refresh start gets past the guard, and it then clears
     * the flag.
     */
    private fun markModuleLoadState(state: Int) {
        if (!isMarkLoadStateValid) return
        isMarkLoadStateValid = false
    }

    private fun markModuleLoadTime() {
        if (!isMarkLoadTimeValid) return
        isMarkLoadTimeValid = false

        // Example: created 1000 to 1100, view created 1300 to 1350, bound 1400 to 1420 gives init
        // 100, rendering 50 + 20 = 70, V2 1420 - 1300 = 120, total 170 and totalV2 220.
        val moduleInitDuration = moduleCreateEnd - moduleCreateStart

        val moduleRenderingDuration = moduleCreateViewEnd - moduleCreateViewStart + moduleBindViewEnd - moduleBindViewStart

        val moduleTotalDuration = moduleRenderingDuration + moduleInitDuration

        //recyclerView 维度上看模块加载时间
        val moduleRenderingDurationV2 = moduleBindViewEnd - moduleCreateViewStart

        //valid check
        if (moduleInitDuration < 0 || moduleCreateViewEnd - moduleCreateViewStart < 0
                || moduleBindViewEnd - moduleBindViewStart < 0 || moduleRenderingDurationV2 < 0) return

        // Reaching here means no span was negative; a span whose end was never marked, such as
        // createEnd 0 minus createStart, is negative and ends the method with no event.
        val isValidDate = moduleInitDuration <= MAX_DURATION_TIME
                && moduleCreateViewEnd - moduleCreateViewStart <= MAX_DURATION_TIME
                && moduleBindViewEnd - moduleBindViewStart <= MAX_DURATION_TIME
                && moduleRenderingDurationV2 <= MAX_DURATION_TIME

        // The invalid event carries only the spans over the limit, e.g. a 3500 ms bind alone gives
        // moduleInvalidBindHolder=3500, and no performance event follows.
        if(!isValidDate){
            val params = HashMap<String,String>()
            if (moduleInitDuration > MAX_DURATION_TIME){
                params["moduleInvalidInit"] = moduleInitDuration.toString()
            }
            if (moduleCreateViewEnd - moduleCreateViewStart > MAX_DURATION_TIME){
                params["moduleInvalidCreateHolder"] = (moduleCreateViewEnd - moduleCreateViewStart).toString()
            }
            if (moduleBindViewEnd - moduleBindViewStart > MAX_DURATION_TIME){
                params["moduleInvalidBindHolder"] = (moduleBindViewEnd - moduleBindViewStart).toString()
            }
            if (moduleRenderingDurationV2 > MAX_DURATION_TIME){
                params["moduleInvalidBindDuration"] = moduleRenderingDurationV2.toString()
            }
            LegoTrackHelper.trackBasePoint("lego_module_invalid", "platform_lego", params)
            return
        }


        val params = HashMap<String,String>()
        params["moduleInitDuration"] = moduleInitDuration.toString()
        params["moduleRenderingDuration"] = moduleRenderingDuration.toString()
        params["moduleRenderingDurationV2"] = moduleRenderingDurationV2.toString()
        params["moduleTotalDuration"] = moduleTotalDuration.toString()
        params["moduleTotalDurationV2"] = (moduleInitDuration + moduleRenderingDurationV2).toString()

        params["moduleKey"] = moduleKey
        params["pageKey"] = pageKey
        // moduleName is nullable, so a null name is sent as the text "null".
        params["moduleName"] = moduleName.toString()

        LegoTrackHelper.trackBasePoint("lego_module_performance", "platform_lego", params)
    }
}
