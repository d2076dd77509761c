/*
 * A card that stays empty until an ActionEvent whose action equals its key arrives, then builds a
 * DSL layout interceptor from the event data and shows one blank placeholder item. Setting itself
 * as eventObserver in onAttachPage starts listening; onChanged hands the data to populate, which
 * installs interceptors and passes it to update for dedup and notify. Exposure depends on
 * validExposeRate in the data: without it, tracking happens when data arrives; with it,
 * onValidExpose tracks with is_extract 1. onExposeBaseRv tracks with is_extract 0 in either case.
 */
package com.cytavel.library.lego.helper

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cytavel.library.lego.SimpleCard
import com.cytavel.library.lego.core.AbstractLayoutInterceptor
import com.cytavel.library.lego.core.IExposeExt
import com.cytavel.library.lego.core.LayoutBinderExtra
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutParam
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.protocol.ActionEvent
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.utils.legoDataEqual
import com.cytavel.library.lego.utils.logD

/**
 * 依赖其他模块的卡片
 * 通过ActionEvent的action跟卡片key对比来接收事件
 */
open class DependCard : SimpleCard(), Observer<ActionEvent>, IExposeExt {

    companion object {
        private const val TAG = "DependCard"
    }

    protected var data: Any? = null

    private var _layoutExtra: LayoutBinderExtra? = null

    override fun getLayoutExtra(): LayoutBinderExtra? {
        // Created on first use and reused afterwards, so interceptors installed in populate stay
        // on the same instance.
        var tmp = _layoutExtra
        if (tmp == null) {
            tmp = LayoutBinderExtra()
            _layoutExtra = tmp
        }

        return tmp
    }

    override fun layout(): LayoutModel {
        return LayoutModel(LayoutType.SIMPLE)
    }

    override fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource) {
        super.onDataRefresh(moduleData, legoDataSource)
    }

    /**
     * 供子类添加布局拦截器
     */
    protected open fun addLayoutInterceptor(layoutExtra: LayoutBinderExtra) {
    }

    override fun onAttachPage(parent: ViewGroup) {
        super.onAttachPage(parent)
        // 入口一：注册等待数据事件
        eventObserver = this
    }

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        return SimpleViewHolder(View(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {

    }

    override fun getItemCount(): Int {
        // At most one item: the card renders nothing until data is set and collapses again when
        // data becomes null.
        return if (data == null) 0 else 1
    }

    /**
     * 监听ActionEvent事件，入口二：所依赖的卡片数据有更新时，收到回调
     */
    override fun onChanged(t: ActionEvent) {
        //利用key对比，确认所监听的ActionEvent
        //请求到数据后，回传刷新
        if (t != null && t.action == key) {
            // Events whose action differs from this card's key are ignored.
            populate(t.data)
        }
    }

    /**
     * 根据事件数据填充卡片
     */
    private fun populate(moduleData: Any?) {
        //无数据、空接口，空白卡片
        if (moduleData == null) {
            // Null data clears the card through update, dropping the item count to zero.
            update(null)
            return
        }

        // 通过LayoutParams，提供callEvent接口
        val params = LayoutParam().apply {
            this.dataSource = LegoDataSource.NET_DATA_SOURCE
            // Actions raised by the built layout are forwarded to sendDataEvent.
            this.callEvent = { action, data -> sendDataEvent(action, data) }
        }

        val interceptor = getDslLayoutInterceptorV2(moduleData, params)
        if (interceptor != null) {
            layoutConfig?.dslItemHelper?.createDslViewType(moduleData)
            getLayoutExtra()?.run {
                // Old interceptors are cleared only when a new one was created, so the latest DSL
                // interceptor replaces the previous one.
                removeAllInterceptors()
                addLayoutInterceptor(interceptor)
            }
        }

        // The subclass hook runs on every populate, after the DSL interceptor, even when none was
        // created.
        getLayoutExtra()?.let { addLayoutInterceptor(it) }
        update(moduleData)
    }

    /**
     * 数据变更,更新数据卡片
     */
    protected open fun update(moduleData: Any?) {
        // Equal data skips both exposure tracking and the notify.
        if (legoDataEqual(this.data, moduleData)) {
            logD(TAG) { "update key=$key 数据去重命中，跳过 notify（新旧数据相同）" }
            return
        }

        // Read before data is replaced, so it is true only when old and new data are both
        // non-null; for example, the first data gives false and a later replacement gives true.
        val exposeDirectly = (moduleData != null && getItemCount() > 0)
        this.data = moduleData

        if (exposeWhenGetData()) {
            trackExpose()
        }

        safeNotifyChange(exposeDirectly)
    }

    /**
     * 当前是否会在获取数据的时候曝光
     */
    private fun exposeWhenGetData(): Boolean {
        // True when data has no usable validExposeRate, so exposure is tracked on data arrival
        // instead of on valid exposure.
        return getValidExposeRate() == null
    }

    /**
     * 获取带参数的dsl布局拦截器
     */
    protected open fun getDslLayoutInterceptorV2(dslData: Any?, params: LayoutParam? = null): AbstractLayoutInterceptor? {
        return layoutConfig?.dslItemHelper?.createDefaultDslInterceptorV2(coroutine, dslData, key, params)
    }

    protected var coroutine = CoroutineSupport()

    override fun onDestroy() {
        super.onDestroy()
        coroutine.destroy()
    }

    /**
     * 根据data中的validExposeRate配置计算有效曝光率
     * 未配置时返回null，配置<=0时取0.5，>1时取1
     */
    override fun getValidExposeRate(): Float? {
        // For example, "0" gives 0.5, "1.5" gives 1, "0.3" stays 0.3; a non-numeric value makes
        // toFloat throw, which runCatching turns into null.
        val exposeRateData = getExposeRateConfig() ?: return null
        return when {
            exposeRateData <= 0f -> 0.5f
            exposeRateData > 1f -> 1f
            else -> exposeRateData
        }
    }

    /**
     * 从数据中获取曝光率配置
     * @return 曝光率值，如果不存在或解析失败则返回null
     */
    private fun getExposeRateConfig(): Float? {
        return runCatching {
            (data as? Map<String, Any?>)
                ?.get("validExposeRate")
                ?.toString()
                ?.toFloat()
        }.getOrNull()
    }

    /**
     * 有效曝光
     */
    override fun onValidExpose(position: Int) {
        super.onValidExpose(position)
        // Skipped when no rate is configured, because update already tracked exposure then.
        if (!exposeWhenGetData()) {
            // is_extract：1为有效曝光，0为非有效曝光
            logD(TAG) { "有效曝光 onValidExpose key=$key position=$position is_extract=1" }
            trackExposeWithParam("1")
        }
    }

    private fun trackExpose() {
        layoutConfig?.dslItemHelper?.trackExpose(data)
    }

    private fun trackExposeWithParam(value: String) {
        // Without a business info map, the exposure is tracked without any is_extract flag.
        val paramMap = getBusinessInfoMap()
        if (paramMap == null) {
            trackExpose()
            return
        }

        // 取出之前的值
        val oldValue = paramMap["is_extract"]

        // 使用 MutableMap 的方式设置属性
        val mutableMap = paramMap as MutableMap<String, Any>
        // is_extract is written into the data's own map just for the duration of trackExpose, then
        // restored or removed so the data is left as before.
        mutableMap["is_extract"] = value

        // 统计
        trackExpose()

        // 恢复之前的值
        if (oldValue != null) {
            mutableMap["is_extract"] = oldValue
        } else {
            paramMap.remove("is_extract")
        }
    }

    /**
     * 安全地获取埋点参数中的业务信息Map
     */
    private fun getBusinessInfoMap(): HashMap<String, Any>? {
        return runCatching {
            val trackParam = (data as? Map<String, Any?>)
                ?.get("trackParam") as? Map<String, Any?>

            // Only a HashMap instance is accepted; any other Map type for businessInfo yields
            // null.
            trackParam?.get("businessInfo") as? HashMap<String, Any>
        }.getOrNull()
    }

    /**
     *  非有效曝光
     */
    override fun onExposeBaseRv(position: Int) {
        super.onExposeBaseRv(position)
        // is_extract：1为有效曝光，0为非有效曝光
        logD(TAG) { "非有效曝光 onExposeBaseRv key=$key position=$position is_extract=0" }
        trackExposeWithParam("0")
    }

    /**
     * 当前是否开启非有效曝光
     */
    override fun enableExposeBaseRv(): Boolean {
        // Returns true for every card of this type, with no configuration check.
        return true
    }
}
