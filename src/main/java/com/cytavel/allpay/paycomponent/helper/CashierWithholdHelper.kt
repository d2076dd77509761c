/*
 * Maps a standard cashier request and the chosen pay channel into a SignAndWithholdBean for the
 * sign-and-withhold flow. toWithholdBean fills a SignContractBean from the request, the channel
 * data and the marketing info, and attaches it as signModel. Compose info is added only when a
 * compose channel has its switch turned on. Most nullable inputs become empty strings or false, so
 * the bean can still be built without channel data.
 */
package com.cytavel.allpay.paycomponent.helper

import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.sign.model.entity.SignAndWithholdBean
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.model.entity.WithholdComposeInfo
import com.cytavel.allpay.sign.utils.SignChannelTransfer

object CashierWithholdHelper {

    fun toWithholdBean(
        request: StandardCashierRequest,
        payChannelData: PayTypeData?,
        channel: PayTypeBean,
        composeChannel: PayTypeBean?,
        marketingInfo: MarketingInfo?
    ): SignAndWithholdBean {
        // A sign channel that cannot be resolved becomes an empty string rather than null.
        val signChannel = SignChannelTransfer.getSignChannel(channel.supportWxpayScore, channel.channelCode) ?: ""
        // composePaySwitch is nullable, and only an explicit true counts.
        val isComposing = composeChannel != null && composeChannel.composePaySwitch == true
        // Only the first order's guid is used; a null or empty pay list gives an empty guid.
        val guid = if (request.payList.isNullOrEmpty()) "" else request.payList!![0].guid
        val withholdData = SignAndWithholdBean()
        val contractBean = SignContractBean()
        // The credit model and action origin are fixed here and are not taken from the request.
        contractBean.creditModel = "normal"
        contractBean.actionOrigin = "StandardCashier"
        contractBean.signChannel = signChannel
        contractBean.businessType = request.businessType
        contractBean.sceneType = payChannelData?.sceneType ?: ""
        contractBean.paySignOrderNo = payChannelData?.paySignOrderNo ?: ""
        contractBean.needLoadingView = true
        contractBean.agreementOperationInfo = channel.agreementOperationInfo
        contractBean.extras = request.paramsExt
        contractBean.tenantId = request.tenantId
        contractBean.supportCompose = isComposing
        contractBean.supportMultiSign = payChannelData?.supportMultiSign ?: false
        // Promo type and activity id stay null when marketingInfo is null, unlike the string
        // fields above, which default to empty.
        contractBean.promoType = marketingInfo?.signPromoType
        contractBean.marketingActivityId = marketingInfo?.signMarketingActivityId
        contractBean.adCode = request.adCode
        contractBean.cityCode = request.cityCode
        withholdData.signModel = contractBean
        withholdData.guid = guid
        withholdData.channelCode = channel.channelCode
        // composeChannel is non-null inside this branch because isComposing requires it.
        if (isComposing) {
            val composeBean = WithholdComposeInfo()
            composeBean.channelCode = composeChannel?.channelCode
            withholdData.composeInfo = composeBean
        }
        // Tracking values are written into the bean's existing flTrackInfo object.
        withholdData.flTrackInfo.sessionId = request.sessionId
        withholdData.flTrackInfo.payProjectGuid = payChannelData?.payProjectGuid
        return withholdData
    }
}
