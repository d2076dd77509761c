/*
 * Emits structured payment-flow events for one payment attempt, tied together by a session id
 * stored on AggregateData. payEnter starts the flow and assigns that id when none exists. It must
 * run before the other entry points if their events are to share the id, because no other method
 * creates one. Every public method does nothing for a null AggregateData. Otherwise it fills a
 * fresh string map with the event header, basic fields and payment/order details, then passes the
 * map to track. Result events also attach an FLResultInfo, whose error code is converted in place
 * first.
 */
package com.cytavel.allpay.agentpay.ubt

import com.cytavel.allpay.agentpay.utils.PayFLErrorTypeTransfer
import com.cytavel.allpay.base.ext.toFLTrackJsonStr
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.ubt.PayBaseFLTrack
import com.cytavel.allpay.paycomponent.model.entity.AggregateData
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.putNotNull

/**
 * Each event is assembled through buildEventBasic, the local build helpers and track. The category
 * argument is always "other", followed by the event code and its Chinese label.
 */
object HBPayFLTrack : PayBaseFLTrack() {

    /* 支付进入 */
    fun payEnter(aggregateData: AggregateData?) {
        if (aggregateData == null) return
        // The generated id is written back onto aggregateData, so later events on the same object
        // reuse it, and an id the caller already set is kept.
        if (aggregateData.sessionId.isNullOrEmpty()) {
            aggregateData.sessionId = generateSessionId()
        }
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "other",
            "payEnter",
            "支付进入",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)
        track(params)
    }

    /* confirmPay 进入 */
    fun confirmPayEnter(aggregateData: AggregateData?) {
        if (aggregateData == null) return
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "other",
            "payRequestEnter",
            "confirmPay进入",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)
        track(params)
    }

    /* confirmPay 结果，若有错误则自定执行 支付结果 逻辑 */
    fun onConfirmPayResult(aggregateData: AggregateData?, resultInfo: FLResultInfo) {
        if (aggregateData == null) return
        // 通过是否有关键错误码判定是否需要自定触发 payResult
        val shouldPayFail = resultInfo.errorCode == null

        // The payRequestResult event is always sent, built from a new FLResultInfo made by
        // serverResultFailed with the original code and message. confirmPayResult itself does no
        // code conversion.
        confirmPayResult(
            aggregateData,
            FLResultInfo.serverResultFailed(resultInfo.errorCode, resultInfo.errorMsg)
        )

        // payResult follows only when resultInfo carries an error code, that is, when
        // shouldPayFail is false. For example, a code of 500 gives payRequestResult and then
        // payResult, while a null code gives only payRequestResult. The order matters because
        // payResult rewrites resultInfo.errorCode in place.
        if (!shouldPayFail) payResult(aggregateData, resultInfo)
    }

    /* sdk 入口 */
    fun sdkEnter(
        aggregateData: AggregateData?,
        sdkParams: Map<String, Any>
    ) {
        if (aggregateData == null) return
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "other",
            "paySdkEnter",
            "支付SDK进入",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)
        // The SDK parameters are serialized into one JSON string stored under sdkParams in the
        // extension section.
        buildExtInfo(params) {
            it.putNotNull("sdkParams",
                JsonUtils.toJson(sdkParams)
            )
        }
        track(params)
    }

    /* sdk 结果 */
    fun sdkResult(
        aggregateData: AggregateData?,
        resultInfo: FLResultInfo
    ) {
        if (aggregateData == null) return
        val params = mutableMapOf<String, String>()

        buildEventBasic(
            params,
            "other",
            "paySdkResult",
            "支付SDK结果",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)

        // This mutates the caller's FLResultInfo by replacing errorCode with allErrorToFLError's
        // result for its errorType. Passing the same object to another result method therefore
        // converts the already-converted code again. A null code is left untouched.
        val oldErrorCode = resultInfo.errorCode
        if (oldErrorCode != null) {
            resultInfo.errorCode =
                PayFLErrorTypeTransfer.allErrorToFLError(resultInfo.errorType, oldErrorCode)
        }

        buildResultInfo(params, resultInfo)
        track(params)
    }

    /* 支付查询进入 */
    fun payQueryEnter(aggregateData: AggregateData?) {
        if (aggregateData == null) return
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "other",
            "payQueryEnter",
            "支付结果查询进入",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)
        track(params)
    }

    /* 支付查询结果 */
    fun payQueryResult(aggregateData: AggregateData?, resultInfo: FLResultInfo) {
        if (aggregateData == null) return
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "other",
            "payQueryResult",
            "支付结果查询结果",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)

        // This performs the same in-place conversion of the caller's error code as sdkResult.
        val oldErrorCode = resultInfo.errorCode
        if (oldErrorCode != null) {
            resultInfo.errorCode =
                PayFLErrorTypeTransfer.allErrorToFLError(resultInfo.errorType, oldErrorCode)
        }

        buildResultInfo(params, resultInfo)

        track(params)
    }

    /* 支付结果 */
    fun payResult(
        aggregateData: AggregateData?,
        resultInfo: FLResultInfo
    ) {
        if (aggregateData == null) {
            return
        }
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "other",
            "payResult",
            "支付结果",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)

        // The in-place conversion here is what onConfirmPayResult relies on running after its own
        // payRequestResult event.
        val oldErrorCode = resultInfo.errorCode
        if (oldErrorCode != null) {
            resultInfo.errorCode =
                PayFLErrorTypeTransfer.allErrorToFLError(resultInfo.errorType, oldErrorCode)
        }

        buildResultInfo(params, resultInfo)
        track(params)
    }

    /* confirmPay 结果 */
    private fun confirmPayResult(
        aggregateData: AggregateData,
        resultInfo: FLResultInfo
    ) {
        // This is reached only from onConfirmPayResult, which has already rejected a null
        // AggregateData.
        val params = mutableMapOf<String, String>()
        buildEventBasic(
            params,
            "other",
            "payRequestResult",
            "confirmPay结果",
            aggregateData.sessionId
        )
        buildBasicParams(params, aggregateData)
        buildPayRelatedInfo(params, aggregateData)
        buildResultInfo(params, resultInfo)
        track(params)
    }

    /* 基本信息 eventSource (操作源)、businessType (业务类型)、channelCode (渠道编码) */
    private fun buildBasicParams(
        params: MutableMap<String, String>,
        aggregateData: AggregateData?
    ) {
        // eventSource is taken from actionOrigin and channelCode from channel, so renaming either
        // AggregateData field changes every event built here.
        if (aggregateData == null) return
        params.putNotEmpty("eventSource",
            aggregateData.actionOrigin
        )
        params.putNotEmpty("businessType",
            aggregateData.businessType
        )
        params.putNotEmpty("channelCode",
            aggregateData.channel
        )
    }

    /* 支付相关信息，订单相关信息 */
    private fun buildPayRelatedInfo(
        params: MutableMap<String, String>,
        aggregateData: AggregateData?
    ) {
        if (aggregateData == null) return
        // Order and payment details go into the related-info section. The order list is serialized
        // as a single string by toFLTrackJsonStr, and a null list is passed on as null.
        buildRelatedInfo(params) {
            it.putNotNull("payProjectGuid",
                aggregateData.payProjectGuid
            )
            it.putNotNull("orders",
                aggregateData.ordersData?.toFLTrackJsonStr()
            )
            it.putNotNull("payAmount",
                aggregateData.amount
            )
            it.putNotNull("marketingType",
                aggregateData.marketingType
            )
            it.putNotNull("marketingActivityId",
                aggregateData.marketId
            )
            // promoType is added only when present, in its toString form.
            aggregateData.promoType?.let { types ->
                it.putNotNull("promoType",
                    types.toString()
                )
            }
            // isComposePay is always set here, as the string "1" when composeInfo is non-null and
            // "0" otherwise.
            it.putNotNull("isComposePay",
                if (aggregateData.composeInfo != null) "1" else "0"
            )
        }
    }

}
