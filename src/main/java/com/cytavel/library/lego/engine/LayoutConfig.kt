/*
 * Holds the mutable settings that a layout engine reads: engine type, column count, refresh and
 * notify strategies, padding, exposure switches and optional services. setEngineConfig unpacks one
 * integer into both engine and notifyType, and isPoorNotify reads notifyType back. putExtra
 * creates the extras map on first use. onDslCallNativePro forwards DSL calls to callback.
 * interceptStartUrl returns false, and subclasses can override it.
 */
package com.cytavel.library.lego.engine

import android.content.Context
import com.cytavel.library.lego.engine.service.IPreLoadLayoutService
import com.cytavel.library.lego.helper.DslItemHelper
import com.cytavel.library.lego.protocol.DslNotifier
import com.cytavel.library.lego.support.expose.DefaultValidExposeStrategy
import com.cytavel.library.lego.support.expose.ValidExposeStrategy

/**
 * @Description 布局引擎配置
 */
open class LayoutConfig {

    /**
     * Starts as V_LAYOUT; setEngineConfig overwrites it together with notifyType.
     */
    var engine = LayoutEngine.V_LAYOUT

    /**
     * 网格布局展示列数
     */
    var staggerSpanCount: Int = 2

    /**
     * 数据刷新策略
     */
    var dataRefreshStrategy = DataRefreshStrategy.AFTER_MODULE_CREATE

    /**
     * 数据刷新模块回调时机
     */
    var moduleNotifyStrategy = ModuleNotifyStrategy.AFTER_CREATE

    /**
     * 布局左边距
     */
    var paddingLeft: Int? = null

    /**
     * 布局右边距
     */
    var paddingRight: Int? = null

    /**
     * dynamic布局给外部header、footer等提供的水平边距兜底
     */
    var dynamicHeaderHorizontalPaddingDp: Float = 16f

    /**
     * dynamic布局中线性布局分割线高度
     */
    var dynamicLinearDividerHeightDp: Float = 12f

    // 预加载布局服务
    var preLoadLayoutService: IPreLoadLayoutService? = null

    /**
     * 低端机兼容方案
     * <p>
     * 0: 表示不使用
     */
    var notifyType = REFRESH_POOR_NOTIFY

    /**
     * Created with this during construction, so the properties declared below it still hold no
     * values when DslItemHelper receives the config.
     */
    val dslItemHelper = DslItemHelper(this)

    var validExposeStrategy: ValidExposeStrategy = DefaultValidExposeStrategy()

    /**
     * 是否开启观察者数据曝光，默认开启
     */
    var enableExposeDataObserver: Boolean = true

    /**
     * 是否开启页面基础曝光，默认开启
     */
    var enableDispatchBasicExpose: Boolean = true

    var callback: ExtensionCallBack? = null

    var extras: HashMap<String, Any?>? = null

    fun setEngineConfig(engineType: Int) {
        // The last decimal digit gives the notify type, so 23 gives 3 and 12 gives 2. isPoorNotify
        // treats any result other than 0 as enabled.
        notifyType = engineType % 10
        // Only a tens digit of exactly 2 selects STAGGER_RV, so 23 gives STAGGER_RV and 12 or 33
        // gives V_LAYOUT.
        engine = if (engineType / 10 == 2) LayoutEngine.STAGGER_RV else LayoutEngine.V_LAYOUT
    }

    /**
     * 是否使用低端机兼容方案
     */
    fun isPoorNotify() = notifyType != NOT_POOR

    companion object {

        /**
         * 无低端机优化方案
         */
        const val NOT_POOR = 0

        /**
         * 低端机刷新适配方案
         */
        const val REFRESH_POOR_NOTIFY = 2
    }

    enum class ModuleNotifyStrategy {
        /**
         * 单个模块数据创建完毕之后回调
         */
        AFTER_CREATE,

        /**
         * 所有模块创建完毕之后才回调
         */
        AFTER_MODULES_ALL_CREATE
    }

    enum class DataRefreshStrategy {
        /**
         * 单个模块数据创建完毕之后，立即添加到页面
         */
        AFTER_MODULE_CREATE,

        /**
         * 所有模块创建完毕之后才添加到页面
         */
        AFTER_ALL_MODULES_NOTIFY
    }

    enum class LayoutEngine {
        V_LAYOUT,
        STAGGER_RV
    }

    open fun onDslCallNativePro(
        moduleKey: String? = "",
        params: Map<String, Any>,
        notifier: DslNotifier
    ) {
        // Does nothing when no callback is set.
        callback?.onDslCallNativePro(moduleKey, params, notifier)
    }

    /**
     * 添加extra数据
     */
    fun putExtra(key: String?, value: Any?) {
        // A null or empty key is dropped, so no entry is stored under "".
        if (key.isNullOrEmpty()) {
            return
        }
        // Stores the new map in extras, so later calls add to the same map.
        val extraMap = extras ?: HashMap<String, Any?>().also { extras = it }
        extraMap[key] = value
    }

    /**
     * 注册的intercept拦截
     */
    open fun interceptStartUrl(
        context: Context?,
        url: String?,
        moduleKey: String? = "",
        data: Any? = null
    ): Boolean {
        // Intercepts nothing by default; subclasses return true to claim the URL.
        return false
    }
}
