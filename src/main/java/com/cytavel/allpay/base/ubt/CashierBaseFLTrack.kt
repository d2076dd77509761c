package com.cytavel.allpay.base.ubt

import com.cytavel.allpay.base.ext.getMarketingActivityId
import com.cytavel.allpay.base.ext.getMarketingActivityType
import com.cytavel.allpay.base.ext.getPayBtnAction
import com.cytavel.allpay.base.ext.getPromoTag
import com.cytavel.allpay.base.ext.getPromoType
import com.cytavel.allpay.base.ext.getPromptTagWithSource
import com.cytavel.allpay.base.ext.getSignStyleType
import com.cytavel.allpay.base.model.SignStyleType
import com.cytavel.allpay.base.model.entity.MoreChannelInfo
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.PayCommonUBTUtils
import com.cytavel.allpay.utils.putNotNull

/**
 * 收银台基础 FL 埋点工具类
 *
 * 功能：
 * - 提供收银台相关的公共上报能力
 * - 包含订单相关、渠道相关、签约状态、营销相关、余额相关等公共参数构建方法
 */
open class CashierBaseFLTrack : PayBaseFLTrack() {

    /**
     * 构建订单相关信息参数
     *
     * 包含字段：
     * - payAmount: 实付金额
     * - orders: 订单列表（JSON 格式）
     *
     * @param payMoney 实付金额
     * @param payListJson 支付订单列表 JSON
     * @return 订单相关参数的键值对
     */
    fun getOrderRelatedInfo(payMoney: String?, payListJson: String?): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()
        // Null arguments leave the key out rather than storing null, so an empty map is a valid
        // result.
        relatedInfo.putNotNull("payAmount", payMoney)
        relatedInfo.putNotNull("orders", payListJson)
        return relatedInfo
    }

    /**
     * 构建渠道相关信息参数
     *
     * 包含字段：
     * - payProjectGuid: 支付项目 GUID
     * - payScheme: 支付方案
     * - isFoldOpen: 折叠项是否展开（当 includeFoldInfo 为 true 时）
     * - foldPromptTag: 折叠项标签（当 includeFoldInfo 为 true 时）
     *
     * @param payTypeData 支付类型数据
     * @param showList 显示渠道列表
     * @param foldList 折叠渠道列表
     * @param composeChannel compose 复合支付渠道
     * @param moreChannelInfo 更多渠道信息
     * @param includeFoldInfo 是否包含折叠相关信息
     * @return 渠道相关参数的键值对
     */
    fun getChannelRelatedInfo(
        payTypeData: PayTypeData?,
        showList: List<PayTypeBean>,
        foldList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        includeFoldInfo: Boolean = true,
    ): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()
        relatedInfo.putNotNull("payProjectGuid", payTypeData?.payProjectGuid)

        // 支付方案
        relatedInfo.putNotNull("payScheme", PayCommonUBTUtils.getPayScheme(payTypeData?.supportMultiSign == true, payTypeData?.signState == true, composeChannel, showList, foldList, moreChannelInfo))

        // 可选的折叠信息
        if (includeFoldInfo) {
            // Always reported as "1" or "0" when requested. foldPromptTag is simply absent when
            // null.
            val isFoldOpen = PayCommonUBTUtils.isExtend(showList, foldList)
            relatedInfo.putNotNull("isFoldOpen", if (isFoldOpen) "1" else "0")
            relatedInfo.putNotNull("foldPromptTag", payTypeData?.foldPromptTag)
        }

        return relatedInfo
    }

    /**
     * 构建签约状态相关信息参数
     *
     * 包含字段：
     * - signStatus: 签约状态（0/1）
     * - supportMultiSign: 是否支持多重签约（0/1）
     * - channelSignStatus: 当前渠道签约状态（多重签约时）
     * - isSupportAgreement: 是否支持协议支付（当 includeSupportAgreement 为 true 时）
     * - signBtnDisplayType: 签约按钮展示类型（NONE/SINGLE/DOUBLE）
     *
     * @param payTypeData 支付类型数据
     * @param currentChannel 当前渠道
     * @param includeSupportAgreement 是否包含协议支付支持状态
     * @return 签约状态相关参数的键值对
     */
    fun getSignStatusRelatedInfo(
        payTypeData: PayTypeData?,
        currentChannel: PayTypeBean?,
        includeSupportAgreement: Boolean = true,
    ): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()
        // A null payTypeData reads as false for both flags. signStatus and supportMultiSign are
        // therefore reported as "0", not omitted.
        val supportMultiSign = payTypeData?.supportMultiSign == true
        val signState = payTypeData?.signState == true
        relatedInfo.putNotNull("signStatus", if (signState) "1" else "0")
        relatedInfo.putNotNull("supportMultiSign", if (supportMultiSign) "1" else "0")
        if (supportMultiSign) {
            // Present only for multi-sign. A null channel or a null signState reports "0".
            relatedInfo.putNotNull("channelSignStatus", if (currentChannel?.signState == true) "1" else "0")
        }
        if (includeSupportAgreement) {
            // A null payTypeData gives "0" without calling isSupportAgreement.
            relatedInfo.putNotNull("isSupportAgreement", if (payTypeData != null && PayCommonUBTUtils.isSupportAgreement(payTypeData)) "1" else "0")
        }

        // 签约按钮展示类型映射
        val signStyleType = currentChannel.getSignStyleType(supportMultiSign, signState)
        // The `when` covers every SignStyleType value with no else branch, so adding a new style
        // fails to compile here and in isSignWithholdScene until both map it.
        val btnDisplayTypeValue =
            when (signStyleType) {
                SignStyleType.NONE -> "NONE"
                SignStyleType.SINGLE_BTN -> "SINGLE"
                SignStyleType.DOUBLE_BTN -> "DOUBLE"
            }
        relatedInfo.putNotNull("signBtnDisplayType", btnDisplayTypeValue)

        return relatedInfo
    }

    /**
     * 构建 Compose 相关信息参数
     *
     * 包含字段：
     * - composePaySwitch: compose 支付开关状态
     * - openCompose: 是否开启 compose 支付
     *
     * @param composeChannel compose 复合支付渠道
     * @param payTypeData 支付类型数据
     * @return Compose 相关参数的键值对
     */
    fun getComposeRelatedInfo(
        composeChannel: PayTypeBean?,
        payTypeData: PayTypeData?,
    ): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()
        relatedInfo.putNotNull("composePaySwitch", getComposePaySwitch(composeChannel))
        relatedInfo.putNotNull("openCompose", if (payTypeData?.openCompose == true) "1" else "0")
        return relatedInfo
    }

    /**
     * 构建协议支付相关信息参数
     *
     * 包含字段：
     * - agreementPaySwitch: 协议支付开关状态（单按钮模式）
     * - agreementTagDefaultOpen: 协议标签是否默认开启（单按钮模式）
     *
     * @param payTypeData 支付类型数据
     * @param currentChannel 当前渠道
     * @return 协议支付相关参数的键值对
     */
    @Suppress("ComplexCondition")
    fun getAgreementRelatedInfo(
        payTypeData: PayTypeData?,
        currentChannel: PayTypeBean?,
    ): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()
        val supportMultiSign = payTypeData?.supportMultiSign == true
        val signState = payTypeData?.signState == true
        val signStyleType = currentChannel.getSignStyleType(supportMultiSign, signState)
        // Only the single-button style reports agreement fields. For NONE and DOUBLE_BTN both keys
        // are absent.
        if (signStyleType == SignStyleType.SINGLE_BTN) {
            // Anything other than the exact string "ON", including null, reports "0".
            val switchValue = PayCommonUBTUtils.getAgreementPaySwitch(supportMultiSign, signState, currentChannel) == "ON"
            relatedInfo.putNotNull("agreementPaySwitch", if (switchValue) "1" else "0")
            val tagDefaultOpen = currentChannel?.agreementActionInfo?.agreementTagDefaultOpen
            relatedInfo.putNotNull("agreementTagDefaultOpen", if (tagDefaultOpen == true) "1" else "0")
        }
        return relatedInfo
    }

    /**
     * 构建营销相关信息参数
     *
     * 包含字段：
     * - promptTag: 提示标签
     * - promptTagSource: 提示标签来源
     * - promoTag: 优惠标签
     * - promoType: 营销类型
     * - marketingType: 营销活动类型
     * - marketingActivityId: 营销活动 ID
     * - signMarketingType: 签约营销类型（签约代扣场景）
     * - signMarketingActivityId: 签约营销活动 ID（签约代扣场景）
     * - signPromoType: 签约营销优惠类型（签约代扣场景）
     *
     * @param payTypeData 支付类型数据
     * @param currentChannel 当前渠道
     * @param composeChannel compose 复合支付渠道
     * @return 营销相关参数的键值对
     */
    protected fun getMarketingRelatedInfo(
        payTypeData: PayTypeData?,
        currentChannel: PayTypeBean?,
        composeChannel: PayTypeBean?,
    ): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()
        val supportMultiSign = payTypeData?.supportMultiSign == true
        val signState = payTypeData?.signState == true

        // 提示标签
        val promptTagWithSource =
            currentChannel?.getPromptTagWithSource(supportMultiSign, signState, composeChannel)
        relatedInfo.putNotNull("promptTag", promptTagWithSource?.first)
        relatedInfo.putNotNull("promptTagSource", promptTagWithSource?.second)

        // 优惠标签
        relatedInfo.putNotNull("promoTag", currentChannel?.getPromoTag(supportMultiSign, signState, composeChannel))

        // 支付按钮动作
        val payBtnAction = currentChannel?.getPayBtnAction(supportMultiSign, signState) ?: "PAY_ACTION"

        // 签约代扣时不上报支付营销信息
        if (payBtnAction != "SIGN_WITHHOLD_ACTION") {
            // Skipped when the button action is sign-withhold, because these keys would then carry
            // sign-withhold values. Those values are reported separately under the sign* keys.
            relatedInfo.putNotNull("promoType", currentChannel?.getPromoType(payBtnAction, composeChannel))
            relatedInfo.putNotNull("marketingType", currentChannel?.getMarketingActivityType(payBtnAction, composeChannel))
            relatedInfo.putNotNull("marketingActivityId", currentChannel?.getMarketingActivityId(payBtnAction, composeChannel))
        }

        // 签约代扣时额外上报签约营销参数
        if (isSignWithholdScene(payTypeData, currentChannel)) {
            // A double-button layout always counts as a sign-withhold scene. It then reports both
            // the pay marketing keys and the sign* keys. The sign* key names differ from the pay
            // ones, so putAll overwrites nothing.
            relatedInfo.putAll(getSignMarketingRelatedInfo(currentChannel, composeChannel))
        }

        return relatedInfo
    }

    /**
     * 构建支付营销相关信息参数（不含签约营销参数）
     *
     * 包含字段：
     * - promptTag: 提示标签
     * - promptTagSource: 提示标签来源
     * - promoTag: 优惠标签
     * - promoType: 营销类型
     * - marketingType: 营销活动类型
     * - marketingActivityId: 营销活动 ID
     *
     * @param payTypeData 支付类型数据
     * @param currentChannel 当前渠道
     * @param composeChannel compose 复合支付渠道
     * @return 支付营销相关参数的键值对（不含签约营销参数）
     */
    fun getPayMarketingRelatedInfo(
        payTypeData: PayTypeData?,
        currentChannel: PayTypeBean?,
        composeChannel: PayTypeBean?,
    ): Map<String, Any> {
        // Unlike getMarketingRelatedInfo, this always reports promoType, marketingType and
        // marketingActivityId, even when the button action is sign-withhold. It never adds the
        // sign* keys.
        val relatedInfo = mutableMapOf<String, Any>()
        val supportMultiSign = payTypeData?.supportMultiSign == true
        val signState = payTypeData?.signState == true

        // 提示标签
        val promptTagWithSource =
            currentChannel?.getPromptTagWithSource(supportMultiSign, signState, composeChannel)
        relatedInfo.putNotNull("promptTag", promptTagWithSource?.first)
        relatedInfo.putNotNull("promptTagSource", promptTagWithSource?.second)

        // 优惠标签
        relatedInfo.putNotNull("promoTag", currentChannel?.getPromoTag(supportMultiSign, signState, composeChannel))

        // 支付按钮动作（默认为 PAY_ACTION）
        val payBtnAction = currentChannel?.getPayBtnAction(supportMultiSign, signState) ?: "PAY_ACTION"

        // 营销类型
        relatedInfo.putNotNull("promoType", currentChannel?.getPromoType(payBtnAction, composeChannel))
        relatedInfo.putNotNull("marketingType", currentChannel?.getMarketingActivityType(payBtnAction, composeChannel))
        relatedInfo.putNotNull("marketingActivityId", currentChannel?.getMarketingActivityId(payBtnAction, composeChannel))

        return relatedInfo
    }

    /**
     * 构建签约营销相关信息参数
     *
     * 包含字段：
     * - signMarketingType: 签约营销类型
     * - signMarketingActivityId: 签约营销活动 ID
     * - signPromoType: 签约营销优惠类型
     *
     * @param currentChannel 当前渠道
     * @param composeChannel compose 复合支付渠道
     * @return 签约营销相关参数的键值对
     */
    fun getSignMarketingRelatedInfo(
        currentChannel: PayTypeBean?,
        composeChannel: PayTypeBean?,
    ): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()
        // The action is fixed, so these values do not depend on which action the channel's button
        // actually performs.
        val actionSignWithhold = "SIGN_WITHHOLD_ACTION"

        // 签约营销类型
        relatedInfo.putNotNull(
            "signMarketingType",
            currentChannel?.getMarketingActivityType(actionSignWithhold, composeChannel),
        )

        // 签约营销活动 ID
        relatedInfo.putNotNull(
            "signMarketingActivityId",
            currentChannel?.getMarketingActivityId(actionSignWithhold, composeChannel),
        )

        // 签约营销优惠类型
        relatedInfo.putNotNull(
            "signPromoType",
            currentChannel?.getPromoType(actionSignWithhold, composeChannel),
        )

        return relatedInfo
    }

    /**
     * 构建余额相关信息参数
     *
     * 包含字段：
     * - userBalance: 用户余额
     * - needGuidUseSettleBal: 是否需要引导使用结算余额
     * - needGuideBindingCard: 是否需要引导绑定银行卡
     *
     * @param payTypeData 支付类型数据
     * @param currentChannel 当前渠道
     * @param composeChannel compose 复合支付渠道
     * @return 余额相关参数的键值对
     */
    protected fun getBalanceRelatedInfo(
        payTypeData: PayTypeData?,
        currentChannel: PayTypeBean?,
        composeChannel: PayTypeBean?,
    ): Map<String, Any> {
        val relatedInfo = mutableMapOf<String, Any>()

        // 用户余额：优先从 compose 渠道获取，否则从渠道列表中的余额渠道获取
        val balanceChannel = composeChannel ?: payTypeData?.channelList?.firstOrNull { it.isBalanceChannel() || it.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode }
        // The compose channel wins even if it is not a balance channel. Otherwise the first
        // channel that is flagged as balance or coded ALL_BALANCE_PAY is used. userBalance is
        // omitted when accountBalance is null.
        balanceChannel?.let { channel ->
            relatedInfo.putNotNull("userBalance", channel.accountBalance)
        }

        // 余额相关标志：当前渠道或 compose 渠道为余额渠道时获取
        val channel =
            when {
                // Only the ALL_BALANCE_PAY code counts here, not isBalanceChannel. Compose is
                // checked first, so if both channels match, compose's flags are reported.
                composeChannel?.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode -> composeChannel
                currentChannel?.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode -> currentChannel
                else -> null
            }
        channel?.let {
            relatedInfo.putNotNull("needGuidUseSettleBal", if (it.needGuidUseSettleBal) "1" else "0")
            relatedInfo.putNotNull("needGuideBindingCard", if (it.needGuideBindingCard == true) "1" else "0")
        }

        return relatedInfo
    }

    /**
     * 构建月付支付相关信息参数
     *
     * 包含字段：
     * - supportOpenHelloHuabeiMonthly: 是否支持开通花呗月付
     *
     * @param currentChannel 当前渠道
     * @return 月付支付相关参数的键值对
     */
    protected fun getMonthlyPayRelatedInfo(currentChannel: PayTypeBean?): Map<String, Any> {
        // Channels other than the two monthly ones, and a null channel, yield an empty map.
        val relatedInfo = mutableMapOf<String, Any>()

        // 仅月付渠道有该字段
        if (currentChannel == null) return relatedInfo

        // 月付（HELLO_MONTH）和开通月付（HELLO_MONTH_PAY_AND_SIGN）都有开通花呗月付标志
        if (currentChannel.channelCode == PayTypeEnum.HELLO_MONTH.channelCode || currentChannel.channelCode == PayTypeEnum.HELLO_MONTH_PAY_AND_SIGN.channelCode) {
            // Reports whether the field is present, not its content. Any non-null value gives "1"
            // and null gives "0".
            relatedInfo.putNotNull("supportOpenHelloHuabeiMonthly", if (currentChannel.supportOpenHelloHuabeiMonthly == null) "0" else "1")
        }

        return relatedInfo
    }

    /**
     * 判断是否为签约代扣场景
     *
     * @param payTypeData 支付类型数据
     * @param currentChannel 当前渠道
     * @return 是否为签约代扣场景
     */
    private fun isSignWithholdScene(
        payTypeData: PayTypeData?,
        currentChannel: PayTypeBean?,
    ): Boolean {
        // No channel means no sign-withhold scene, so no sign* keys are added.
        if (currentChannel == null) return false
        val supportMultiSign = payTypeData?.supportMultiSign == true
        val signState = payTypeData?.signState == true
        val signStyleType = currentChannel.getSignStyleType(supportMultiSign, signState)
        return when (signStyleType) {
            // A single button counts only when its action is sign-withhold. NONE never counts.
            SignStyleType.DOUBLE_BTN -> true
            SignStyleType.SINGLE_BTN ->
                currentChannel.getPayBtnAction(supportMultiSign, signState) == "SIGN_WITHHOLD_ACTION"
            SignStyleType.NONE -> false
        }
    }

    /**
     * 获取 compose 支付开关状态
     *
     * @param composeChannel compose 复合支付渠道
     * @return compose 支付开关状态：-1(未获取到), 0(关闭), 1(开启)
     */
    private fun getComposePaySwitch(composeChannel: PayTypeBean?): String =
        when (composeChannel?.composePaySwitch) {
            // "-1" separates a missing compose channel or an unset switch from a switch that is
            // explicitly off.
            null -> "-1"
            true -> "1"
            false -> "0"
        }
}
