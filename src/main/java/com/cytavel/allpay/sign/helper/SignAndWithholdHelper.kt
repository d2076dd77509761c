/*
 * Starts a sign-contract flow and, once signing succeeds, polls the order status to learn whether
 * the withholding charge went through, reporting each stage to the caller's listener and to
 * tracking. startSignAndWithhold checks the sign model, configures a SignContractManager with an
 * inner OnSignResultListener and starts signing. On sign success it calls requestCheckOrderStatus,
 * which builds a QueryOrderRequest and hands polling to CheckOrderStatusHelper. It passes a retry
 * count taken from config (default 3), a fixed 3000 ms interval and a first delay. Each sign and
 * poll callback first calls checkPageClose and silently drops the result if the activity is
 * finishing or destroyed.
 */
package com.cytavel.allpay.sign.helper

import android.app.Activity
import com.cytavel.allpay.base.helper.CheckOrderStatusHelper
import com.cytavel.allpay.base.model.api.QueryOrderRequest
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.SignContractManager
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.SignAndWithholdBean
import com.cytavel.allpay.sign.ubt.HBSignAndWithholdFLTrack
import java.lang.ref.WeakReference

/**
 *
 * description：签约并扣款外部调用帮助类
 * <p>
 *
 */
object SignAndWithholdHelper {

    /**
     * 默认轮询查单的间隔时间
     */
    private const val DEFAULT_ORDER_STATUS_TIME_INTERVAL = 3000L

    /**
     * 默认查单的最多次数
     */
    private const val DEFAULT_CHECK_ORDER_STATUS_RETRY_COUNT = 3


    /**
     * description: 发起签约请求
     *
     * @param activity 上下文
     * @param model 签约扣款实体
     * @param listener 签约扣款回调
     */
    fun startSignAndWithhold(
        activity: Activity,
        model: SignAndWithholdBean,
        listener: SignAndWithholdListener
    ) {
        // Entry is tracked before validation, so calls rejected below are still recorded.
        HBSignAndWithholdFLTrack.signAndWithholdEnter(model)
        val signModel = model.signModel
        val businessType = signModel?.businessType
        val sceneType = signModel?.sceneType
        // A null signModel leaves both values null, so both names are reported, giving tips "缺少入参:
        // businessType, sceneType" through joinToString's default ", " separator.
        if (businessType.isNullOrBlank() || sceneType.isNullOrBlank()) {
            val missParams = ArrayList<String>()
            if (businessType.isNullOrBlank()) missParams.add("businessType")
            if (sceneType.isNullOrBlank()) missParams.add("sceneType")
            val tips = "缺少入参: ${missParams.joinToString()}"
            HBSignAndWithholdFLTrack.signAndWithholdResult(
                model,
                FLResultInfo.simpleLocalFailedExitNoBus(
                    SignCommonError.OTHER_ERROR.code,
                    tips
                )
            )
            // The listener gets the generic OTHER message, while the list of missing fields goes
            // only to tracking.
            listener.onSignFail(SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message)
            // Returning here means no manager is created and no later callback fires.
            return
        }

        // A missing order number becomes an empty string and is used as the polled orderId.
        val signAndPayOrderId = signModel?.paySignOrderNo ?: ""
        // The tracking session id is copied into the sign model before the manager receives it.
        model.signModel?.sessionId = model.flTrackInfo.sessionId
        // The model and listener are both assigned inside also, so they are in place before
        // startSign runs.
        SignContractManager(activity).also { manager ->
            manager.signContractBean = signModel
            manager.listener = object : OnSignResultListener {
                override fun onSuccess() {
                    // If the page has closed, onSignSuccess is not called and polling never
                    // starts.
                    if (checkPageClose(activity)) return
                    listener.onSignSuccess()
                    // Query tracking begins only after the caller has been told signing succeeded.
                    HBSignAndWithholdFLTrack.signAndWithholdQueryEnter(model)
                    //签约成功就开始轮询扣款状态
                    requestCheckOrderStatus(
                        activity,
                        model.channelCode,
                        model.composeInfo?.channelCode,
                        businessType,
                        signAndPayOrderId,
                        model.guid,
                        signModel?.extras,
                        onSuccess = {
                            if (checkPageClose(activity)) return@requestCheckOrderStatus
                            HBSignAndWithholdFLTrack.signAndWithholdQueryResult(
                                model,
                                FLResultInfo.success(
                                    it.queryTimes,
                                    it.queryDuration
                                )
                            )
                            HBSignAndWithholdFLTrack.signAndWithholdResult(
                                model,
                                FLResultInfo.success()
                            )
                            listener.onWithholdSuccess()
                        },
                        onFailed = { code, tips, it ->
                            if (checkPageClose(activity)) return@requestCheckOrderStatus
                            HBSignAndWithholdFLTrack.signAndWithholdQueryResult(
                                model, FLResultInfo.queryResultFailed(
                                    code,
                                    tips,
                                    it.queryTimes,
                                    it.queryDuration
                                )
                            )
                            HBSignAndWithholdFLTrack.signAndWithholdResult(
                                model, FLResultInfo.queryFailedExit(
                                    code,
                                    tips
                                )
                            )
                            listener.onWithholdFail(code, tips)
                        })
                }

                // A sign failure ends the flow without polling, and the code and message go to
                // tracking and the listener unchanged.
                override fun onFail(code: Int, msg: String) {
                    if (checkPageClose(activity)) return
                    HBSignAndWithholdFLTrack.signAndWithholdResult(
                        model,
                        FLResultInfo.simpleLocalFailedExitNoBus(code, msg)
                    )
                    listener.onSignFail(code, msg)
                }
            }

        }.startSign()
    }

    /**
     * description: 主动查单接口
     *
     * @param activity 页面
     * @param businessType 查询订单状态不需要下pay单时 传 null
     * @param orderId 业务编号 下pay单前是卡识别主键，下pay单后是pay单号
     * @param guid 主动支付需传 不支付传 null
     *
     */
    internal fun requestCheckOrderStatus(
        activity: Activity,
        channelCode: String?,
        composeChannelCode: String?,
        businessType: String? = "",
        orderId: String?,
        guid: String?,
        extension: Map<String, Any?>? = null,
        onSuccess: (queryInfo: CheckOrderStatusHelper.QueryInfo) -> Unit,
        onFailed: (code: Int, tips: String, queryInfo: CheckOrderStatusHelper.QueryInfo) -> Unit
    ) {
        //最多查单次数取配置；第一次查单的间隔时间：全余额支付间隔6s，其他不延迟
        val maxRetryCount =
            InitDataHolder.appConfig?.switchConfig?.payWithSignHandler?.getWxScoreOrderStatusRetryCount()
                ?: DEFAULT_CHECK_ORDER_STATUS_RETRY_COUNT
        // Only an all-balance compose channel gets a 6000 ms wait before the first query; every
        // other channel, including a null one, gets 0.
        val firstDelayTime = if (PayTypeEnum.ALL_BALANCE_PAY.channelCode == composeChannelCode) {
            6 * 1000
        } else {
            0
        }
        // The helper holds the activity only through a weak reference.
        val orderHelper = CheckOrderStatusHelper(WeakReference(activity))
        val request = QueryOrderRequest().also {
            it.orderId = orderId
            it.guid = guid
            it.businessType = businessType
            it.extension = extension
        }
        // With no configured count and an all-balance payment, the helper receives a 6000 ms first
        // delay, 3 retries and a 3000 ms interval; firstDelayTime is an Int and is widened to Long
        // here.
        orderHelper.requestCheckOrderStatus(
            channelCode,
            composeChannelCode,
            firstDelayTime.toLong(),
            maxRetryCount,
            DEFAULT_ORDER_STATUS_TIME_INTERVAL,
            request,
            onSuccess,
            onFailed
        )
    }

    /**
     * description: 校验页面是否关闭了
     */
    internal fun checkPageClose(context: Activity): Boolean {
        // Either flag being true is enough for callers to discard a result.
        return (context.isDestroyed || context.isFinishing)
    }

    /**
     * A caller hears onSignSuccess or onSignFail first, and onWithholdSuccess or onWithholdFail
     * can only follow onSignSuccess.
     */
    interface SignAndWithholdListener {
        /**
         * description: 签约成功
         */
        fun onSignSuccess()

        /**
         * description: 签约失败或取消
         * @param code 错误code
         * @param msg 错误信息
         */
        fun onSignFail(code: Int, msg: String)

        /**
         * description: 主动查单成功
         */
        fun onWithholdSuccess()

        /**
         * description: 主动查单失败
         * @param code 错误code
         * @param msg 错误信息
         */
        fun onWithholdFail(code: Int, msg: String)
    }

}
