/*
 * Reports sign, pay-after-use, authorization-freeze, pay-score confirmation and result-polling
 * events to HiUBT. Each method builds a BasePointUbtEvent with its own point id under the
 * "platform" category, adds business fields taken from the model it receives, and sends it with
 * trackEventWithPointId. The call methods report what was started. Most result methods first turn
 * a SignResultCommonBean into a SignResultTrackBean through transformerToTrackBean, which supplies
 * the numeric result code, fail message and query statistics they report. No state is kept between
 * calls.
 */
package com.cytavel.allpay.sign.ubt

import com.cytavel.allpay.base.ext.putNotEmpty
import com.cytavel.allpay.freeze.FreezeModel
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.CreateOrderOfZhiMaPayAfterUseBean
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.model.entity.WxPayScoreConfirmJLModel
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent

import kotlin.jvm.JvmStatic

object HBSignTrack {

    @JvmStatic
    fun pfpCall(signContractBean: SignContractBean) {
        val event = BasePointUbtEvent("triggerExpose_agreementSign", "platform").also {
            it.putBusinessInfo("businessType", signContractBean.businessType)
            it.putBusinessInfo("sceneType", signContractBean.sceneType)
            it.putBusinessInfo("actionOrigin", signContractBean.actionOrigin)
            it.putBusinessInfo("signChannel", signContractBean.signChannel)
            it.putBusinessInfo("order_voucher_no", signContractBean.paySignOrderNo)
            // A null or empty rule is left out instead of being sent as a blank field.
            signContractBean.periodRuleParams?.let { rule ->
                if (rule.isNotEmpty()) {
                    it.putBusinessInfo("periodRuleParams", rule)
                }
            }
        }
        HiUBT.getInstance().trackEventWithPointId(event)
    }

    @JvmStatic
    fun pfpResult(signContractBean: SignContractBean, result: SignResultCommonBean) {
        val event = BasePointUbtEvent("openResult_agreementSign", "platform").also {
            it.putBusinessInfo("businessType", signContractBean.businessType)
            it.putBusinessInfo("sceneType", signContractBean.sceneType)
            it.putBusinessInfo("actionOrigin", signContractBean.actionOrigin)
            it.putBusinessInfo("signChannel", signContractBean.signChannel)
            it.putBusinessInfo("order_voucher_no", signContractBean.paySignOrderNo)

            val realResult = transformerToTrackBean(result)
            // isSignSuccess carries the full code from 0 to 4, while openStatus collapses it. For
            // example, a timeout gives isSignSuccess 2 and openStatus 0; only SUCCESS (1) yields
            // openStatus 1.
            it.putBusinessInfo("isSignSuccess", realResult.resultCode)
            it.putBusinessInfo("openStatus", if (realResult.resultCode == 1) 1 else 0)

            realResult.failMsg?.let { msg ->
                it.putBusinessInfo("failMsg", msg)
            }

            realResult.queryDuration?.let { duration ->
                it.putBusinessInfo("queryDuration",duration)
            }

            realResult.queryTimes?.let { time ->
                it.putBusinessInfo("queryTimes",time)
            }

            // Error origin details come from the raw result's sourceInfo rather than the converted
            // bean and are added only for non-success outcomes. Each of source, errorCode and
            // errorMsg is skipped when null, and source is sent in its string form.
            if (realResult.resultCode != 1) {
                val sourceInfo = result.sourceInfo
                sourceInfo?.run {
                    source?.let { src ->
                        it.putBusinessInfo("errorSource", src.toString())
                    }
                    errorCode?.let { code ->
                        it.putBusinessInfo("errorCode", code)
                    }
                    errorMsg?.let { msg ->
                        it.putBusinessInfo("errorMsg", msg)
                    }
                }
            }
        }
        HiUBT.getInstance().trackEventWithPointId(event)
    }

    @JvmStatic
    fun payAfterUseCall(model: CreateOrderOfZhiMaPayAfterUseBean?) {
        val event = BasePointUbtEvent("triggerExpose_zhima_payafteruse", "platform")
        event.putNotEmpty("order_voucher_no", model?.orderVoucherNo)
        event.putNotEmpty("order_amount", model?.orderAmount)
        HiUBT.getInstance().trackEventWithPointId(event)
    }

    @JvmStatic
    fun payAfterUseResult(model: CreateOrderOfZhiMaPayAfterUseBean?, signResultCommonBean: SignResultCommonBean) {
        val event = BasePointUbtEvent("openResult_zhima_payafteruse", "platform")
        event.putNotEmpty("order_voucher_no", model?.orderVoucherNo)
        event.putNotEmpty("order_amount", model?.orderAmount)

        val bean = transformerToTrackBean(signResultCommonBean)
        event.putBusinessInfo("isSignSuccess", bean.resultCode)
        event.putBusinessInfo("openStatus", if (bean.resultCode != 1 ) 0 else 1)
        bean.failMsg?.let { event.putBusinessInfo("failMsg", it) }
        bean.queryDuration?.let { duration ->
            event.putBusinessInfo("queryDuration",duration)
        }
        bean.queryTimes?.let { time ->
            event.putBusinessInfo("queryTimes",time)
        }
        HiUBT.getInstance().trackEventWithPointId(event)
    }

    @JvmStatic
    fun authFreezeCall(freezeModel: FreezeModel) {
        BasePointUbtEvent("triggerExpose_zhima_audit", "platform").apply {
            putBusinessInfo("order_voucher_no", freezeModel.freezeOrderVoucherNo)
            putBusinessInfo("freezeAmount", freezeModel.freezeAmount)
        }.also {
            HiUBT.getInstance().trackEventWithPointId(it)
        }
    }

    @JvmStatic
    fun authFreezeResult(freezeModel: FreezeModel, resultTrackBean: SignResultTrackBean) {
        BasePointUbtEvent("platform_zhima_audit", "platform").apply {
            putBusinessInfo("order_voucher_no", freezeModel.freezeOrderVoucherNo)
            putBusinessInfo("freezeAmount", freezeModel.freezeAmount)
            putBusinessInfo("isSignSuccess", resultTrackBean.resultCode)
            putBusinessInfo("openStatus", if (resultTrackBean.resultCode != 1) 0 else 1)
            resultTrackBean.failMsg?.let {
                putBusinessInfo("failMsg", it)
            }
        }.also {
            HiUBT.getInstance().trackEventWithPointId(it)
        }
    }

    fun trackResultInquireTime(
        action: String,
        channelCode: String,
        requestCount: Int,
        callResult: String,
        requestTime: String
    ) {
        BasePointUbtEvent("PaymentResultinquire", "platform").apply {
            putBusinessInfo("callduration", requestTime)
            putBusinessInfo("callresult", callResult)
            putBusinessInfo("Pollingtimes", requestCount)
            putBusinessInfo("channel_code", channelCode)
            putBusinessInfo("action", action)
        }.also {
            HiUBT.getInstance().trackEventWithPointId(it)
        }
    }

    @JvmStatic
    fun wxPayScoreConfirmJLCall(model: WxPayScoreConfirmJLModel) {
        BasePointUbtEvent("triggerExpose_wechatCore_payafteruse", "platform").apply {
            putBusinessInfo("SignPayChannel", model.channelCode)
            putBusinessInfo("order_voucher_no", model.orderVoucherNo)
            putBusinessInfo("order_amount", model.orderAmount)
        }.also {
            HiUBT.getInstance().trackEventWithPointId(it)
        }
    }

    @JvmStatic
    fun wxPayScoreConfirmJLResult(model: WxPayScoreConfirmJLModel, signResultCommonBean: SignResultCommonBean) {

        val bean = transformerToTrackBean(signResultCommonBean)

        BasePointUbtEvent("openResult_wechatCore_payafteruse", "platform").apply {
            putBusinessInfo("SignPayChannel", model.channelCode)
            // transformerToTrackBean maps isSuccess to SUCCESS, so this check matches resultCode
            // != 1. A null message is sent as an empty string, so failMsg is always present on
            // failure.
            if (!signResultCommonBean.isSuccess) {
                putBusinessInfo("failMsg", bean.failMsg ?: "")
            }
            putBusinessInfo("isSignSuccess", bean.resultCode)
            putBusinessInfo("order_amount", model.orderAmount)
            putBusinessInfo("order_voucher_no", model.orderVoucherNo)
            putBusinessInfo("openStatus", if(bean.resultCode != 1) 0 else 1)
            bean.queryTimes?.let { time ->
                putBusinessInfo("queryTimes",time)
            }
            bean.queryDuration?.let { duration ->
                putBusinessInfo("queryDuration",duration)
            }
        }.also {
            HiUBT.getInstance().trackEventWithPointId(it)
        }
    }

    /**
     * The when branches are checked in order, so isSuccess wins even if an errorCode is also set.
     * For example, isSuccess false with the USER_CANCEL code gives CANCEL (3), and an unlisted
     * code gives FAILED (0).
     */
    private fun transformerToTrackBean(signResultCommonBean: SignResultCommonBean): SignResultTrackBean {
        val resultCode = when {
            signResultCommonBean.isSuccess -> {
                SignResultTrackBean.SUCCESS
            }
            signResultCommonBean.errorCode == SignCommonError.USER_CANCEL.code -> {
                SignResultTrackBean.CANCEL
            }
            signResultCommonBean.errorCode == SignCommonError.TIMEOUT_ERROR.code -> {
                SignResultTrackBean.TIMEOUT
            }
            signResultCommonBean.errorCode == SignCommonError.UNSUPPORTED_ERROR.code -> {
                SignResultTrackBean.NOT_INSTALL
            }
            else -> {
                SignResultTrackBean.FAILED
            }
        }

        return SignResultTrackBean().apply {
            this.resultCode = resultCode
            this.failMsg = signResultCommonBean.errorMsg
            // Without queryInfo, queryTimes and queryDuration stay null and the callers omit those
            // keys.
            signResultCommonBean.queryInfo?.let {
                queryTimes = it.queryTimes
                // Multiplying by 1.0f makes the division floating-point, so an integer 2500
                // becomes 2.5 instead of a truncated 2.
                queryDuration = it.queryDuration * 1.0f / 1000
            }
        }
    }

    /**
     * A flat holder for the values reported for a result; a new instance counts as FAILED until
     * resultCode is set.
     */
    class SignResultTrackBean {

        var resultCode: Int = FAILED
        var failMsg: String? = null
        var queryTimes: Int ?=null
        var queryDuration: Float ?= null

        /**
         * The companion is named ResultCode, so the constants can be read as
         * SignResultTrackBean.SUCCESS or as SignResultTrackBean.ResultCode.SUCCESS.
         */
        companion object ResultCode {
            const val FAILED = 0
            const val SUCCESS = 1
            const val TIMEOUT = 2
            const val CANCEL = 3
            // 对应 SignCommonError.UNSUPPORTED_ERROR
            const val NOT_INSTALL = 4
        }
    }
}
