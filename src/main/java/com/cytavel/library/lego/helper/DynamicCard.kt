/*
 * Base card that renders its module data through a DSL layout interceptor and reports its
 * exposure. On each data refresh it builds a LayoutParam with the data source and an event
 * callback, then asks the helper for an interceptor. It registers the view types and swaps the
 * interceptor into one cached LayoutBinderExtra, then stores the data and shows. One AB switch
 * decides whether exposure is tracked when the data is ready or when the card reaches its valid
 * exposure rate.
 */
package com.cytavel.library.lego.helper

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.SimpleCard
import com.cytavel.library.lego.core.AbstractLayoutInterceptor
import com.cytavel.library.lego.core.LayoutBinderExtra
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutParam
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.utils.abOpened
import com.cytavel.library.lego.utils.abOpenedSpecificBasePage
import com.cytavel.library.lego.utils.legoDataEqual
import com.cytavel.library.lego.utils.logD

/**
 * @desc 自定义动态渲染卡片基类
 */
open class DynamicCard : SimpleCard() {

    protected var data: Any? = null

    /**
     * Cached so that every refresh edits the same extra, and its interceptors persist between
     * calls.
     */
    private var cachedLayoutExtra: LayoutBinderExtra? = null

    override fun getLayoutExtra(): LayoutBinderExtra {
        return cachedLayoutExtra ?: LayoutBinderExtra().also { cachedLayoutExtra = it }
    }

    protected var coroutine = CoroutineSupport()

    override fun layout(): LayoutModel = LayoutModel(LayoutType.SIMPLE)

    override fun getItemCount(): Int = 1

    override fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource) {
        super.onDataRefresh(moduleData, legoDataSource)

        val param = LayoutParam().apply {
            dataSource = legoDataSource
            // Events raised by the DSL view are forwarded to sendDataEvent.
            callEvent = { action, map ->
                sendDataEvent(action, map)
            }
        }
        getDslLayoutInterceptorV2(moduleData, param)?.also { interceptor ->
            layoutConfig?.dslItemHelper?.createDslViewType(moduleData)
            getLayoutExtra()?.also {
                // Cleared first so that repeated refreshes do not pile up interceptors.
                it.removeAllInterceptors()
                it.addLayoutInterceptor(interceptor)
            }
        }
        getLayoutExtra()?.also { addLayoutInterceptor(it) }
        update(moduleData)
    }

    protected open fun update(moduleData: Any?) {
        // Equal data returns early, which also skips exposure tracking and show.
        if (legoDataEqual(data, moduleData)) {
            logD(TAG) { "update key=${key} 数据去重命中，跳过刷新" }
            return
        }
        data = moduleData
        // With the switch on, exposure is sent here on each accepted data change. onValidExpose
        // sends it only when the switch is off, so just one of the two paths fires.
        if (optTrackExpose()) {
            trackExpose()
        }
        show()
    }

    protected open fun addLayoutInterceptor(layoutExtra: LayoutBinderExtra) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {

    }

    @Deprecated("不再建议使用")
    protected open fun getDslLayoutInterceptor(moduleData: Any?): AbstractLayoutInterceptor? {
        return layoutConfig?.dslItemHelper?.createDefaultDslInterceptor(coroutine, moduleData, key)
    }

    /**
     * AB 开关 lego_opt_dsl_data_source 打开时，使用绑定数据源和事件回调的 V2 拦截器
     */
    protected open fun getDslLayoutInterceptorV2(
        moduleData: Any?,
        param: LayoutParam? = null
    ): AbstractLayoutInterceptor? {
        // With the switch off, the older interceptor is used, which gets no data-source tag and no
        // event callback.
        if (!abOpened("lego_opt_dsl_data_source")) {
            return getDslLayoutInterceptor(moduleData)
        }
        return layoutConfig?.dslItemHelper?.createDefaultDslInterceptorV2(coroutine, moduleData, key, param)
    }

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        return SimpleViewHolder(View(context))
    }

    override fun onValidExpose(position: Int) {
        super.onValidExpose(position)
        if (!optTrackExpose()) {
            trackExpose()
        }
    }

    override fun getValidExposeRate(): Float? {
        val exposeRate = getExposeRateConfig<Float>()
        // Clamps the configured rate: a missing value stays null, 0 or below becomes 0.5, 1.5
        // becomes 1, and 0.3 is kept.
        return when {
            exposeRate == null -> null
            exposeRate <= 0f -> 0.5f
            exposeRate > 1f -> 1f
            else -> exposeRate
        }
    }

    private inline fun <reified R> getExposeRateConfig(): R? {
        // Reads validExposeRate from the current data as text and parses it. A value that cannot
        // be parsed, such as "abc", gives null.
        return try {
            (data as? Map<*, *>)?.get(VALID_EXPOSE_RATE_FIELD)?.toString()?.toFloat() as? R
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Checked per page key, so one card type can track at different moments on different pages.
     */
    private fun optTrackExpose() = abOpenedSpecificBasePage("exposeDynamicWhenDataReadyV2", pageKey)

    private fun trackExpose() {
        layoutConfig?.dslItemHelper?.trackExpose(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutine.destroy()
    }

    companion object {
        private const val TAG = "DynamicCard"

        private const val VALID_EXPOSE_RATE_FIELD = "validExposeRate"
    }
}
