package com.cytavel.allpay.paycomponent.model.entity

import org.codehaus.jackson.annotate.JsonIgnoreProperties
import java.io.Serializable

/**
 * 收银台渠道数据: the answer of the pay-channel list request (PayBaseService.checkPayTypeList).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayTypeData : Serializable {
    /** 收银台标题 */
    var title: String? = null
    var subTitle: String? = null
    var payProjectGuid: String? = null
    var channelList: List<PayTypeBean>? = null
    /** 是否已签约 */
    var signState: Boolean = false
    /** 是否支持多渠道签约 */
    var supportMultiSign: Boolean = false
    /** 签约场景 */
    var sceneType: String? = null
    var paySignOrderNo: String? = null
    /** 组合支付: 开关与余额渠道 */
    var openCompose: Boolean = false
    var composeSwitch: Boolean = false
    var composeChannel: PayTypeBean? = null
    /** 更多渠道 */
    var moreChannelTip: String? = null
    var hasActivityPop: Boolean = false
    var foldPromptTag: String? = null
    var marketingActivityId: String? = null
    var realAmount: String? = null
    var topChannelInfo: TopChannelInfo? = null
    /** 额外配置, e.g. defaultChannelSetting (a JSON object with defaultChannel and defaultScheme) */
    var extraInfos: Map<String, String>? = null

    /**
     * Sets each channel's agreement switch to its default (agreementTagDefaultOpen) where the
     * channel shows the agreement tag, and returns this data.
     */
    fun fixSignSwitchStatus(): PayTypeData {
        channelList?.forEach {
            if (it.agreementActionInfo.showAgreementTag) {
                it.switchStates = it.agreementActionInfo.agreementTagDefaultOpen == true
            }
        }
        return this
    }

    /** 置顶 (充值) 渠道 */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class TopChannelInfo : Serializable {
        var topChannelCode: String? = null
        var topChannelStrategy: String? = null
    }
}
