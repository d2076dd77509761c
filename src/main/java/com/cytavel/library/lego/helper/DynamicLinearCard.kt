/*
 * Lays out a card's items in a linear list whose item layout is built at runtime by an interceptor
 * made from the module data. On each refresh, onDataRefresh builds a LayoutParam that sends events
 * back through sendDataEvent and asks getDslLayoutInterceptorV2 for an interceptor. It makes that
 * interceptor the only one in the lazily created LayoutBinderExtra, lets subclasses add to the
 * extra, then stores the data and shows the card. The stored data sets the item count and what is
 * passed to exposure tracking, and the coroutine support is destroyed with the card.
 */
package com.cytavel.library.lego.helper

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.SimpleCard
import com.cytavel.library.lego.core.AbstractLayoutInterceptor
import com.cytavel.library.lego.core.LayoutBinderExtra
import com.cytavel.library.lego.core.LayoutModel
import com.cytavel.library.lego.core.LayoutParam
import com.cytavel.library.lego.core.LayoutType
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.support.LegoItemHeader
import com.cytavel.library.lego.utils.abOpened
import com.cytavel.library.lego.utils.DpUtils

/**
 * 模板动态获取布局的Card
 * 使用 LINEAR 布局
 */

open class DynamicLinearCard : SimpleCard {

    /**
     * Passed to both interceptor factories and destroyed in onDestroy, so it lives exactly as long
     * as the card.
     */
    protected var coroutine: CoroutineSupport = CoroutineSupport()

    /**
     * Last module data passed to update; getItemCount and onValidExpose read it.
     */
    protected var data: Any? = null

    /**
     * Kept across refreshes: a refresh whose interceptor lookup returns null leaves the
     * interceptors installed earlier in place.
     */
    private var layoutExtra: LayoutBinderExtra? = null

    /**
     * Read only in onAttachPage, so setting it after the card is attached does not add a header.
     */
    var withHeader = false

    constructor() : super()

    constructor(withHeader: Boolean = false) : super() {
        this.withHeader = withHeader
    }

    override fun layout(): LayoutModel {
        return LayoutModel(LayoutType.LINEAR).apply {
            val config = layoutConfig
            // The config value is in dp and is converted to px; a null, zero or negative value
            // leaves the LayoutModel's default divider.
            config?.dynamicLinearDividerHeightDp?.let {
                if (it > 0) {
                    linearDividerHeight = DpUtils.dip2px(it)
                }
            }
        }
    }

    override fun onAttachPage(parent: ViewGroup) {
        super.onAttachPage(parent)
        if (withHeader) {
            setHeader(LegoItemHeader(parent.context))
        }
    }

    override fun getLayoutExtra(): LayoutBinderExtra {
        // Created on the first call and the same instance is returned afterwards.
        return layoutExtra ?: LayoutBinderExtra().also { layoutExtra = it }
    }

    /**
     * 模型的动态解析构造器
     */
    override fun onDataRefresh(moduleData: Any?, legoDataSource: LegoDataSource) {
        super.onDataRefresh(moduleData, legoDataSource)
        val param = LayoutParam()
        param.dataSource = legoDataSource
        // Lets the interceptor raise actions that leave through this card's sendDataEvent.
        param.callEvent = fun(action: String, map: HashMap<String, Any>) {
            sendDataEvent(action, map)
        }
        getDslLayoutInterceptorV2(moduleData, param)?.let { interceptor ->
            layoutConfig?.dslItemHelper?.createDslViewType(moduleData)
            getLayoutExtra().apply {
                // Clearing first keeps repeated refreshes from stacking interceptors on the shared
                // extra.
                removeAllInterceptors()
                addLayoutInterceptor(interceptor)
            }
        }
        // Runs on every refresh, even when no new interceptor was found, so overrides are called
        // repeatedly with the same extra.
        addLayoutInterceptor(getLayoutExtra())
        // Runs last, after the interceptors are set up, so show() works with the new layout.
        update(moduleData)
    }

    protected open fun addLayoutInterceptor(layoutExtra: LayoutBinderExtra) {
    }

    protected open fun update(moduleData: Any?) {
        this.data = moduleData
        (headerBinder as? LegoItemHeader)?.setData(getHeaderInfo(moduleData))
        show()
    }

    /**
     * Returns null for null data or an empty list; otherwise the header map comes from
     * extraAttribute.extraFromEntity, not from moduleData itself.
     */
    private fun getHeaderInfo(moduleData: Any?): Map<*, *>? {
        if (moduleData == null) return null
        if (moduleData is List<*>) {
            if (moduleData.isEmpty()) return null
        }
        val attribute = extraAttribute
        return attribute.extraFromEntity as Map<*, *>?
    }

    /*
    * 动态模型参数解析
    */
    @Deprecated("不再建议使用, 请使用 getDslLayoutInterceptorV2")
    protected open fun getDslLayoutInterceptor(moduleData: Any?): AbstractLayoutInterceptor? {
        return layoutConfig?.dslItemHelper?.createDefaultDslInterceptor(coroutine, moduleData, key)
    }

    /*
   * 动态模型参数解析
   */
    protected open fun getDslLayoutInterceptorV2(moduleData: Any?, param: LayoutParam? = null): AbstractLayoutInterceptor? {
        // With the flag off, the older path is used and param is dropped, so the data source and
        // event callback never reach the interceptor.
        if(!abOpened("lego_opt_dsl_data_source")){
            return getDslLayoutInterceptor(moduleData)
        }
        return layoutConfig?.dslItemHelper
            ?.createDefaultDslInterceptorV2(coroutine, moduleData, key, param)
    }

    override fun onCreateViewHolder(viewType: Int): RecyclerView.ViewHolder {
        // Every position gets an empty View, and onBindViewHolder binds nothing into it.
        return SimpleViewHolder(View(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {

    }

    override fun getItemCount(): Int{
        // A list gives one item per element, a map gives one item, and anything else, including
        // null, gives zero; e.g. a 3-element list gives 3.
        return when (data) {
            is List<*> -> {
                (data as List<*>).size
            }
            is Map<*, *> -> {
                1
            }
            else -> {
                0
            }
        }
    }

    override fun onValidExpose(position: Int) {
        super.onValidExpose(position)
        // 位置不合法时不上报曝光
        if (position < 0) {
            return
        }
        val size = getItemCount()
        if (size <= 0) {
            return
        }
        // With a 3-element list, positions 0 to 2 are tracked and position 3 returns here; with a
        // map, only position 0 passes.
        if (size <= position) {
            return
        }
        if (data is List<*>) {
            // A list reports the element at the position; a map reports the whole map.
            layoutConfig?.dslItemHelper?.trackExpose((data as? List<*>)?.get(position))
        } else if (data is Map<*, *>) {
            layoutConfig?.dslItemHelper?.trackExpose(data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutine.destroy()
    }
}
