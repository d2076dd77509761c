package com.cytavel.library.lego.helper

import com.cytavel.library.lego.core.AbstractLayoutInterceptor
import com.cytavel.library.lego.core.LayoutParam
import com.cytavel.library.lego.core.LayoutViewAdapter
import com.cytavel.library.lego.engine.LayoutConfig
import com.cytavel.library.lego.engine.support.CoroutineSupport
import com.cytavel.library.lego.helper.dsl.MagicDslLayoutInterceptor
import com.cytavel.library.lego.protocol.LegoDataSource
import com.cytavel.library.lego.utils.getDataSourceType
import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.toLegoTrackStringMap

/**
 * Gives each distinct dslUrl its own view type, counting up from the adapter's DSL start value.
 */
class DslItemHelper(val layoutConfig: LayoutConfig) {

    private var dslId = 0

    companion object {
        private const val DSL_URL_FIELD_NAME = "dslUrl"

        private const val DSL_DATA_SOURCE_KEY = "legoDataSourceType"

        //上报埋点
        fun trackDSlExpose(data: Any?) {
            try {
                // Exposure is sent only when categoryId, pageId and moduleId are all strings;
                // businessInfo is optional. Any exception is swallowed, so tracking cannot
                // interrupt the caller.
                val trackParam = (data as? Map<*, *>)?.get("trackParam") as? Map<*, *> ?: return
                val categoryId = trackParam["categoryId"] as? String ?: return
                val pageId = trackParam["pageId"] as? String ?: return
                val moduleId = trackParam["moduleId"] as? String ?: return
                val businessInfo = (trackParam["businessInfo"] as? Map<*, *>)?.toLegoTrackStringMap()
                LegoTrackHelper.trackExpose(categoryId, pageId, moduleId, businessInfo)
            } catch (e: Exception) {
            }
        }
    }

    private val dslUrlType = HashMap<String, Int>()

    private val dslViewTypePre: Int
        get() = LayoutViewAdapter.createDslViewTypeStart()


    fun createDslViewType(moduleData: Any?) {
        if (moduleData is List<*>) {
            moduleData.forEachIndexed { _, any ->
                createItemDslViewType(any)
            }
        }
        // A list registers each element and is then passed itself. Only a Map yields a URL, so a
        // list adds nothing at this step.
        createItemDslViewType(moduleData)
    }

    private fun createItemDslViewType(itemData: Any?) {
        val dslUrl = getDslUrlFromItem(itemData)
        if (dslUrl != null) {
            createViewType(dslUrl)
        }
    }

    fun getDslUrlFromItem(item: Any?): String? {
        // Any non-null value is turned into a string, so a non-String dslUrl still counts here.
        return (item as? Map<*, *>)?.get(DSL_URL_FIELD_NAME)?.toString()
    }

    private fun createViewType(dslUrl: Any?) {
        if (dslUrl is String && !dslUrlType.containsKey(dslUrl)) {
            // With start S, the first new URL gets S and the second S+1. A URL seen again keeps
            // its first type because of the containsKey check.
            dslUrlType[dslUrl] = dslViewTypePre + dslId
            ++dslId
        }
    }

    fun getDslViewType(dslUrl: String?): Int? {
        if (dslUrl.isNullOrEmpty()) return null

        return dslUrlType[dslUrl]
    }

    /**
     * @return viewType 处于 DSL 起始编号之后的固定区间内时视为 DSL 类型
     */
    fun isDslViewType(viewType: Int): Boolean {
        val index = viewType - this.dslViewTypePre
        // Only the 500 values from the start count. S+499 is DSL and S+500 is not.
        return index in 0 until 500
    }

    /**
     * Keys are list positions, and a single Map is stored under 0. Entries with a null or empty
     * URL are left out.
     */
    fun getDslItemWithPosition(moduleData: Any?): HashMap<Int, Any?> {
        val dslData = HashMap<Int, Any?>()
        if (moduleData is Map<*, *>) {
            val dslUrl = getDslUrlFromItem(moduleData)
            if (!dslUrl.isNullOrEmpty()) {
                dslData[0] = moduleData
            }
        }
        if (moduleData is List<*>) {
            moduleData.forEachIndexed { index, any ->
                if (any is Map<*, *>) {
                    val dslUrl = getDslUrlFromItem(any)
                    if (!dslUrl.isNullOrEmpty()) {
                        dslData[index] = any
                    }
                }
            }
        }
        return dslData
    }

    /**
     * 获取并绑定数据源类型
     */
    private fun bindDataSource(dslData: HashMap<Int, Any?>, dataSource: LegoDataSource) {
        if (dslData.isEmpty()) return
        val dataSourceType = dataSource.dataSourceType
        dslData.values.forEach {
            (it as? HashMap<String, Any?>)?.set(DSL_DATA_SOURCE_KEY, dataSourceType)
        }
    }

    /**
     * dsl通用拦截器
     */
    @Deprecated("功能不全, 不建议使用")
    fun createDefaultDslInterceptor(
        coroutine: CoroutineSupport,
        moduleData: Any?,
        moduleKey: String = ""
    ): AbstractLayoutInterceptor {
        val dslData = getDslItemWithPosition(moduleData)
        return MagicDslLayoutInterceptor(layoutConfig, coroutine, dslData, moduleKey)
    }

    fun createDefaultDslInterceptorV2(
        coroutine: CoroutineSupport,
        moduleData: Any?,
        moduleKey: String = "",
        param: LayoutParam?
    ): AbstractLayoutInterceptor {
        val dslData = getDslItemWithPosition(moduleData)
        // Without a param or a data source, no data source type is bound.
        param?.dataSource?.let { dataSource ->
            bindDataSource(dslData, dataSource)
        }
        return MagicDslLayoutInterceptor(layoutConfig, coroutine, dslData, moduleKey).also { interceptor ->
            param?.callEvent?.let {
                interceptor.callEvent = it
            }
        }
    }

    /**
     * lego引擎提供的DSL曝光
     */
    fun trackExpose(itemData: Any?) {
        try {
            val trackParam = (itemData as? Map<*, *>)?.get("trackParam") as? Map<*, *> ?: return
            val categoryId = trackParam["categoryId"] as? String ?: return
            val pageId = trackParam["pageId"] as? String ?: return
            val moduleId = trackParam["moduleId"] as? String ?: return
            val businessInfo = (trackParam["businessInfo"] as? Map<*, *>)?.toLegoTrackStringMap()
            LegoTrackHelper.trackExpose(categoryId, pageId, moduleId, businessInfo)
        } catch (e: Exception) {
        }
    }

    fun getDslUrlFromViewType(viewType: Int): String? {
        // Linear scan that returns the first URL with this type, or null if none has it.
        dslUrlType.forEach {
            if (it.value == viewType) {
                return it.key
            }
        }
        return null
    }

    fun getDslUrlFromData(dslData: Map<String, Any?>?): String? {
        if (dslData.isNullOrEmpty()) {
            return null
        }
        val _dslData = dslData
        // Unlike getDslUrlFromItem, a non-String value gives null here.
        return _dslData[DSL_URL_FIELD_NAME] as? String
    }
}
