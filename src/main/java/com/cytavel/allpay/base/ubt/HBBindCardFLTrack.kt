/*
 * Sends four full-link tracking events for the bind-card guide dialog: exposure, confirm click,
 * cancel click and bind result. Each public method fills a fresh string map with the shared event
 * fields from the base class. It then adds the model's basic fields and a relatedInfo JSON built
 * from the model's guide fields, and passes the map to track. Only the exposure call assigns a
 * sessionId when the model lacks one, so calling it first lets later events on the same model
 * carry that id instead of an empty one.
 */
package com.cytavel.allpay.base.ubt

import com.cytavel.allpay.base.model.entity.BindCardGuideFLModel
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.putNotNull

/**
 * 呗绑卡全链路埋点
 *
 * 负责跟踪绑卡引导弹窗的用户行为：
 * - 弹窗曝光
 * - 去绑卡点击
 * - 取消点击
 * - 绑卡结果
 */
object HBBindCardFLTrack : PayBaseFLTrack() {

    /**
     * 绑卡引导弹窗曝光
     *
     * @param model 绑卡引导全链路埋点模型
     */
    fun bindCardGuideExpose(model: BindCardGuideFLModel) {
        // The generated id is written back into the caller's model, not just this event, so the
        // confirm, cancel and result calls made later with the same model send the same sessionId.
        if (model.sessionId.isNullOrEmpty()) {
            model.sessionId = generateSessionId()
        }
        val params = mutableMapOf<String, String>()
        buildEventBasic(params, "expose", "bindCardGuideExpose", "绑卡引导弹窗曝光", model.sessionId)
        buildBasicParams(params, model)
        buildGuideRelatedInfo(params, model)
        track(params)
    }

    /**
     * 去绑卡点击
     *
     * @param model 绑卡引导全链路埋点模型
     */
    fun bindCardConfirm(model: BindCardGuideFLModel) {
        val params = mutableMapOf<String, String>()
        // No sessionId is generated here: if the exposure call was skipped and the model has none,
        // buildEventBasic sends an empty string.
        buildEventBasic(params, "click", "bindCardConfirm", "绑卡引导弹窗去绑卡", model.sessionId)
        buildBasicParams(params, model)
        buildGuideRelatedInfo(params, model)
        track(params)
    }

    /**
     * 取消点击
     *
     * @param model 绑卡引导全链路埋点模型
     */
    fun bindCardCancel(model: BindCardGuideFLModel) {
        val params = mutableMapOf<String, String>()
        buildEventBasic(params, "click", "bindCardCancel", "绑卡引导弹窗取消", model.sessionId)
        buildBasicParams(params, model)
        buildGuideRelatedInfo(params, model)
        track(params)
    }

    /**
     * 绑卡结果
     *
     * @param model 绑卡引导全链路埋点模型
     * @param resultInfo 结果信息
     */
    fun bindCardResult(
        model: BindCardGuideFLModel,
        resultInfo: FLResultInfo
    ) {
        val params = mutableMapOf<String, String>()
        // The result event is the only one that also carries success and error fields, appended by
        // buildResultInfo after the guide info.
        buildEventBasic(params, "other", "bindCardResult", "绑卡结果", model.sessionId)
        buildBasicParams(params, model)
        buildGuideRelatedInfo(params, model)
        buildResultInfo(params, resultInfo)
        track(params)
    }

    /**
     * 构建基础参数
     *
     * @param params 参数Map
     * @param model 绑卡引导全链路埋点模型
     */
    private fun buildBasicParams(
        params: MutableMap<String, String>,
        model: BindCardGuideFLModel
    ) {
        params.putNotEmpty("eventSource", model.eventSource)
        params.putNotEmpty("businessType", model.businessType)
        params.putNotEmpty("businessScene", model.businessScene)
        params.putNotEmpty("channelCode", model.channelCode)
    }

    /**
     * 构建绑卡引导相关信息
     *
     * @param params 参数Map
     * @param model 绑卡引导全链路埋点模型
     */
    private fun buildGuideRelatedInfo(
        params: MutableMap<String, String>,
        model: BindCardGuideFLModel
    ) {
        // buildRelatedInfo serializes whatever the lambda adds into one JSON string under
        // relatedInfo; if the lambda adds nothing, no relatedInfo key is sent at all.
        buildRelatedInfo(params) { relatedInfoMap ->
            relatedInfoMap.putNotNull("payProjectGuid", model.payProjectGuid)
            relatedInfoMap.putNotNull("payAmount", model.payAmount)
            relatedInfoMap.putNotNull("orders", model.orders)
        }
    }
}
