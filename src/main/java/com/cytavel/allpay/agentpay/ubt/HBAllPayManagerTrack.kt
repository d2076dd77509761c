/*
 * Reports payment-flow failures in the aggregate cashier to the HiUBT tracker, with one event per
 * method. Each method builds a fresh event object and copies in whatever order, channel and
 * business-line fields the optional AggregateData holds. It then adds the error details it was
 * given and hands the event to the HiUBT singleton. No state is kept between calls. preCheckError
 * lets exceptions propagate, while the other two methods catch and drop every exception.
 */
package com.cytavel.allpay.agentpay.ubt

import com.cytavel.allpay.paycomponent.model.entity.AggregateData
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.hiubt.event.PageViewEvent

/**
 * 所有和 AllPayManager 有关的 Track 都将放在这里
 */
object HBAllPayManagerTrack {
    @JvmStatic
    fun preCheckError(aggregateData: AggregateData?, errorCode: Int?, errorMsg: String?) {
        val pointBean = BasePointUbtEvent(
            "apmError_StandardCashier_ComfirmpayError",
            "platform"
        )
        // Inside apply, the unqualified names resolve to aggregateData's properties, so a null
        // aggregateData writes none of the channel, business-line or order keys.
        aggregateData?.apply {
            pointBean.putBusinessInfo("channelCode", channel);
            pointBean.putBusinessInfo("business_line_code", businessType);
            val ordersData = ordersData
            // Only the first order is reported, and a null or empty order list leaves all three
            // order keys out.
            if (ordersData?.isNotEmpty() == true) {
                pointBean.putBusinessInfo("business_trade_no", ordersData[0].orderId)
                pointBean.putBusinessInfo("order_voucher_no", ordersData[0].guid)
                pointBean.putBusinessInfo("businessOperateCode", ordersData[0].chargeType)
            }
        }
        // A null errorCode or errorMsg leaves its key out instead of writing an empty value; the
        // code is sent as its decimal string.
        errorCode?.apply {
            pointBean.putBusinessInfo("errorCode", errorCode.toString())
        }
        errorMsg?.apply {
            pointBean.putBusinessInfo("failingReason", errorMsg)
        }
        HiUBT.getInstance().trackEventWithPointId(pointBean)
    }

    @JvmStatic
    fun traceChannelResult(code: String?, aggregateData: AggregateData?) {
        // Any exception from building or sending the event is swallowed, so a failed report never
        // reaches the caller.
        try {
            val ubtEventBean = BasePointUbtEvent(
                "apmError_PaySdk",
                "platform"
            )
            aggregateData?.apply {
                ubtEventBean.putBusinessInfo("business_line_code", businessType)
                ubtEventBean.putBusinessInfo("fund_channels", channel)
                if (ordersData != null && ordersData!!.isNotEmpty()) {
                    ubtEventBean.putBusinessInfo(
                        "business_trade_no",
                        ordersData!![0]?.orderId
                    )
                    ubtEventBean.putBusinessInfo("order_voucher_no", ordersData!![0]?.guid)
                }
                // isComposePay is written as the number 1 only for a combined payment, and
                // otherwise the key is absent rather than 0.
                if (composeInfo != null) {
                    ubtEventBean.putBusinessInfo("isComposePay", 1)
                    ubtEventBean.putBusinessInfo(
                        "composeBalanceChannel",
                        composeInfo?.channelCode
                    )
                }
            }
            // Unlike the optional fields, statusCode is always present, as an empty string when
            // code is null.
            ubtEventBean.putBusinessInfo("statusCode", code ?: "")
            HiUBT.getInstance().trackEventWithPointId(ubtEventBean)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun traceConfirmPayFail(
        code: String?,
        msg: String?,
        aggregateData: AggregateData?
    ) {
        try {
            // This is sent as a page-view event through trackEvent, unlike the point-id events
            // above, and the ApiName value is fixed.
            val track = PageViewEvent(
                "platform",
                "PaymentError"
            )
            track.putBusinessInfo("ApiName", "com.alphapay.paymentOrder.pay")
            track.putBusinessInfo("ErrorCode", code ?: "")
            track.putBusinessInfo("ErrorMsg", msg ?: "")
            aggregateData?.apply {
                // All five business fields, including amount and channel, depend on a non-empty
                // order list, so data without orders yields only the error fields.
                if (aggregateData.ordersData != null && aggregateData.ordersData!!.isNotEmpty()) {
                    track.putBusinessInfo(
                        "business_trade_no",
                        aggregateData.ordersData!![0]!!.orderId
                    )
                    track.putBusinessInfo(
                        "order_voucher_no",
                        aggregateData.ordersData!![0]!!.guid
                    )
                    track.putBusinessInfo(
                        "business_line_code",
                        aggregateData.businessType
                    )
                    track.putBusinessInfo(
                        "order_amount",
                        aggregateData.amount.toString()
                    )
                    track.putBusinessInfo(
                        "fund_channels",
                        aggregateData.channel
                    )
                }
            }
            HiUBT.getInstance().trackEvent(track)
        } catch (e: Exception) {
        }
    }
}
