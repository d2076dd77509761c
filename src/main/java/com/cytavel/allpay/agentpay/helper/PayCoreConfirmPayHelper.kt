/*
 * Builds the confirm-pay network request from the aggregated payment data. It copies amount,
 * location, channel and marketing fields as they are, and turns the order and combined-payment
 * data into JSON strings. It also adds the client IP read through the activity. Optional fields
 * are set only when they have content, so an empty source value leaves the request's own value in
 * place. The return URL and the request-source URL are chosen per channel by the two private
 * helpers.
 */
package com.cytavel.allpay.agentpay.helper

import android.app.Activity
import android.text.TextUtils

import com.cytavel.allpay.agentpay.utils.PayPlatformTypeTransfer
import com.cytavel.allpay.base.helper.SignConfigHelper
import com.cytavel.allpay.paycomponent.model.api.CCbPayConfigRequest
import com.cytavel.allpay.paycomponent.model.entity.AggregateData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.EmptyUtils
import com.cytavel.allpay.utils.IPUtils
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.paycommon.init.InitPlatformConfigHolder
import com.cytavel.paycommon.init.config.PayPlatformConfig

object PayCoreConfirmPayHelper {

    @JvmStatic
    fun createConfirmPayNetRequest(
        context: Activity,
        aggregateData: AggregateData,
    ): CCbPayConfigRequest {
        // These fields are copied with no check, so a null or empty source value is passed
        // straight into the request, unlike the guarded fields further down.
        val request = CCbPayConfigRequest()
        request.amount = aggregateData.amount
        request.adCode = aggregateData.adCode
        request.cityCode = aggregateData.cityCode
        request.channel = aggregateData.channel
        request.businessType = aggregateData.businessType
        // Orders go out as a JSON string, not as objects; combinedWith below is treated the same
        // way.
        request.orders = JsonUtils.toJson(aggregateData.ordersData)
        //合并支付
        request.combinedWith = JsonUtils.toJson(aggregateData.combinedWithData)
        // The IP is looked up at build time through the activity, so each call reflects the
        // device's current network.
        request.clientIP = IPUtils.getIPAddress(context)
        request.marketingActivityId = aggregateData.marketId
        request.marketingType = aggregateData.marketingType
        request.promoType = aggregateData.promoType
        // From here on, most fields are copied only when non-empty. A blank string never
        // overwrites whatever the request already holds.
        if (!TextUtils.isEmpty(aggregateData.payProjectGuid)) {
            request.payProjectGuid = aggregateData.payProjectGuid
        }
        if (!TextUtils.isEmpty(aggregateData.frontPageId)) {
            request.frontPageId = aggregateData.frontPageId
        }
        if (!TextUtils.isEmpty(aggregateData.hasBundleSaleInfo)) {
            request.hasBundleSaleInfo = aggregateData.hasBundleSaleInfo
        }
        // 支付完成/签约结果的返回地址
        request.returnUrl = getReturnUrl(aggregateData.channel, aggregateData.isPayAndGranted)
        // 支付宝免密支付签约时的请求来源
        request.requestFromUrl = getRequestFromUrl(aggregateData.channel, aggregateData.isPayAndGranted)
        // 自定义期数
        if (!TextUtils.isEmpty(aggregateData.fqNum)) {
            // The seller percent depends on fqNum: it is copied only when fqNum is non-empty, so a
            // percent without an instalment count is dropped.
            request.fqNum = aggregateData.fqNum
            request.fqSellerPercent = aggregateData.fqSellerPercent
        }
        if (!EmptyUtils.isEmpty(aggregateData.actionOrigin)) {
            request.actionOrigin = aggregateData.actionOrigin
        }
        if (!EmptyUtils.isEmpty(aggregateData.creditModel)) {
            request.creditModel = aggregateData.creditModel
        }
        // The safe call plus == true treats both null and empty as absent.
        if (aggregateData.extension?.isNotEmpty() == true) {
            request.extension = aggregateData.extension
        }
        if (!TextUtils.isEmpty(aggregateData.alipayOperationInfo)) {
            request.alipayOperationInfo = aggregateData.alipayOperationInfo
        }
        if (!TextUtils.isEmpty(aggregateData.preConsultId)) {
            request.preConsultId = aggregateData.preConsultId
        }
        // Compose info is copied with no check, so null values go through as they are.
        request.channelComposeInfo = aggregateData.channelComposeInfo
        request.composeInfo = aggregateData.composeInfo

        if (!TextUtils.isEmpty(aggregateData.businessLineCode)) {
            request.businessLineCode = aggregateData.businessLineCode
        }
        if (!TextUtils.isEmpty(aggregateData.periodRuleParams)) {
            request.periodRuleParams = aggregateData.periodRuleParams
        }
        if (!TextUtils.isEmpty(aggregateData.channelOperationInfoExt)) {
            request.channelOperationInfoExt = aggregateData.channelOperationInfoExt
        }
        return request
    }

    /**
     * 获取支付成功/绑定成功后的跳转地址
     */
    private fun getReturnUrl(channelCode: String, payAndSign: Boolean): String? {
        // There are three outcomes. ALI_NO_PWD_PAY with payAndSign gets the sign-success page.
        // BCM_PAY or UMS_PP_PAY_ALI_MINI_PROGRAM gets the platform-config value. Every other
        // channel gets null; for example, ALI_NO_PWD_PAY without payAndSign falls through to null.
        if (channelCode == PayTypeEnum.ALI_NO_PWD_PAY.channelCode && payAndSign) {
            //支付并签约时免密支付，返回签约成功页地址
            return SignConfigHelper.getPaySignSuccessUrl()
        }
        //其余渠道仅以下两种从平台配置中读取 returnUrl
        return if (channelCode == PayTypeEnum.BCM_PAY.channelCode ||
            channelCode == PayTypeEnum.UMS_PP_PAY_ALI_MINI_PROGRAM.channelCode
        ) {
            // The channel code is mapped to a platform type and used as the key into the
            // initialised config map. A missing entry, a null bundle or a missing "returnUrl" key
            // each give null.
            val platformType =
                PayPlatformTypeTransfer.getPlatformType(channelCode)
            val config: PayPlatformConfig? = InitPlatformConfigHolder.configMap[platformType]
            config?.bundle?.getString("returnUrl")
        } else null
    }

    /**
     * This returns the sign-failure page only for ALI_NO_PWD_PAY combined with payAndSign, and
     * null in every other case.
     */
    private fun getRequestFromUrl(channelCode: String, payAndSign: Boolean): String? {
        if (channelCode == PayTypeEnum.ALI_NO_PWD_PAY.channelCode && payAndSign) {
            //支付并签约时免密支付，返回签约失败页地址
            return SignConfigHelper.getPaySignFailUrl()
        }
        return null
    }
}
