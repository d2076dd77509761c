/*
 * Declares what the host app must provide: leveled logging, click, expose and custom event
 * tracking, URL opening, a debug flag, service lookup by class and key, AB values and basic
 * request parameters. The companion holds the string keys used with these hooks.
 */
package com.cytavel.library.lego.engine

import android.content.Context

@Suppress("SpellCheckingInspection")
interface Initializer {


    /**
     * Logging is split into info, debug and error levels, each taking a tag and a message that may
     * be null.
     */
    fun i(tag: String, msg: String?)

    fun d(tag: String, msg: String?)

    fun e(tag: String, msg: String?)

    /**
     * The extra params map is optional and defaults to null.
     */
    fun trackClick(
        categoryId: String,
        pageId: String,
        buttonName: String,
        param: HashMap<String, String>? = null
    )

    fun trackExpose(
        categoryId: String,
        pageId: String,
        moduleId: String,
        param: HashMap<String, String>? = null
    )

    fun trackCustomEvent(eventID: String, categoryId: String,businessInfo:HashMap<String,String>? = null)
    fun trackBasePoint(pointId: String, categoryId: String,businessInfo:HashMap<String,String>? = null)

    /**
     * The scene defaults to an empty string.
     */
    fun startUrl(context: Context?, url: String?, scene: String? = "")


    val isDebug: Boolean

    /**
     * Returns null when no service matches.
     */
    fun <I> loadService(clazz: Class<I>?, key: String?) : I?

    fun getAb(key:String): Any?

    fun getBasicParam(context: Context?): Map<String, Any>

    companion object {
        @Deprecated("todo 验证3个版本 后删除")
        const val ENABLE_PRE_NUM_LOAD_MORE = "ENABLE_PRE_NUM_LOAD_MORE"


        // These parameter name keys are plain strings; AD_CODE_PARAM and ORIGIN_AD_CODE_PARAM name
        // area codes, and CITY_CODE_PARAM and ORIGIN_CITY_CODE_PARAM name city codes.
        const val USER_GUID_PARAM: String = "uid"
        const val LAT_PARAM: String = "lat"
        const val LNG_PARAM: String = "lng"
        const val CITY_CODE_PARAM: String = "cityCode"
        const val AD_CODE_PARAM: String = "adCode"
        const val ORIGIN_AD_CODE_PARAM = "originAdCode"
        const val ORIGIN_CITY_CODE_PARAM: String = "originCityCode"

        @Deprecated("验证1个版本")
        const val LEGO_OPT_DSL_CARD = "lego_opt_dsl_card"
        // LEGO_OPT_STAGGER and LEGO_OPT_STAGGER_V2 are separate keys, so each is looked up and
        // read on its own.
        const val LEGO_OPT_STAGGER = "lego_opt_stagger"
        const val LEGO_OPT_STAGGER_V2 = "lego_opt_stagger_v2"
        @Deprecated("todo 验证3个版本 后删除")
        const val LEGO_OPT_DSL_DATA_SOURCE = "lego_opt_dsl_data_source"
        @Deprecated("todo 验证3个版本 后删除")
        const val LEGO_OPT_VALID_EXPOSE = "lego_opt_valid_expose"
        const val EXPOSE_DYNAMIC_WHEN_DATA_READY = "exposeDynamicWhenDataReadyV2"
        @Deprecated("todo 验证3个版本 后删除")
        const val LEGO_OPT_BANNER_CARD="LEGO_OPT_BANNER_CARD"
        const val LEGO_TEST_AB_INSERT_OPT_STRING = "lego_ab_insert_opt_string"

        //od-protoService ab 控制  该次事件执行超过这个时间，则触发异常捕获
        const val DEGREE_DURATION_CONFIG = "repeat_crash_duration"

        //od-protoService ab 控制 模块连续性crash 达到限制   不再执行改模块的protoService
        const val MODULE_CONTINUOUS_CRASH_LIMIT_CONFIG = "Lego_module_continuous_error_limit_android"


    }
}
