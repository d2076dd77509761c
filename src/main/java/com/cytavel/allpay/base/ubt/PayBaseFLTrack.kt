/*
 * Base for full-link tracking. Subclasses fill a string-only map through buildEventBasic,
 * buildResultInfo, buildExtInfo and buildRelatedInfo, then hand it to track. track copies every
 * entry onto one point event with a fixed id and sends it through HiUBT. Nested data is turned
 * into JSON strings so the map can stay String to String, and generateSessionId supplies the id
 * that subclasses keep on their models to link events.
 */
package com.cytavel.allpay.base.ubt

import com.cytavel.allpay.base.ext.putNotEmpty
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.tryCatch
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 支付模块全链路埋点基类
 *
 * 提供全链路埋点的通用能力：
 * - SessionId生成
 * - 埋点数据构建
 * - 扩展信息构建
 * - 结果信息构建
 */
open class PayBaseFLTrack {

    companion object {
        const val TAG = "payFLTrack"
    }

    /**
     * 全局 Session ID生成器
     *
     * 格式: PP_yyyyMMdd_HHmmss_SSS_[0-99随机数]
     *
     * @return 生成的SessionId
     */
    fun generateSessionId(): String {
        // A new SimpleDateFormat is made on each call because instances are not thread-safe; the
        // result looks like PP_ then the timestamp, then a number from 0 to 99, e.g. a suffix of
        // _42.
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault())
        val timestamp = dateFormat.format(Date())
        val random = (0..99).random()
        return "PP_${timestamp}_$random"
    }

    /**
     * 发送埋点数据
     *
     * @param params 埋点参数map
     */
    protected fun track(params: Map<String, String>) {
        // Every subclass sends under this same point id, so the eventKey and eventType put by
        // buildEventBasic are what tell events apart.
        val event = BasePointUbtEvent("triggerExpose_platformPayFullLink", "platform")
        params.forEach {
            event.putNotEmpty(it.key, it.value)
        }
        tryCatch {
            // 非正式环境打印埋点参数
            if (InitDataHolder.appConfig?.isReleaseEnv != true) {
                // Only for the debug log, the relatedInfo JSON string is parsed back into a map so
                // the pretty-printed output shows it nested; the event itself still carries the
                // string.
                val logParams = params.toMutableMap<String, Any?>()
                logParams["relatedInfo"] = JsonUtils.fromJson(logParams["relatedInfo"] as? String, Map::class.java)
                AllPayLogger.d(JsonUtils.toPrettyJson(logParams), TAG)
            }
            HiUBT.getInstance().trackEventWithPointId(event)
        }
    }

    /**
     * 构建基础事件参数
     *
     * @param params 参数Map
     * @param eventType 事件类型
     * @param eventKey 事件Key
     * @param eventDesc 事件描述
     * @param sessionId 全局会话ID
     */
    protected fun buildEventBasic(
        params: MutableMap<String, String>,
        eventType: String,
        eventKey: String,
        eventDesc: String,
        sessionId: String?
    ) {
        params["eventType"] = eventType
        params["eventKey"] = eventKey
        params["eventDesc"] = eventDesc
        // A null sessionId becomes an empty string so the sessionId key is always in the map.
        params["sessionId"] = sessionId ?: ""
    }

    /**
     * 构建结果信息
     *
     * @param params 参数Map
     * @param resultInfo 结果信息
     */
    protected fun buildResultInfo(
        params: MutableMap<String, String>,
        resultInfo: FLResultInfo
    ) {
        // 基础结果信息
        params.putNotEmpty("success", if (resultInfo.errorCode != null) "0" else "1")
        // The success flag above depends on errorCode alone: any non-null errorCode, even an empty
        // one, gives "0", and the sdk and bus error fields never affect it.
        params.putNotEmpty("errorCode", resultInfo.errorCode)
        params.putNotEmpty("errorMsg", resultInfo.errorMsg)

        // 扩展结果信息
        params.putNotEmpty("sdkErrorCode", resultInfo.sdkErrorCode)
        params.putNotEmpty("sdkErrorMsg", resultInfo.sdkErrorMsg)
        params.putNotEmpty("busErrorCode", resultInfo.busErrorCode)
        params.putNotEmpty("busErrorMsg", resultInfo.busErrorMsg)
        // The numeric query stats are added as strings only when they are non-null.
        resultInfo.queryTimes?.let { params.putNotEmpty("queryTimes", it.toString()) }
        resultInfo.queryDuration?.let { params.putNotEmpty("queryDuration", it.toString()) }
    }

    /**
     * 构建扩展信息
     *
     * @param params 埋点参数map
     * @param builder 构建器 lambda
     */
    protected fun buildExtInfo(
        params: MutableMap<String, String>,
        builder: (MutableMap<String, Any>) -> Unit
    ) {
        val extInfo = mutableMapOf<String, Any>()
        builder(extInfo)
        // When the builder adds nothing, extInfo is left out rather than sent as an empty JSON
        // object.
        if (extInfo.isNotEmpty()) {
            params.putNotEmpty("extInfo", JsonUtils.toJson(extInfo))
        }
    }

    /**
     * 构建关联信息
     *
     * @param params 埋点参数map
     * @param builder 构建器 lambda，使用 Map 类型
     */
    protected fun buildRelatedInfo(
        params: MutableMap<String, String>,
        builder: (MutableMap<String, Any>) -> Unit
    ) {
        val relatedInfo = mutableMapOf<String, Any>()
        builder(relatedInfo)
        if (relatedInfo.isNotEmpty()) {
            params.putNotEmpty("relatedInfo", JsonUtils.toJson(relatedInfo))
        }
    }
}
