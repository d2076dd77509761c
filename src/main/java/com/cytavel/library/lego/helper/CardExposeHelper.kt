package com.cytavel.library.lego.helper

import com.cytavel.library.lego.utils.LegoTrackHelper
import com.cytavel.library.lego.utils.toLegoTrackStringMap

/**
 * 卡片曝光辅助工具类
 * 用于卡片组件的曝光埋点处理
 *
 * 主要功能：
 * 1. 处理曝光率配置
 * 2. 提供有效曝光和非有效曝光的埋点方法
 * 3. 管理曝光参数
 *
 */
class CardExposeHelper(
    /**
     * 数据提供者接口，用于获取曝光相关数据
     */
    private val provider: DataProvider,

    /**
     * 默认的曝光率，当配置不存在或无效时使用
     * 范围：0-1
     */
    private val defaultExposeRate: Float = 1f,

    /**
     * 埋点参数在数据中的key
     */
    private val trackParamKey: String = "trackParam",
) {

    /**
     * 数据提供者接口
     * 用于获取组件的曝光相关数据
     */
    interface DataProvider {
        /**
         * 获取曝光数据
         * @return 包含曝光相关信息的数据对象
         */
        fun getExposeData(): Any?
    }

    /**
     * 获取有效曝光率配置
     * 从数据中读取配置，并进行合法性校验
     *
     * @return 有效的曝光率，范围在0-1之间；如果配置无效则返回默认值
     */
    fun getValidExposeRate(): Float {
        // No config or an unparseable one falls back to defaultExposeRate, as does a rate of zero
        // or below; values above 1 are clamped. For example, 1.5 gives 1, and -0.2 gives
        // defaultExposeRate (1 unless overridden).
        val exposeRate = getExposeRateConfig() ?: return defaultExposeRate
        return when {
            exposeRate <= 0f -> defaultExposeRate
            exposeRate > 1f -> 1f
            else -> exposeRate
        }
    }

    /**
     * 从配置中获取曝光率值
     *
     * @return 配置的曝光率，如果不存在或解析失败则返回null
     */
    private fun getExposeRateConfig(): Float? {
        // toFloatOrNull turns non-numeric text such as "abc" into null. runCatching covers
        // failures from the cast or the data lookup.
        return runCatching {
            (provider.getExposeData() as? Map<String, Any?>)
                ?.get("validExposeRate")
                ?.toString()
                ?.toFloatOrNull()
        }.getOrNull()
    }

    /**
     * 上报有效曝光埋点
     * 调用时机：当组件达到有效曝光条件时
     *
     * 与非有效曝光的区别：
     * - 有效曝光会带上 is_extract=1 的参数
     */
    fun onValidExpose() {
        trackExposeWithParam("1")
    }

    /**
     * 上报非有效曝光埋点
     * 调用时机：当组件未达到有效曝光条件时
     *
     * 与有效曝光的区别：
     * - 非有效曝光会带上 is_extract=0 的参数
     */
    fun onExposeBaseRv() {
        trackExposeWithParam("0")
    }

    /**
     * 执行曝光埋点上报
     *
     * @param extractExpose 是否为有效曝光的标记，"1"表示有效曝光，"0"表示非有效曝光
     *
     * 执行步骤：
     * 1. 获取必需的埋点参数（categoryId, pageId, moduleId）
     * 2. 转换业务信息
     * 3. 添加曝光类型标记
     * 4. 调用埋点接口
     *
     * 注意：
     * - 如果必需参数不完整，则不会执行埋点
     * - 所有异常都会被捕获并忽略
     */
    private fun trackExposeWithParam(extractExpose: String) {
        // runCatching is inline, so each `return` below leaves this method without reporting. A
        // missing or non-String categoryId, pageId or moduleId drops the event, and any exception
        // thrown while reporting is swallowed.
        runCatching {
            val paramMap = getTrackParam() ?: return
            val categoryId = paramMap["categoryId"] as? String ?: return
            val pageId = paramMap["pageId"] as? String ?: return
            val moduleId = paramMap["moduleId"] as? String ?: return

            val businessInfo = paramMap["businessInfo"] as? Map<String, Any>
            // Without businessInfo the report carries only is_extract.
            val businessInfoMap = businessInfo?.toLegoTrackStringMap() ?: hashMapOf()
            // Written last, so this flag wins over any is_extract already present in businessInfo.
            businessInfoMap["is_extract"] = extractExpose

            LegoTrackHelper.trackExpose(
                categoryId,
                pageId,
                moduleId,
                businessInfoMap
            )
        }
    }

    /**
     * 从数据中获取埋点参数
     *
     * @return 埋点参数，其中 categoryId、pageId、moduleId 为执行埋点的必须字段
     *
     * 数据结构说明：
     * ```
     * {
     *     "trackParam": {
     *         "categoryId": "css_lego_order_v2_category",    // 频道ID
     *         "pageId": "css_lego_home_page_id",             // 页面ID
     *         "moduleId": "css_home_top",                    // 模块ID
     *
     *         "businessInfo": {                // 业务指标 - 埋点非必需
     *         "product_flag": "flow_tab",
     *         "comp_key": "card_loc_key",
     *         "tab_key": "TAB_LOC_key",
     *         "card_key":  "CARD_LOC_key",
     *         ......                      // 其他扩展字段
     *         }
     *     }
     * }
     * ```
     */
    private fun getTrackParam(): Map<String, Any>? {
        // A missing key, or a value under trackParamKey that isn't a Map, yields null and no
        // report.
        return runCatching {
            (provider.getExposeData() as? Map<String, Any?>)
                ?.get(trackParamKey) as? Map<String, Any>
        }.getOrNull()
    }

    companion object {
        private const val TAG = "CardExposeHelper"
    }
}
