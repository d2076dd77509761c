/*
 * Turns position-keyed map data into RecyclerView rows that render a MagicBoxLayout from a style
 * URL, and routes clicks and script calls back to the host. getItemViewType derives a view type
 * from each item's URL through layoutConfig.dslItemHelper. onCreateViewHolder builds a FrameLayout
 * wrapping one MagicBoxLayout only for types that helper accepts. onBindViewHolder fetches the
 * item again and hands it to bindView, which loads the style inside a coroutine and may then send
 * a one-time spotlight event once the row is at least half on screen. Outgoing events go through
 * callEvent, so none are emitted while it is null.
 */
package com.cytavel.library.lego.helper.dsl

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import com.cytavel.library.lego.core.AbstractLayoutInterceptor
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.helper.SimpleViewHolder
import com.cytavel.library.lego.initializer
import com.cytavel.library.lego.protocol.DslNotifier
import com.cytavel.library.lego.protocol.ProEvent
import com.cytavel.library.lego.utils.dLog
import com.cytavel.library.lego.utils.getJsCallNativeProListener
import com.cytavel.magiccube.v2.configs.MagicInfo
import com.cytavel.magiccube.widget.MagicBoxLayout

import kotlinx.coroutines.launch

/**
 * data is looked up by adapter position, so a position missing from the map or holding a non-map
 * value yields no view type and a bind that returns false.
 */
open class MagicDslLayoutInterceptor(
    val layoutConfig: LayoutConfig,
    val coroutineSupport: CoroutineSupport?,
    val data: Map<Int, Any?>,
    val moduleKey: String? = "",
) : AbstractLayoutInterceptor() {

    companion object {
        private const val LEGO_CALL_NATIVE_URL_PREFIX = "legoCallNative://app.example/"
        private const val EXPOSURE_THRESHOLD = 0.5f
        private const val NET_DATA_SOURCE_TYPE = 3
        private const val FIELD_DATA_SOURCE_TYPE = "legoDataSourceType"
        private const val FIELD_SPOTLIGHT = "spotlight"
        private const val FIELD_SPOTLIGHT_TYPE = "spotlightType"
        private const val FIELD_GUID = "guid"
        private const val FIELD_TARGET_VIEW = "targetView"
    }

    /**
     * Receives script calls, custom events and spotlight events; while it is null, clicked
     * legoCallNative URLs fall through to URL interception and default navigation instead.
     */
    open var callEvent: ((action: String, params: HashMap<String, Any>) -> Unit)? = null

    /**
     * Keys already reported by this instance; entries are only ever added, so each moduleKey, guid
     * and spotlightType combination is sent at most once per instance.
     */
    private val spotlightEventSent = mutableSetOf<String>()

    /**
     * Built on first bind and shared by every row, so its listener always calls back into this
     * instance.
     */
    internal val magicConfig by lazy { getMagicInfoConfig() }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder? {
        // Returns null for any view type the DSL helper does not recognise, as well as when the
        // parent has no context.
        if (parent.context == null) return null
        return when {
            layoutConfig.dslItemHelper.isDslViewType(viewType) -> {
                createDslViewHolder(parent.context, viewType)
            }

            else -> {
                null
            }
        }
    }

    open fun createDslViewHolder(context: Context, viewType: Int): RecyclerView.ViewHolder {
        dLog { "dsl $moduleKey createDslViewHolder" }
        // The MagicBoxLayout must stay the container's first child, because onBindViewHolder looks
        // it up at index 0.
        val container = FrameLayout(context)
        container.addView(MagicBoxLayout(context))
        return SimpleViewHolder(container)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Boolean {
        dLog { "dsl $moduleKey onBindViewHolder moduleKey position $position" }
        // Each guard returns false instead of throwing when the holder was not built by
        // createDslViewHolder or the position has no map data.
        val container = holder.itemView as? FrameLayout ?: return false
        if (container.childCount <= 0) return false
        val dslContainerView = container[0] as? MagicBoxLayout ?: return false
        dslContainerView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dslContainerView.gravity = Gravity.CENTER
        val dslData = getDslItem(position) ?: return false
        bindView(dslContainerView, dslData)
        return true
    }

    protected open fun bindView(dslContainerView: MagicBoxLayout, dslData: Map<String, Any>) {
        dLog { "dsl $moduleKey loadStyleUrl dslData $dslData" }
        // Nothing loads when coroutineSupport is null, and a missing URL ends the job before
        // loading or any spotlight check.
        coroutineSupport?.launch {
            val url = layoutConfig.dslItemHelper.getDslUrlFromData(dslData) ?: return@launch
            // A clicked legoCallNative URL goes to callNative only when callEvent is set; any
            // other URL is offered to layoutConfig.interceptStartUrl first and is opened by
            // defaultDslClick only if that call returns false.
            dslContainerView.loadStyleUrl(url, dslData, magicConfig) {
                when {
                    callEvent != null && it.startsWith("legoCallNative") -> {
                        callNative(it, dslData)
                    }

                    !layoutConfig.interceptStartUrl(
                        dslContainerView.context,
                        it,
                        moduleKey,
                        dslData
                    ) -> {
                        defaultDslClick(dslContainerView.context, it)
                    }
                }
            }
            checkAndSendSpotlightEvent(dslContainerView, dslData)
        }
    }

    /**
     * 检查并发送 spotlight 事件
     * 仅当数据源类型为网络请求且包含 spotlight 字段时执行
     */
    internal fun checkAndSendSpotlightEvent(dslContainerView: MagicBoxLayout, dslData: Map<String, Any>) {
        val dataSourceType = dslData[FIELD_DATA_SOURCE_TYPE] as? Number
        // Number accepts Int, Long or Double from parsed data, so 3.0 converts to 3 and passes,
        // while a missing or string value returns early.
        if (dataSourceType?.toInt() != NET_DATA_SOURCE_TYPE) return

        @Suppress("UNCHECKED_CAST")
        val spotlight = dslData[FIELD_SPOTLIGHT] as? Map<String, Any> ?: return
        val spotlightType = spotlight[FIELD_SPOTLIGHT_TYPE] as? String
        // guid 与 spotlightType 均不能为空
        val guid = spotlight[FIELD_GUID] as? String
        if (spotlightType.isNullOrEmpty() || guid.isNullOrEmpty()) return

        // 使用 moduleKey + guid + spotlightType 组合作为唯一标识
        val eventKey = "${moduleKey}_${guid}_${spotlightType}"
        // This early check only avoids posting; the key is checked again inside post because
        // several binds can queue before the first posted check records it.
        if (eventKey in spotlightEventSent) return

        // The visibility check runs when the posted message executes; if the view is not exposed
        // then, nothing is recorded, so a later bind can try again.
        dslContainerView.post {
            if (eventKey !in spotlightEventSent && isViewExposed(dslContainerView)) {
                spotlightEventSent.add(eventKey)
                sendSpotlightEvent(dslContainerView, spotlight, spotlightType)
            }
        }
    }

    /**
     * 判断视图是否曝光（可见区域占比 >= 50%）
     */
    private fun isViewExposed(view: View): Boolean {
        val visibleRect = Rect()
        val isVisible = view.getGlobalVisibleRect(visibleRect)
        if (!isVisible) return false
        // Example: a 100x200 view has 20000 px, and a visible rect of 100x120 (12000 px) passes
        // because 12000 >= 10000, while 100x90 (9000 px) fails; a zero width or height returns
        // false.
        val totalArea = view.width * view.height
        if (totalArea <= 0) return false
        val visibleArea = visibleRect.width() * visibleRect.height()
        return visibleArea >= totalArea * EXPOSURE_THRESHOLD
    }

    private fun sendSpotlightEvent(
        targetView: View,
        spotlightData: Map<String, Any>,
        spotlightType: String,
    ) {
        // The data map is a new map holding the spotlight entries plus the view under targetView,
        // so the spotlight map inside dslData is not modified.
        callEvent?.invoke(
            "legoCallNative",
            hashMapOf(
                "url" to "$LEGO_CALL_NATIVE_URL_PREFIX$spotlightType",
                "data" to hashMapOf<String, Any>().apply {
                    putAll(spotlightData)
                    put(FIELD_TARGET_VIEW, targetView)
                }
            )
        )
    }

    /**
     * Script calls from rendered content come back through this listener: callNative and
     * sendCustomEvent reuse this interceptor's outgoing paths, and onDslCallNativePro runs the
     * base handling and then forwards to layoutConfig with moduleKey.
     */
    private fun getMagicInfoConfig() = MagicInfo.Builder().bindOnCubeCallNativeListener(
        getJsCallNativeProListener(object : ProEvent() {
            override fun callNative(url: String, params: Map<String, Any>) {
                this@MagicDslLayoutInterceptor.callNative(url, params)
            }

            override fun sendCustomEvent(action: String, params: HashMap<String, Any>) {
                callEvent?.invoke(action, params)
            }

            override fun onDslCallNativePro(params: Map<String, Any>, notifier: DslNotifier) {
                super.onDslCallNativePro(params, notifier)
                layoutConfig.onDslCallNativePro(moduleKey, params, notifier)
            }

        })
    ).build()

    /**
     * A null moduleKey is sent as an empty string, and dslData is passed as the same map object.
     */
    internal fun callNative(urlStr: String, dslData: Map<String, Any>) {
        callEvent?.invoke(
            "legoCallNative",
            hashMapOf(
                "url" to urlStr,
                "moduleKey" to moduleKey.orEmpty(),
                "data" to dslData
            )
        )
    }

    protected fun defaultDslClick(context: Context?, url: String) {
        // Does nothing without a context or when initializer is null.
        context ?: return
        initializer?.startUrl(context, url, moduleKey)
    }

    private fun getDslItem(position: Int): Map<String, Any>? {
        @Suppress("UNCHECKED_CAST")
        return data[position] as? Map<String, Any>
    }

    override fun getItemViewType(position: Int): Int? {
        // Positions without map data get null; otherwise the URL, possibly null, is mapped to a
        // type that onCreateViewHolder later tests with isDslViewType.
        val dslData = getDslItem(position) ?: return null
        val url = layoutConfig.dslItemHelper.getDslUrlFromData(dslData)
        return layoutConfig.dslItemHelper.getDslViewType(url)
    }
}
