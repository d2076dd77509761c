/*
 * Records the pay-and-sign flow: one event when it is triggered and one carrying its outcome. Both
 * methods first map the channel code through getTrackSignChannel and send nothing for channels
 * outside that mapping. They then add business type, action origin, the mapped channel and an
 * order voucher number before sending to HiUBT. Outcomes are written as the integer constants
 * declared at the top.
 */
package com.cytavel.allpay.agentpay.ubt

import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.paycomponent.model.entity.AggregateData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent

/**
 * Description:帮啊打点类 签名信息：
 * [openResult_payAndSign]
 * [triggerExpose_payAndSign]
 */
object HBPayTrack {
    /**
     * These are the numeric outcome values written into isSuccess and openStatus.
     */
    private const val SUCCESS = 1
    private const val FAILED = 0
    private const val TIMEOUT = 2
    private const val CANCEL = 3

    /**
     * 签并付触发打点
     *
     * @param aggregateData 支付数据
     */
    @JvmStatic
    fun payAndSignCall(aggregateData: AggregateData) {
        val signChannel = getTrackSignChannel(aggregateData.channel)
        if (signChannel.isNullOrEmpty()) return

        val pointBean = BasePointUbtEvent(
            "triggerExpose_payAndSign",
            "platform"
        )
        pointBean.putBusinessInfo("businessType", aggregateData.businessType)
        pointBean.putBusinessInfo("actionOrigin", aggregateData.actionOrigin)
        pointBean.putBusinessInfo("signChannel", signChannel)
        // The voucher is the first order's guid, falling back to its orderId, and the key is left
        // out when both are null or empty.
        if (aggregateData.ordersData?.isNotEmpty() == true) {
            var guid = aggregateData.ordersData!![0].guid
            if (guid.isNullOrEmpty()) {
                guid = aggregateData.ordersData!![0].orderId
            }
            if (guid.isNullOrEmpty().not()) {
                pointBean.putBusinessInfo("order_voucher_no", guid)
            }
        }
        HiUBT.getInstance().trackEventWithPointId(pointBean)
    }

    /**
     * 签并付触发结果打点
     *
     * @param aggregateData    支付数据
     * @param resultTrackBean  签名结果
     */
    @JvmStatic
    fun payAndSignResult(
        aggregateData: AggregateData,
        resultTrackBean: ResultTrackBean
    ) {
        val signChannel = getTrackSignChannel(aggregateData.channel)
        if (signChannel.isNullOrEmpty()) return

        val pointBean = BasePointUbtEvent(
            "openResult_payAndSign",
            "platform"
        )

        pointBean.putBusinessInfo("businessType", aggregateData.businessType)
        pointBean.putBusinessInfo("actionOrigin", aggregateData.actionOrigin)
        pointBean.putBusinessInfo("signChannel", signChannel)
        if (aggregateData.ordersData?.isNotEmpty() == true) {
            var guid = aggregateData.ordersData!![0].guid
            if (guid.isNullOrEmpty()) {
                guid = aggregateData.ordersData!![0].orderId
            }
            if (guid.isNullOrEmpty().not()) {
                pointBean.putBusinessInfo("order_voucher_no", guid)
            }
        }
        // 以传入结果的 errorCode 作为是否成功依据
        val code = resultTrackBean.errorCode

        // A user-cancel code maps to 3, a null code to 1 and any other code to 0. For example,
        // errorCode null gives isSuccess 1, and the user-cancel code gives 3.
        val isSuccess = when (code) {
            PayErrorTypes.USER_CANCEL.errorCode -> CANCEL
            null -> SUCCESS
            else -> FAILED
        }
        pointBean.putBusinessInfo("isSuccess", isSuccess)

        // openStatus has only two values, so a user cancel reports isSuccess 3 but openStatus 0.
        pointBean.putBusinessInfo(
            "openStatus",
            if (resultTrackBean.errorCode != null) FAILED else SUCCESS
        )
        // failMsg is added only when a message exists.
        resultTrackBean.errorMsg?.run {
            pointBean.putBusinessInfo(
                "failMsg",
                this
            )
        }
        HiUBT.getInstance().trackEventWithPointId(pointBean)
    }

    /**
     * Returns the tracking name for each sign-capable channel, while DY_SIGN_MIX keeps its own
     * channel code. Any other code, or null, yields null, which makes both track methods return
     * without sending.
     */
    private fun getTrackSignChannel(channelCode: String?): String? {
        return when (channelCode) {
            PayTypeEnum.ALI_NO_PWD_PAY.channelCode -> "alipay"
            PayTypeEnum.WX_PAY_AND_SIGN.channelCode -> "wechatTrust"
            PayTypeEnum.DY_SIGN_IN_PAY.channelCode -> "douyinTrust"
            PayTypeEnum.DY_SIGN_MIX.channelCode -> PayTypeEnum.DY_SIGN_MIX.channelCode
            PayTypeEnum.DY_PAY_AND_SIGN.channelCode -> "douyin"
            else -> null
        }
    }

    /**
     * Holds the outcome passed to payAndSignResult, where a null errorCode counts as success.
     */
    class ResultTrackBean {
        var errorCode: Int? = null
        var errorMsg: String? = null
        var queryDuration: Float? = null //查询时长
        var queryTimes: Int? = null //查询次数
    }
}
