/*
 * Emits flow-tracking events for the settle-balance signing flow. Each event is an ordered map of
 * event basics, the shared basic params and, where relevant, result or extension info, and it is
 * then passed to track. signEnter assigns a session id to the model when it has none, and every
 * later event reads model.sessionId, so calling signEnter first ties the whole flow to one id.
 * Result events rewrite resultInfo.errorCode in place through SignFLErrorTypeTransfer before
 * recording it, so callers see the converted code afterwards. Every public method returns without
 * tracking when the model is null.
 */
package com.cytavel.allpay.sign.ubt

import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.ubt.PayBaseFLTrack
import com.cytavel.allpay.sign.model.entity.SettleBalanceSignModel
import com.cytavel.allpay.sign.utils.SignFLErrorTypeTransfer
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.utils.putNotNull

/**
 * 余额签约相关功能流程打点构造类
 */
object HBBalanceSignFLTrack : PayBaseFLTrack() {

    /**
     *  签约进入
     */
    fun signEnter(model: SettleBalanceSignModel?) {
        model ?: return
        // The generated id is written back to the model, so repeated signEnter calls keep the
        // first id instead of starting a new session.
        if (model.sessionId.isNullOrEmpty()) {
            model.sessionId = generateSessionId()
        }
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(this, "other", "signEnter", "签约进入", model.sessionId)
                buildBasicParams(this, model)
            }
        )
    }

    /**
     *  发起签约请求
     */
    fun signRequestEnter(model: SettleBalanceSignModel?) {
        model ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(this, "other", "signRequestEnter", "发起签约请求", model.sessionId)
                buildBasicParams(this, model)
            }
        )
    }

    /**
     *  获取签约请求结果
     */
    fun signRequestResult(model: SettleBalanceSignModel?, resultInfo: FLResultInfo) {
        model ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(this, "other", "signRequestResult", "获得签约请求结果", model.sessionId)
                buildBasicParams(this, model)
                buildResultInfo(this, resultInfo)
            }
        )
    }

    /**
     *  签约请求失败退出，带错误码时同时记录签约结果
     */
    fun onSignRequestFailedExit(model: SettleBalanceSignModel?, resultInfo: FLResultInfo) {
        model ?: return
        // A null errorCode marks a client-side failure; any non-null code is treated as a server
        // answer.
        val isClient = resultInfo.errorCode == null
        // The request result is always logged as a server failure built from the same code and
        // message, without error-type conversion.
        signRequestResult(
            model, FLResultInfo.serverResultFailed(resultInfo.errorCode, resultInfo.errorMsg)
        )
        // Only server failures also close the flow. For example, errorCode "E1" logs
        // signRequestResult and then signResult, whose conversion changes resultInfo.errorCode,
        // while a null code logs only the request result.
        if (!isClient) {
            signResult(model, resultInfo)
        }
    }

    /**
     *  签约SDK进入
     */
    fun signSdkEnter(model: SettleBalanceSignModel?, signUrl: String?) {
        model ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(
                    this,
                    "other",
                    "signSdkEnter",
                    "签约SDK进入",
                    model.sessionId
                )
                buildBasicParams(this, model)
                // The sign URL is added to the extension info under sdkParams through putNotNull.
                buildExtInfo(this) { extInfoMap ->
                    extInfoMap.putNotNull("sdkParams", signUrl)
                }
            }
        )
    }

    /**
     *  签约SDK结果
     */
    fun signSdkResult(model: SettleBalanceSignModel?, resultInfo: FLResultInfo) {
        model ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(this, "other", "signSdkResult", "签约SDK结果", model.sessionId)
                buildBasicParams(this, model)
                // Conversion combines the error type with the existing code and replaces the code
                // on the caller's object, so passing the same FLResultInfo to another result event
                // converts the already converted code again.
                resultInfo.errorCode?.let {
                    resultInfo.errorCode = SignFLErrorTypeTransfer.allErrorToFLError(
                        resultInfo.errorType,
                        it
                    )
                }
                buildResultInfo(this, resultInfo)
            }
        )
    }

    /**
     *  签约结果查询进入
     */
    fun signQueryEnter(model: SettleBalanceSignModel?) {
        model ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(
                    this, "other", "signQueryEnter", "签约结果查询进入", model.sessionId
                )
                buildBasicParams(this, model)
            }
        )
    }

    /**
     *  签约结果查询结果
     */
    fun signQueryResult(model: SettleBalanceSignModel?, resultInfo: FLResultInfo) {
        model ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(
                    this, "other", "signQueryResult", "签约结果查询结果", model.sessionId
                )
                buildBasicParams(this, model)
                resultInfo.errorCode?.let {
                    resultInfo.errorCode = SignFLErrorTypeTransfer.allErrorToFLError(
                        resultInfo.errorType,
                        it
                    )
                }
                buildResultInfo(this, resultInfo)
            }
        )
    }

    /**
     *  签约结果
     */
    fun signResult(model: SettleBalanceSignModel?, resultInfo: FLResultInfo) {
        model ?: return
        track(
            LinkedHashMap<String, String>().apply {
                buildEventBasic(this, "other", "signResult", "签约退出", model.sessionId)
                buildBasicParams(this, model)
                resultInfo.errorCode?.let {
                    resultInfo.errorCode = SignFLErrorTypeTransfer.allErrorToFLError(
                        resultInfo.errorType,
                        it
                    )
                }
                buildResultInfo(this, resultInfo)
            }
        )
    }

    /**
     * channelCode is fixed to settle_balance instead of being taken from the model; only
     * eventSource comes from actionOrigin.
     */
    private fun buildBasicParams(params: MutableMap<String, String>, model: SettleBalanceSignModel?) {
        model ?: return
        params.putNotEmpty("eventSource", model.actionOrigin)
        params.putNotEmpty("channelCode", "settle_balance")
    }
}
