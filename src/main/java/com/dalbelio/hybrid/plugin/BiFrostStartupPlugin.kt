/*
 * Forwards the first page's started, render and finished bridge events to BifrostStartupManager as
 * timestamps. onPrepare registers the three action names so interceptEvent receives them. Once the
 * first finished event is seen, the instance stops recording.
 */
package com.dalbelio.hybrid.plugin

import com.alipay.mobile.h5container.api.H5BridgeContext
import com.alipay.mobile.h5container.api.H5CoreNode
import com.alipay.mobile.h5container.api.H5Event
import com.alipay.mobile.h5container.api.H5EventFilter
import com.alipay.mobile.h5container.api.H5SimplePlugin
import com.dalbelio.hybrid.mananger.BifrostStartupManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * <pre>
 *  Description: 采集首个页面的启动性能事件
 * </pre>
 */
class BiFrostStartupPlugin : H5SimplePlugin() {
    /**
     * Per plugin instance, so each instance records only its own first page.
     */
    private var isFirstPageFinished = AtomicBoolean(false)

    override fun onInitialize(coreNode: H5CoreNode?) {
        super.onInitialize(coreNode)
    }

    override fun onPrepare(filter: H5EventFilter?) {
        super.onPrepare(filter)
        filter?.also {
            PERFORMANCE_ACTION.forEach { action ->
                filter.addAction(action)
            }
        }
    }

    override fun interceptEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        // After the first finished event, every later action is ignored, including started and
        // render events from later pages.
        if (!isFirstPageFinished.get()) {
            when (event?.action) {
                "h5PageStarted" -> {
                    BifrostStartupManager.setH5PageStarted()
                }
                "h5PageRender" -> {
                    BifrostStartupManager.setH5PageRender()
                }
                "h5PageFinished" -> {
                    // compareAndSet lets only one caller record the finish time, even if two
                    // finished events race.
                    if (isFirstPageFinished.compareAndSet(false, true)) {
                        BifrostStartupManager.setH5PageFinished()
                    }
                }
            }
        }
        // Returns false for every action, including those it records.
        return false
    }

    override fun handleEvent(event: H5Event?, context: H5BridgeContext?): Boolean {
        return super.handleEvent(event, context)
    }


    companion object {
        val PERFORMANCE_ACTION =
            arrayOf(
                "h5PageStarted",
                "h5PageRender",
                "h5PageFinished"
            )
    }
}
