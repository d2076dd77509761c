/*
 * Builds a confirm-pay request from the cashier request and the selected channel, then turns it
 * into aggregate data and starts payment through HBAllPayManagerKt. createConfirmPayRequest copies
 * fields from the request and the channel. When a balance channel has compose switched on, it
 * attaches two ComposeInfo parts: one for the chosen channel's share and one for the balance
 * share. startPayByPayManager reads the fields that the first method sets. It fills in defaults
 * for the amount, location codes and instalment values, and connects the caller's lambdas to the
 * manager's result callback and area callback.
 */
package com.cytavel.allpay.paycomponent.helper

import android.app.Activity
import com.cytavel.allpay.agentpay.HBAllPayManagerKt
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.PayChannelDataTransfer
import com.cytavel.allpay.paycomponent.listener.AgentArearCallBackListener
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.api.StartConfirmPayRequest
import com.cytavel.allpay.paycomponent.model.entity.AggregateData
import com.cytavel.allpay.paycomponent.model.entity.ComponentData
import com.cytavel.allpay.paycomponent.model.entity.ComposeInfo
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import kotlin.jvm.JvmStatic

object ConfirmPayHelper {

    /**
     * alipayOperationInfo and preConsultId are copied only when they have content, otherwise the
     * request keeps its own values. payProjectGuid defaults to null for callers that have none.
     */
    @JvmStatic
    fun createConfirmPayRequest(
        channelCode: String,
        isPayAndGranted: Boolean,//是否支付并签约
        marketingActivityId: String?,//营销活动id
        marketingType: String?,//营销类型
        promoType: Int?,//活动类型
        channelData: PayTypeBean,
        composeBalanceChannel: PayTypeBean?,//组合支付余额渠道
        payProjectGuid: String? = null,
        request: StandardCashierRequest
    ): StartConfirmPayRequest {
        // The channel bean stays on the request; startPayByPayManager later reads its fqInfos and
        // hands it to the pay manager.
        val confirmPayRequest = StartConfirmPayRequest(channelData)
        confirmPayRequest.channelCode = channelCode
        confirmPayRequest.isPayAndGranted = isPayAndGranted
        confirmPayRequest.businessType = request.businessType
        confirmPayRequest.businessScene = request.businessScene
        confirmPayRequest.payMoney = request.payMoney
        confirmPayRequest.payList = request.payList
        confirmPayRequest.adCode = request.adCode
        confirmPayRequest.cityCode = request.cityCode
        confirmPayRequest.creditModel = request.creditModel
        confirmPayRequest.paramsExt = request.paramsExt

        if (!channelData.alipayOperationInfo.isNullOrBlank()) {
            confirmPayRequest.alipayOperationInfo = channelData.alipayOperationInfo
        }
        if (!channelData.preConsultId.isNullOrEmpty()) {
            confirmPayRequest.preConsultId = channelData.preConsultId
        }
        confirmPayRequest.channelOperationInfoExt = channelData.channelOperationInfoExt
        confirmPayRequest.marketingActivityId = marketingActivityId
        confirmPayRequest.marketingType = marketingType
        confirmPayRequest.promoType = promoType
        confirmPayRequest.payProjectGuid = payProjectGuid
        confirmPayRequest.frontPageId = request.frontPageId
        confirmPayRequest.sessionId = request.sessionId
        // Compose applies only when the balance channel exists and its switch is explicitly true.
        // channelComposeInfo then pairs the chosen channel code with that channel's
        // composePayAmount. composeInfo pairs the balance channel code with its composeRealAmount.
        // Neither amount is calculated here.
        if (composeBalanceChannel != null && composeBalanceChannel.composePaySwitch == true) {
            //渠道组合支付
            val channelComposeInfo = ComposeInfo()
            channelComposeInfo.channelCode = channelCode
            channelComposeInfo.amount = channelData.composePayAmount
            confirmPayRequest.channelComposeInfo = channelComposeInfo

            //组合支付
            val composeInfo = ComposeInfo()
            composeInfo.channelCode = composeBalanceChannel.channelCode
            composeInfo.amount = composeBalanceChannel.composeRealAmount
            confirmPayRequest.composeInfo = composeInfo
        }
        return confirmPayRequest
    }


    /**
     * 调用支付组件支付
     */
    @JvmStatic
    fun startPayByPayManager(
        context: Activity,
        request: StartConfirmPayRequest,
        onSuccess: () -> Unit,
        onFailed: (code: Int, msg: String) -> Unit,
        onConfirmPaySuccess: (data: ComponentData) -> Unit
    ) {
        val aggregateData = AggregateData()
        // A payMoney that cannot be parsed is ignored, so amount keeps the default from
        // AggregateData. For example, "12.50" gives 12.5, while "" throws and leaves amount unset.
        try {
            aggregateData.amount = request.payMoney.toDouble()
        } catch (e: Exception) {
        }
        // A missing project guid becomes an empty string.
        aggregateData.payProjectGuid = (request.payProjectGuid ?: "")
        aggregateData.frontPageId = request.frontPageId
        aggregateData.channel = request.channelCode
        aggregateData.ordersData = request.payList
        aggregateData.payAndGranted = request.isPayAndGranted
        // The instalment choice comes from the channel's fqInfos; when none is returned, both fq
        // fields stay null.
        val needInstalment = PayChannelDataTransfer.getNeedInstalment(request.channelData.fqInfos)
        aggregateData.fqNum = needInstalment?.fqNum
        aggregateData.fqSellerPercent = needInstalment?.fqSellerPercent
        aggregateData.marketId = request.marketingActivityId
        aggregateData.marketingType = request.marketingType
        aggregateData.promoType = request.promoType
        // Blank request location codes fall back to the location info in the app config, and to an
        // empty string when that is also missing. For example, an adCode of " " with no config
        // gives "".
        aggregateData.adCode =
            if (request.adCode.isNullOrBlank()) InitDataHolder.appConfig?.locationInfo?.adcode ?: "" else request.adCode
        aggregateData.cityCode =
            if (request.cityCode.isNullOrBlank()) InitDataHolder.appConfig?.locationInfo?.cityCode ?: "" else request.cityCode
        aggregateData.creditModel = request.creditModel
        aggregateData.businessType = request.businessType
        aggregateData.actionOrigin = "StandardCashier"
        aggregateData.extension = request.paramsExt
        aggregateData.alipayOperationInfo = request.alipayOperationInfo
        aggregateData.preConsultId = request.preConsultId
        aggregateData.composeInfo = request.composeInfo
        aggregateData.channelComposeInfo = request.channelComposeInfo
        aggregateData.channelOperationInfoExt = request.channelOperationInfoExt
        aggregateData.sessionId = request.sessionId
        // A new manager is created for each call. Data, channel and both listeners are assigned
        // before startPay, so they are already set when payment begins.
        HBAllPayManagerKt(context).let {
            it.aggregateData = aggregateData
            it.channelInfo = request.channelData
            it.aggregateResultListener = (object : AggregateResultListener {
                override fun onSuccess() {
                    onSuccess.invoke()
                }

                override fun onFail(code: Int, result: String) {
                    onFailed.invoke(code, result)
                }
            })
            it.arearCallBackListener = AgentArearCallBackListener { componentData ->
                onConfirmPaySuccess(componentData)
            }
            it.startPay()
        }
    }
}
