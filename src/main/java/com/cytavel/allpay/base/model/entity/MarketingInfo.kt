package com.cytavel.allpay.base.model.entity

import com.cytavel.allpay.base.model.SignStyleType

/**
 * @description  营销信息
 */
class MarketingInfo {
    /**
     * 契约活动ID
     */
    var signMarketingActivityId: String? = null

    /**
     * 契约活动类型
     */
    var signMarketingType: String? = null

    /**
     * 契约活动类型
     */
    var signPromoType: Int? = null

    /**
     * 营销活动ID
     */
    var marketingActivityId: String? = null

    /**
     * 免密支付按钮文字：
     */
    var payBtnSubTitle: String? = null

    /**
     * 营销活动类型
     * COMMON
     */
    var marketingType: String? = null

    /**
     * 营销活动标签：满减、返现、折扣
     * COMMON
     */
    var promoType: Int? = null

    /**
     * 降低后的金额，单位为：分，满减后的金额
     * COMMON
     */
    var reducedAmount: String? = null

    /**
     * 提示信息或营销小字描述
     */
    var payBtnTips: String? = null

    /**
     * 免密支付按钮文字：
     */
    var payBtnTitle: String? = null

    /**
     * 签约按钮文案
     */
    var signBtnTitle: String? = null

    /**
     * 协议文案，有读取和跳转链接
     */
    var agreementText: String? = null

    /**
     * 签约按钮提示文字
     */
    var signTips: String? = null

    /**
     * 支付方式左上角挂标文字，例：消费券抵扣
     */
    var promoTagTop: String? = null

    /**
     * 支付方式右侧促销前缀，仅在优惠标签有 promotion_desc 字段时出现，显示在promotion_desc前面
     */
    var promoTagPrefix: String = ""

    /**
     * 支付方式右侧促销描述，例：立减13.00元
     */
    var promoDesc: String? = null

    /**
     * 支付方式右侧Title，划线金额
     */
    var priceLineAmount: String? = null

    /**
     * 支付方式右侧Desc1，实付金额
     */
    var afterAmount: String = ""

    /**
     * 支付方式右侧Desc2，优惠后金额
     */
    var beforeAmount: String = ""

    /**
     * 用户签约状态
     * COMMON
     */
    var signDisplayType: SignStyleType = SignStyleType.NONE

}
