/*
 * Serializable credit-freeze request whose constructor copies the city and ad codes from the
 * global config; they stay null when no config or location provider is set.
 */
package com.cytavel.allpay.freeze

import com.cytavel.allpay.init.InitDataHolder
import java.io.Serializable

class FreezeModel : Serializable {

    var freezeExtraAmount: FreezeExtraAmountModel? = null
    /**
     * 外部调用信用冻结唯一订单号
     */
    var freezeOrderVoucherNo: String = ""

    /**
     * 需要冻结的金额
     */
    var freezeAmount: String = ""

    /**
     * 订单类型
     */
    var freezeModel: String = ""

    /**
     * 签约凭证的渠道
     */
    var channelCode: String = ""

    /**
     * 风控授权取数的授权产品ID
     */
    var riskSchemeId: String? = ""

    /**
     * 用户cityCode
     */
    var cityCode: String? = null

    /**
     * 用户adCode
     */
    var adCode: String? = null

    init {
        // These are read only once, here, so later location changes are not picked up.
        cityCode = InitDataHolder.appConfig?.locationInfo?.getCityCode()
        adCode = InitDataHolder.appConfig?.locationInfo?.getAdcode()
    }
}
