/*
 * Records timestamps for one H5 page load, turns them into five durations and sends them as one
 * tracking event. setH5ContainerStart creates the record, and the page setters fill it in. report
 * computes t1–t5, logs them and tracks them only if every duration is in range, then discards the
 * record. Setters called before setH5ContainerStart, or after report, do nothing because the
 * record is null.
 */
package com.dalbelio.hybrid.mananger

import com.dalbelio.hybrid.entity.H5Startup
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.publicbundle.logger.Logger
import com.cytavel.publicbundle.utils.JsonUtils

/**
 * <pre>
 *  Description: 启动性能管理
 * </pre>
 */
object BifrostStartupManager {
    // h5容器启动
    val H5_CONTAINER_START = "h5ContainerStart"

    // h5页面onPageStarted
    val H5_PAGE_STARTED = "h5PageStarted"

    // h5页面渲染
    val H5_PAGE_RENDER = "h5PageRender"

    // h5页面onPageFinished
    val H5_PAGE_FINISHED = "h5PageFinished"

    // h5页面渲染结束
    val H5_PAGE_COMPLETE = "h5PageComplete"

    /**
     * Single shared record with no locking; a new container start replaces any record not yet
     * reported.
     */
    private var h5Startup: H5Startup? = null

    fun setH5ContainerStart() {
        h5Startup = H5Startup()
        h5Startup?.h5ContainerStart = System.currentTimeMillis()
    }

    fun setH5PageStarted() {
        h5Startup?.h5PageStarted = System.currentTimeMillis()
        // Render time is preset to one millisecond after start, so a page that never sends a
        // render event still gets t2 = 1 (for example, started 1200 and render 1201), which passes
        // the check of more than 0.
        h5Startup?.h5PageRender = System.currentTimeMillis() + 1
    }

    fun setH5PageRender() {
        h5Startup?.h5PageRender = System.currentTimeMillis()
    }

    fun setH5PageFinished() {
        h5Startup?.h5PageFinished = System.currentTimeMillis()
    }

    fun setH5PageComplete(h5PageComplete: Long?) {
        // A null completion time becomes 0, which makes t4 and t5 negative, so the event is
        // rejected.
        h5Startup?.h5PageComplete = h5PageComplete ?: 0
    }

    fun getH5ContainerStart(): Long {
        return h5Startup?.h5ContainerStart ?: 0
    }

    fun getH5PageStarted(): Long {
        return h5Startup?.h5PageStarted ?: 0
    }

    fun getH5PageRender(): Long {
        return h5Startup?.h5PageRender ?: 0
    }

    fun getH5PageFinished(): Long {
        return h5Startup?.h5PageFinished ?: 0
    }

    fun getH5PageComplete(): Long {
        return h5Startup?.h5PageComplete ?: 0
    }

    fun report(isTinyApp: Boolean, url: String, appId: String, appVersion: String) {
        h5Startup?.also {
            // Example: start 1000, started 1200, render 1201, finished 2500, complete 3000 gives
            // t1 200, t2 1, t3 1299, t4 500, t5 2000, all accepted.
            it.t1 = it.h5PageStarted - it.h5ContainerStart
            it.t2 = it.h5PageRender - it.h5PageStarted
            it.t3 = it.h5PageFinished - it.h5PageRender
            it.t4 = it.h5PageComplete - it.h5PageFinished
            it.t5 = it.h5PageComplete - it.h5ContainerStart //总耗时
            it.isTinyApp = isTinyApp
            it.url = url
            it.appId = appId
            it.appVersion = appVersion
            Logger.i("Nebula", "h5Startup:$h5Startup")
            trackStartup(it)
        }
        // Cleared even when tracking is rejected, so each record is reported at most once.
        h5Startup = null
    }

    private const val EVENT_ID = "appletsTrigExpose_first_render_time"

    /**
     * Upper bound of 10,000 ms; a duration equal to it is still accepted.
     */
    private const val MAX_TIME = 10 * 1000L

    private fun trackStartup(h5Startup: H5Startup?) {
        if (!invalidate(h5Startup)) {
            Logger.e("Nebula", "参数异常:${JsonUtils.toJson(h5Startup)}")
            return
        }
        val event = BasePointUbtEvent(EVENT_ID, "midware")
        event.putBusinessInfo("appId", h5Startup?.appId)
        event.putBusinessInfo("appVersion", h5Startup?.appVersion)
        event.putBusinessInfo("isTinyApp", h5Startup?.isTinyApp.toString())
        event.putBusinessInfo("url", h5Startup?.url)
        event.putBusinessInfo("t1", h5Startup?.t1.toString())
        event.putBusinessInfo("t2", h5Startup?.t2.toString())
        event.putBusinessInfo("t3", h5Startup?.t3.toString())
        event.putBusinessInfo("t4", h5Startup?.t4.toString())
        event.putBusinessInfo("t5", h5Startup?.t5.toString())
        Logger.d("Nebula", "trackStartup:${JsonUtils.toJson(h5Startup)}")
        HiUBT.getInstance().trackEventWithPointId(event)
    }

    /**
     * 检验数据有效性
     */
    private fun invalidate(h5Startup: H5Startup?): Boolean {
        // Returns true for null or when all five durations lie in (0, MAX_TIME]; trackStartup
        // sends nothing and logs an error whenever this is false.
        return h5Startup == null || (
                0 < h5Startup.t1 && h5Startup.t1 <= MAX_TIME
                        && 0 < h5Startup.t2 && h5Startup.t2 <= MAX_TIME
                        && 0 < h5Startup.t3 && h5Startup.t3 <= MAX_TIME
                        && 0 < h5Startup.t4 && h5Startup.t4 <= MAX_TIME
                        && 0 < h5Startup.t5 && h5Startup.t5 <= MAX_TIME
                )
    }
}
