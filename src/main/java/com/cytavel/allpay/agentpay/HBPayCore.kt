/*
 * Public entry points for starting a payment. Each entry copies the caller's model into a new
 * AggregateData and wraps the caller's listener. It then hands both to a new HBAllPayManagerKt and
 * calls startPay last, after aggregateData and aggregateResultListener are set. The sign-and-pay
 * entries first check the channel and report failure through onFail without creating a manager.
 * They also always set isPayAndGranted to true. adCode and cityCode come from InitDataHolder's app
 * config on every path.
 */
package com.cytavel.allpay.agentpay

import android.app.Activity
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.agentpay.ubt.HBPayTrack
import com.cytavel.allpay.agentpay.utils.PayAndSignTransfer
import com.cytavel.allpay.base.ext.toast
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener
import com.cytavel.allpay.paycomponent.model.entity.AggregateData
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayWithSignModel
import com.cytavel.allpay.paycomponent.model.entity.PayWithSignModelV2
import com.cytavel.allpay.paycomponent.model.entity.PayWithoutUIModel

/**
 * description：支付对外提供入口
 */
object HBPayCore {

    /**
     * 此方法过时,请使用 payWithSign 进行调用
     */
    @Deprecated(message = "过时")
    @JvmStatic
    fun applyForSignAndGrant(
        context: Activity,
        businessType: String,
        signChannel: String,
        creditModel: String,
        payMoney: String,
        payList: List<OrderInfoBean>,
        listener: AggregateResultListener
    ) {
        // Only the exact string "alipay" is accepted. Anything else fails with code 5000 and
        // nothing else runs.
        if (signChannel != "alipay") {
            listener.onFail(5000, "暂不支持该签约渠道")
            return
        }

        val data = AggregateData()
        data.businessType = businessType
        data.creditModel = creditModel
        data.actionOrigin = "StandardCashier"
        // payMoney must parse as a number. A non-numeric value throws NumberFormatException out of
        // this method, because this path has no try block.
        data.amount = payMoney.toDouble()
        data.channel = "102"// alipay
        data.ordersData = payList
        data.isPayAndGranted = true
        // If the app config or its locationInfo is null, adCode and cityCode stay null here.
        data.adCode = InitDataHolder.getAppConfig()?.locationInfo?.adcode
        data.cityCode = InitDataHolder.getAppConfig()?.locationInfo?.cityCode

        val manager = HBAllPayManagerKt(context)
        manager.aggregateData = data
        manager.aggregateResultListener = (object : AggregateResultListener {
            override fun onFail(code: Int, result: String?) {
                // Code -1999 never reaches the caller. At most a toast of a non-blank result is
                // shown, so for that code the caller receives neither onFail nor onSuccess.
                when (code) {
                    -1999 -> {
                        if (!result.isNullOrBlank()) {
                            context.toast(result)
                        }
                    }
                    else -> {
                        listener.onFail(code, result)
                    }
                }
            }

            override fun onSuccess() {
                listener.onSuccess()
            }
        })
        manager.startPay()
    }

    /**
     * 签约并支付，启动支付入口
     */
    @Deprecated(message = "使用 payWithSign 传入PayWithSignModelV2")
    @JvmStatic
    fun payWithSign(
        context: Activity,
        payWithSignModel: PayWithSignModel,
        listener: AggregateResultListener
    ) {
        // Uses the same "alipay"-only gate as applyForSignAndGrant. Unlike that method,
        // actionOrigin comes from the model and every failure code, -1999 included, is forwarded.
        if (payWithSignModel.signChannel != "alipay") {
            listener.onFail(5000, "暂不支持该签约渠道")
            return
        }

        val data = AggregateData()
        data.businessType = payWithSignModel.businessType
        data.creditModel = payWithSignModel.creditModel
        data.amount = payWithSignModel.payMoney.toDouble()
        data.channel = "102"// alipay
        data.ordersData = payWithSignModel.payList
        data.isPayAndGranted = true
        data.actionOrigin = payWithSignModel.actionOrigin
        data.adCode = InitDataHolder.getAppConfig()?.locationInfo?.adcode
        data.cityCode = InitDataHolder.getAppConfig()?.locationInfo?.cityCode

        val manager = HBAllPayManagerKt(context)
        manager.aggregateData = data
        manager.aggregateResultListener = (object : AggregateResultListener {
            override fun onFail(code: Int, result: String?) {
                listener.onFail(code, result)
            }

            override fun onSuccess() {
                listener.onSuccess()
            }
        })
        manager.startPay()
    }

    /**
     * 签约并支付，启动支付入口
     */
    @JvmStatic
    fun payWithSign(
        context: Activity,
        payWithSignModel: PayWithSignModelV2,
        listener: AggregateResultListener
    ) {
        // 这里是兼容签约渠道和联通渠道
        // 优先以signChannel为准
        val signChannel = payWithSignModel.signChannel
        // Declared var because a non-empty signChannel replaces it below.
        var channel = payWithSignModel.channel
        // Fails only when both are null or empty. For example, signChannel null and channel ""
        // fail at once with PARAMS_ERROR.
        if (signChannel.isNullOrEmpty() && channel.isNullOrEmpty()) {
            listener.onFail(PayErrorTypes.PARAMS_ERROR.errorCode, "暂不支持该签约渠道")
            return
        }
        if (!signChannel.isNullOrEmpty()) {
            // A non-empty signChannel wins even when channel is also set. If the mapped result is
            // null or empty, the next check fails with the same PARAMS_ERROR.
            channel = PayAndSignTransfer.getChannelCode(signChannel)
        }
        if (channel.isNullOrEmpty()) {
            listener.onFail(PayErrorTypes.PARAMS_ERROR.errorCode, "暂不支持该签约渠道")
            return
        }

        val data = AggregateData()
        data.businessType = payWithSignModel.businessType
        data.creditModel = payWithSignModel.creditModel
        // A null amount becomes 0.00. A non-numeric amount throws NumberFormatException, which is
        // not caught here.
        data.amount = payWithSignModel.amount?.toDouble() ?: 0.00
        data.channel = channel
        data.ordersData = payWithSignModel.orders
        data.isPayAndGranted = true
        data.actionOrigin = payWithSignModel.actionOrigin
        data.adCode = InitDataHolder.getAppConfig()?.locationInfo?.adcode
        data.cityCode = InitDataHolder.getAppConfig()?.locationInfo?.cityCode
        data.periodRuleParams = payWithSignModel.periodRuleParams
        data.channelOperationInfoExt = payWithSignModel.channelOperationInfoExt
        // 对扩展参数进行map拷贝，防止外部对map对象胡乱修改造成影响
        val extension = payWithSignModel.extension
        data.extension = if (extension == null) {
            null
        } else {
            HashMap<String, String>(extension)
        }
        // 埋点
        HBPayTrack.payAndSignCall(data)

        val manager = HBAllPayManagerKt(context)
        manager.aggregateData = data
        manager.aggregateResultListener = (object : AggregateResultListener {
            override fun onFail(code: Int, result: String?) {
                // The caller is notified before the failure is tracked. Tracking receives the same
                // data object with the code and message in a ResultTrackBean.
                listener.onFail(code, result)
                // 埋点
                HBPayTrack.payAndSignResult(
                    data,
                    HBPayTrack.ResultTrackBean().apply {
                        errorCode = code
                        errorMsg = result
                    }
                )
            }

            override fun onSuccess() {
                // Success tracking passes a ResultTrackBean with default fields, meaning no error
                // code or message is set.
                listener.onSuccess()
                // 埋点
                HBPayTrack.payAndSignResult(data, HBPayTrack.ResultTrackBean())
            }
        })
        manager.startPay()
    }

    /**
     * 无UI支付入口
     */
    @JvmStatic
    fun payWithoutUI(
        context: Activity,
        payWithoutUIModel: PayWithoutUIModel,
        listener: AggregateResultListener
    ) {
        val data = AggregateData()
        data.businessType = payWithoutUIModel.businessType
        data.businessLineCode = payWithoutUIModel.businessLineCode
        // A malformed amount is swallowed, so data.amount keeps whatever default AggregateData
        // gives it and the payment still starts.
        try {
            data.amount = payWithoutUIModel.amount.toDouble()
        } catch (e: Exception) {
        }
        data.ordersData = payWithoutUIModel.orders
        data.channel = payWithoutUIModel.channel
        data.actionOrigin = "WithoutUICashier"//无UI支付场景
        // Unlike the sign entries, this flag is taken from the model rather than forced to true.
        data.isPayAndGranted = payWithoutUIModel.payAndGranted
        data.fqNum = payWithoutUIModel.fqNum
        data.fqSellerPercent = payWithoutUIModel.fqSellerPercent
        data.payProjectGuid = payWithoutUIModel.payProjectGuid
        data.frontPageId = payWithoutUIModel.frontPageId
        // A null creditModel defaults to "normal".
        data.creditModel = payWithoutUIModel.creditModel ?: "normal"
        data.marketId = payWithoutUIModel.marketingActivityId
        data.hasBundleSaleInfo = "N"
        // Here the extension map is assigned by reference, with no copy as in the V2 payWithSign,
        // so later changes to the caller's map are visible through data.
        data.extension = payWithoutUIModel.extension
        data.channelOperationInfoExt = payWithoutUIModel.channelOperationInfoExt
        //填充channelInfo
        val channelInfo = PayTypeBean()
        // channelInfo carries the same channel code as data.channel, plus path, userName and
        // indirectAppId from the model.
        channelInfo.path = payWithoutUIModel.path
        channelInfo.userName = payWithoutUIModel.userName
        channelInfo.channelCode = payWithoutUIModel.channel
        channelInfo.indirectAppId = payWithoutUIModel.indirectAppId
        // On this path, missing location info becomes an empty string rather than null.
        data.adCode = InitDataHolder.getAppConfig()?.locationInfo?.adcode ?: ""
        data.cityCode = InitDataHolder.getAppConfig()?.locationInfo?.cityCode ?: ""

        val manager = HBAllPayManagerKt(context)
        // Only this entry sets channelInfo on the manager. The other entries leave it untouched.
        manager.channelInfo = channelInfo
        manager.aggregateData = data
        manager.aggregateResultListener = (object : AggregateResultListener {
            override fun onFail(code: Int, result: String?) {
                listener.onFail(code, result)
            }

            override fun onSuccess() {
                listener.onSuccess()
            }
        })
        // Unlike payWithSign, this path does no channel check before starting, so an empty or
        // unknown channel is passed to the manager as is.
        manager.startPay()
    }
}
