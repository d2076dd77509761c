package com.cytavel.allpay.base.ubt

import com.cytavel.allpay.base.model.entity.BalanceSignGuideFLModel
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.putNotNull

/**
 * HB 余额签约引导弹窗 FL 埋点工具类
 *
 * 功能：
 * - 提供余额签约引导弹窗相关的埋点上报能力
 * - 支持弹窗曝光、去签约、取消等操作的埋点上报
 */
object HBBalanceSignGuideFLTrack : PayBaseFLTrack() {

    /**
     * 上报余额签约引导弹窗曝光埋点
     *
     * 在弹窗展示时调用，上报弹窗曝光事件
     *
     * @param model 余额签约引导数据模型
     */
    fun balanceSignGuideExpose(model: BalanceSignGuideFLModel) {
        // The generated id is written back onto the model. The confirm and cancel events reuse
        // model.sessionId without generating one, so they share the exposure's session only if
        // they receive this same model.
        if (model.sessionId.isNullOrEmpty()) {
            model.sessionId = generateSessionId()
        }
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "expose",
            "balanceSignGuideExpose",
            "网商签约引导弹窗曝光",
            model.sessionId,
        )

        // 添加基础参数
        buildBasicParams(params, model)

        // 添加引导相关参数
        buildGuideRelatedInfo(params, model)

        track(params)
    }

    /**
     * 上报余额签约引导弹窗去签约点击埋点
     *
     * 在用户点击"去签约"按钮时调用，上报去签约点击事件
     *
     * @param model 余额签约引导数据模型
     */
    fun balanceSignConfirm(model: BalanceSignGuideFLModel) {
        // No session id is generated here. If expose never ran on this model, the event carries
        // whatever sessionId the model already holds.
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "click",
            "balanceSignConfirm",
            "网商签约引导弹窗去签约",
            model.sessionId,
        )

        // 添加基础参数
        buildBasicParams(params, model)

        // 添加引导相关参数
        buildGuideRelatedInfo(params, model)

        track(params)
    }

    /**
     * 上报余额签约引导弹窗取消点击埋点
     *
     * 在用户点击"取消"按钮时调用，上报取消点击事件
     *
     * @param model 余额签约引导数据模型
     */
    fun balanceSignCancel(model: BalanceSignGuideFLModel) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "click",
            "balanceSignCancel",
            "网商签约引导弹窗取消",
            model.sessionId,
        )

        // 添加基础参数
        buildBasicParams(params, model)

        // 添加引导相关参数
        buildGuideRelatedInfo(params, model)

        track(params)
    }

    /**
     * 构建基础参数
     *
     * 包含字段：
     * - eventSource: 事件来源
     * - businessType: 业务类型
     * - businessScene: 业务场景
     * - channelCode: 渠道码
     *
     * @param params 参数 Map
     * @param model 余额签约引导数据模型
     */
    private fun buildBasicParams(params: MutableMap<String, String>, model: BalanceSignGuideFLModel) {
        // These go through putNotEmpty, while the guide fields below use putNotNull. An empty
        // model field is therefore handled differently in the two groups.
        params.putNotEmpty("eventSource", model.eventSource)
        params.putNotEmpty("businessType", model.businessType)
        params.putNotEmpty("businessScene", model.businessScene)
        params.putNotEmpty("channelCode", model.channelCode)
    }

    /**
     * 构建引导相关信息参数
     *
     * 包含字段：
     * - payProjectGuid: 支付项目 GUID
     * - payAmount: 实付金额
     * - orders: 订单列表（JSON 格式）
     *
     * @param params 参数 Map
     * @param model 余额签约引导数据模型
     */
    private fun buildGuideRelatedInfo(params: MutableMap<String, String>, model: BalanceSignGuideFLModel) {
        // These three fields are gathered as Map<String, Any> entries through buildRelatedInfo.
        // They are not put directly into the flat String params.
        buildRelatedInfo(params) { relatedInfo: MutableMap<String, Any> ->
            // 支付项目 GUID
            relatedInfo.putNotNull("payProjectGuid", model.payProjectGuid)

            // 实付金额
            relatedInfo.putNotNull("payAmount", model.payAmount)

            // 订单列表
            relatedInfo.putNotNull("orders", model.orders)
        }
    }
}
