/*
 * Builds the analytics (UBT) tracking fields for the payment cashier. It turns the shown and
 * folded payment channels into a JSON list and writes marketing, withholding-agreement (signing),
 * balance and button fields into a BaseUbtEvent. Most values come from PayTypeBean extension
 * functions whose results depend on the supportMultiSign flag and the outer sign-state flag, so
 * callers pass the same pair of flags down each path. getPayScheme relies on isExtend to decide
 * whether folded channels and a "more channels" placeholder entry are reported. The object holds
 * no state, and every function works only from its arguments.
 */
package com.cytavel.allpay.utils

import com.cytavel.allpay.base.ext.getConfirmPayChannelCode
import com.cytavel.allpay.base.ext.getSignStyleType
import com.cytavel.allpay.base.ext.putNotEmpty
import com.cytavel.allpay.utils.putNotEmpty
import com.cytavel.allpay.base.ext.actionHasMarketing
import com.cytavel.allpay.base.ext.getMarketingActivityId
import com.cytavel.allpay.base.ext.getPayAmount
import com.cytavel.allpay.base.ext.getPayBtnAction
import com.cytavel.allpay.base.ext.getPromoTag
import com.cytavel.allpay.base.ext.getPromoTagPrefix
import com.cytavel.allpay.base.ext.getPromoTagTopContent
import com.cytavel.allpay.base.ext.getPromptTagWithSource
import com.cytavel.allpay.base.ext.getReduceAmount
import com.cytavel.allpay.base.model.SignStyleType
import com.cytavel.allpay.base.model.entity.CloseReasonModel
import com.cytavel.allpay.base.model.entity.MoreChannelInfo
import com.cytavel.allpay.base.model.entity.ZhiMaApsoFilterResultModel
import com.cytavel.allpay.paycomponent.model.entity.AgreementActionInfo
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.hiubt.event.BaseUbtEvent

/**
 * @desc 收银台常见数埋字段定义
 */
object PayCommonUBTUtils {

    /**
     * 支付方式列表
     */
    fun getPayScheme(
        supportMultiSign: Boolean,
        outHasSign: Boolean,
        composeChannel: PayTypeBean?,
        showChannelList: List<PayTypeBean>,
        foldPayChannelList: List<PayTypeBean>,
        moreChannelTextPair: MoreChannelInfo?
    ): String {
        // When extended, folded channels are not appended, because the shown list already contains
        // them after expansion.
        val extend = isExtend(showChannelList, foldPayChannelList)
        val list = mutableListOf<Map<String, String?>>()
        showChannelList.forEach { list.add(buildSinglePayScheme(supportMultiSign, outHasSign, composeChannel, it, false)) }
        // Entry order is shown channels, then the placeholder, then folded channels. Example: show
        // [A,B] and fold [C] give [A, more(-1), C with isFold "1"]; show [A,B,C] and fold [C]
        // count as extended and give [A,B,C].
        if (!extend && foldPayChannelList.isNotEmpty()) {
            list.add(buildMoreChannelPayScheme(moreChannelTextPair))
        }
        if (!extend) {
            foldPayChannelList.forEach {
                list.add(buildSinglePayScheme(supportMultiSign, outHasSign, composeChannel, it, true))
            }
        }
        return JsonUtils.toJson(list)
    }

    /**
     * Returns true when nothing is folded or when any shown channelCode also appears in the fold
     * list, which means the folded list has been expanded into the shown list. Every pair is
     * compared, so the cost grows with the product of the two sizes. Example: show [A,B], fold [C]
     * gives false; show [A,C], fold [C] gives true.
     */
    fun isExtend(showChannelList: List<PayTypeBean>, foldPayChannelList: List<PayTypeBean>): Boolean {
        // 无需折叠时认为是展开状态
        if (foldPayChannelList.isEmpty()) {
            return true
        }
        // 首屏展示渠道，当首屏展示渠道列表与折叠渠道列表中存在相同的渠道证明此渠道由折叠变为了展开，即已展开
        showChannelList.forEach { showChannel ->
            foldPayChannelList.forEach { foldChannel ->
                if (foldChannel.channelCode == showChannel.channelCode) {
                    // forEach is inline, so this return leaves isExtend itself, not just the
                    // lambda.
                    return true
                }
            }
        }
        return false
    }

    /**
     * 单个支付方式信息
     */
    private fun buildSinglePayScheme(
        supportMultiSign: Boolean,
        outHasSign: Boolean,
        composeChannel: PayTypeBean?,
        channelBean: PayTypeBean,
        isFold: Boolean
    ): Map<String, String?> {
        val result = mutableMapOf<String, String?>()
        // A null payChannel is reported as an empty string so the key is always present.
        result["channel"] = channelBean.payChannel ?: ""
        // Only the channel code (second) of the returned pair is tracked; the result depends on
        // both flags, so a signing channel may report a different code than its own channelCode.
        result["channelCode"] = channelBean.getConfirmPayChannelCode(supportMultiSign, outHasSign).second
        // 渠道左侧标签信息
        val promptTagWithSource =
            channelBean.getPromptTagWithSource(supportMultiSign, outHasSign, composeChannel)
        // The pair is destructured into tag and source; null or empty parts are left out of the
        // map instead of being written as empty strings.
        promptTagWithSource.let { (tag: String?, source: String?) ->
            tag?.takeIf { it.isNotEmpty() }?.let { result["promptTag"] = it }
            source?.takeIf { it.isNotEmpty() }?.let {
                result["promptTagSource"] = it
            }
        }
        // 渠道右侧标签信息
        val promoTag = channelBean.getPromoTag(supportMultiSign, outHasSign, composeChannel)
        // The right-side promo tag is reported with getPromoTagPrefix() prepended, and only when
        // the tag is non-empty.
        promoTag?.takeIf { it.isNotEmpty() }
            ?.run {
                result["payPromoTag"] = channelBean.getPromoTagPrefix() + this
            }
        // Only the two month-pay channel codes get isYuefuActivated: "1" when
        // supportOpenHelloHuabeiMonthly is null, otherwise "0".
        if (channelBean.channelCode == PayTypeEnum.HELLO_MONTH_PAY_AND_SIGN.channelCode ||
            channelBean.channelCode == PayTypeEnum.HELLO_MONTH.channelCode) {
            result["isYuefuActivated"] = if (channelBean.supportOpenHelloHuabeiMonthly == null) "1" else "0"
        }
        // Unlike the tags, agreementGuideText is stored even when null.
        result["agreementGuideText"] = channelBean.agreementGuideText
        result["isFold"] = if (isFold) "1" else "0"
        return result
    }

    /**
     * 查看更多渠道选项信息
     */
    private fun buildMoreChannelPayScheme(moreChannelTextPair: MoreChannelInfo?): Map<String, String?> {
        val result = mutableMapOf<String, String?>()
        result["channel"] = moreChannelTextPair?.title ?: ""
        // "-1" marks the placeholder entry, so it cannot be mistaken for a real channel code.
        result["channelCode"] = "-1"
        result.putNotEmpty("promptTag", moreChannelTextPair?.foldPromptTag)
        result.putNotEmpty("payPromoTag", moreChannelTextPair?.displayTag)
        // The placeholder itself is visible on the first screen, so it is never marked as folded.
        result["isFold"] = "0"
        return result
    }

    /**
     * 获取确认付款支付渠道 code
     * 联合支付（既有签约又有支付）签约时
     */
    fun getChannelCode(clickPay: Boolean?, currentChannel: PayTypeBean, supportMultiSign: Boolean, signState: Boolean): String? {
        // signState is passed as the outer sign flag; only the channel code part of the pair is
        // returned.
        return currentChannel.getConfirmPayChannelCode(supportMultiSign, signState).second
    }

    /**
     * 构建支付渠道数据公共信息
     */
    fun buildChannelDataCommonInfo(
        event: BaseUbtEvent,
        payChannelData: PayTypeData?,
        currentChannel: PayTypeBean?,
        showChannelList: List<PayTypeBean>,
        foldPayChannelList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?
    ) {
        // Both flags fall back to false when payChannelData is null, so the scheme is still built
        // from the given lists.
        event.putBusinessInfo(
            "payScheme",
            getPayScheme(
                payChannelData?.supportMultiSign == true,
                payChannelData?.signState == true,
                composeChannel,
                showChannelList,
                foldPayChannelList,
                moreChannelInfo
            )
        )
        // Missing scheme id and discount text are written as empty strings rather than omitted.
        val pay_scheme_id: String = payChannelData?.payProjectGuid ?: ""
        event.putBusinessInfo("pay_scheme_id", pay_scheme_id)
        val discountText: String = payChannelData?.foldPromptTag ?: ""
        event.putBusinessInfo("discountText", discountText)
        // The channel's own marketing id takes priority over the payment data's; the key is
        // skipped when neither gives a non-empty value.
        getDiscountTag(currentChannel, payChannelData)
            ?.takeIf { it.isNotEmpty() }
            ?.run {
                event.putBusinessInfo("DiscountTag", this)
            }
        // Every matching balance channel writes user_balance, so the last match in channelList
        // wins.
        payChannelData?.channelList?.forEach {
            if (it.isBalanceChannel() || it.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode) {
                val user_balance = it.accountBalance ?: ""
                event.putBusinessInfo("user_balance", user_balance)
            }
        }
        // Runs after the channel-list loop on purpose: a present composeChannel overrides any
        // user_balance set above, even with an empty string.
        composeChannel?.let {
            val user_balance = composeChannel.accountBalance ?: ""
            event.putBusinessInfo("user_balance", user_balance)
        }
        // The top-up keys are written only when their values are non-null.
        payChannelData?.topChannelInfo?.topChannelStrategy?.let {
            // 充值返利策略标识
            event.putBusinessInfo("topupStrategyIndex", it)
        }

        payChannelData?.topChannelInfo?.topChannelCode?.let {
            // 充值入口的渠道code
            event.putBusinessInfo("topupChanelcode", it)
        }
    }

    /**
     * 获取确认付款按钮相关信息
     */
    fun getPayBtnText(supportMultiSign: Boolean, hasSign: Boolean, currentChannel: PayTypeBean?): String {
        // getSignStyleType is an extension that accepts a null channel.
        val signStyleType = currentChannel.getSignStyleType(supportMultiSign, hasSign)
        return when (signStyleType) {
            // Only the double-button style gets the "pay directly" text; every other style,
            // including a null channel, gets the plain pay text.
            SignStyleType.DOUBLE_BTN -> "直接支付"
            else -> "去支付"
        }
    }

    /**
     * 获取优惠标识
     */
    fun getDiscountTag(payTypeBean: PayTypeBean?, payChannelData: PayTypeData?): String? {
        // 优先最新的
        if (payTypeBean?.marketingActivityId.isNullOrEmpty().not()) {
            // Example: channel id "A" and data id "B" give "A"; a channel id of "" or null gives
            // "B", which may itself be null.
            return payTypeBean?.marketingActivityId
        }
        return payChannelData?.marketingActivityId
    }

    /**
     * 支付方式坐标
     */
    fun getPayTypeIndex(currentChannel: PayTypeBean, showChannelList: List<PayTypeBean>): Int? {
        // Returns the first shown position whose channel matches directly or contains the channel
        // among its subChannelList entries (an aggregate channel). It returns null when nothing
        // matches, and folded channels are not searched.
        showChannelList.forEachIndexed { index, payTypeBean ->
            // 当前渠道与展示的渠道相一致
            if (payTypeBean.channelCode == currentChannel.channelCode) {
                return index
            }
            // 聚合支付的话看渠道是不是所在合并渠道的一个
            if (payTypeBean.subChannelList?.any { it.channelCode == currentChannel.channelCode } == true) {
                return index
            }
        }
        return null
    }

    /**
     * 优惠信息
     */
    fun buildMarketingInfo(
        event: BaseUbtEvent,
        clickPay: Boolean?,
        supportMultiSign: Boolean,
        outHasSign: Boolean,
        composeChannel: PayTypeBean?,
        currentChannel: PayTypeBean?,
        paramsAmount: String
    ) {
        // With no current channel the action defaults to "PAY_ACTION", and all channel-derived
        // values below become null.
        val payBtnAction = currentChannel?.let { it.getPayBtnAction(supportMultiSign, outHasSign) } ?: "PAY_ACTION"
        // The reduce amount for the pay button is taken for the button's actual action, which may
        // itself be the withholding action.
        val channelReduceAmount = currentChannel?.let { it.getReduceAmount(payBtnAction, composeChannel) }
        // 收银台促销信息
        event.putNotEmpty("cashier_tehui_text", currentChannel?.let { it.getPromoTagTopContent(supportMultiSign, outHasSign, composeChannel) })

        val signStyleType = currentChannel.getSignStyleType(supportMultiSign, outHasSign)
        // All sign values below are computed for this fixed withholding action, whatever action
        // the pay button carries.
        val signWithholdAction = "SIGN_WITHHOLD_ACTION"

        // 代扣信息
        val signMarketingId = currentChannel?.let { it.getMarketingActivityId(signWithholdAction, composeChannel) }
        val signReduceAmount = currentChannel?.let { it.getReduceAmount(signWithholdAction, composeChannel) }
        val signPayAmount = currentChannel.getPayAmount(signWithholdAction, paramsAmount, composeChannel)
        val signTypeTehui = getMarketingType(signWithholdAction, currentChannel, composeChannel)

        // 支付信息
        val payMarketingId = currentChannel?.let { it.getMarketingActivityId(payBtnAction, composeChannel) }
        val payPayAmount = currentChannel.getPayAmount(payBtnAction, paramsAmount, composeChannel)
        val payTypeTehui = getMarketingType(payBtnAction, currentChannel, composeChannel)

        // Three cases: null means first-screen exposure, true means the pay button was clicked,
        // false means the sign button was clicked.
        if (clickPay == null) {
            // 首屏上报
            var isPay: Boolean
            var isSign: Boolean
            when (signStyleType) {
                // 单按钮：签约与支付只上报其一
                SignStyleType.SINGLE_BTN -> {
                    // In single-button mode only one side is reported. Example: a button action of
                    // "SIGN_WITHHOLD_ACTION" reports sign fields only; "PAY_ACTION" reports pay
                    // fields only.
                    isSign = payBtnAction == signWithholdAction
                    isPay = !isSign
                }
                // 当前渠道既要签约又要支付
                SignStyleType.DOUBLE_BTN -> {
                    isPay = true
                    isSign = true
                }
                // 当前渠道只是支付
                SignStyleType.NONE -> {
                    isPay = true
                    isSign = false
                }
                else -> {
                    // Any other style reports no marketing fields on first screen.
                    isPay = false
                    isSign = false
                }
            }
            // 支付信息
            if (isPay) {
                event.putNotEmpty("discountId", payMarketingId)
                event.putNotEmpty("cashier_tehui_type", payTypeTehui)
                event.putNotEmpty("discountAmount", channelReduceAmount)
            }
            // 签约信息
            if (isSign) {
                // On first screen the sign values use the separate "Sign"/"_scene" keys, so they
                // can sit next to the pay values in double-button mode.
                event.putNotEmpty("discountIdSign", signMarketingId)
                event.putNotEmpty("cashier_tehui_type_scene", signTypeTehui)
                event.putNotEmpty("discountAmountSign", signReduceAmount)
            }
        } else if (clickPay) {
            // 点击支付
            event.putNotEmpty("discountId", payMarketingId)
            event.putNotEmpty("cashier_tehui_type", payTypeTehui)
            event.putNotEmpty("discountAmount", channelReduceAmount)
            // actualPayAmount is reported only on clicks, never on first-screen exposure.
            event.putNotEmpty("actualPayAmount", payPayAmount)
        } else {
            // 点击签约
            event.putNotEmpty("discountId", signMarketingId)
            event.putNotEmpty("cashier_tehui_type", signTypeTehui)
            event.putNotEmpty("discountAmount", signReduceAmount)
            event.putNotEmpty("actualPayAmount", signPayAmount)
        }
    }

    /**
     * Returns null when there is no channel or the action has no marketing. Otherwise it returns
     * "固定金额" (fixed amount) if a reduce amount exists, else "随机区间" (random range).
     */
    private fun getMarketingType(action: String, currentChannel: PayTypeBean?, composeChannel: PayTypeBean?): String? {
        if (currentChannel == null) {
            return null
        }
        if (currentChannel.actionHasMarketing(action, composeChannel).not()) {
            return null
        }
        val reduceAmount = currentChannel.getReduceAmount(action, composeChannel)
        if (reduceAmount.isNullOrEmpty().not()) {
            return "固定金额"
        }
        return "随机区间"
    }

    /**
     * 构建签约按钮相关信息
     */
    fun buildSignPayBtnInfo(
        event: BaseUbtEvent,
        clickPayBtn: Boolean?,
        supportMultiSign: Boolean,
        hasSign: Boolean,
        currentChannel: PayTypeBean?
    ) {
        // A null button text (not single- or double-button mode) leaves agreementButtonText out.
        val signBtnText = getSignBtnText(supportMultiSign, hasSign, currentChannel)
        signBtnText?.run { event.putBusinessInfo("agreementButtonText", this) }
        // payButtonType is written only for clicks: "1" for pay, "0" for sign; it is omitted on
        // exposure.
        clickPayBtn?.let {
            val payButtonType = when (it) {
                true -> "1"
                false -> "0"
            }
            event.putBusinessInfo("payButtonType", payButtonType)
        }
    }

    /**
     * 签约按钮上的文本信息
     */
    private fun getSignBtnText(currentIsSigned: Boolean, outHasSign: Boolean, currentChannel: PayTypeBean?): String? {
        // The first parameter fills the same slot other callers use for supportMultiSign, and
        // buildSignPayBtnInfo passes supportMultiSign here.
        val signStyleType = currentChannel.getSignStyleType(currentIsSigned, outHasSign)
        val btnText = currentChannel?.signButtonTitle ?: ""
        val subText = currentChannel?.agreementText ?: ""
        return when (signStyleType) {
            SignStyleType.SINGLE_BTN -> subText
            // Missing parts become empty. Example: title "X" with no agreementText gives "X()".
            SignStyleType.DOUBLE_BTN -> "$btnText($subText)"
            else -> null
        }
    }

    /**
     * 构建代扣渠道通用埋点字段
     */
    fun buildSignCommonInfo(event: BaseUbtEvent, payChannelData: PayTypeData?, currentChannel: PayTypeBean?, trackSupport: Boolean) {
        val signState = payChannelData?.signState == true
        val supportPoly = payChannelData?.supportMultiSign == true
        val agreementActionInfo: AgreementActionInfo?  = currentChannel?.agreementActionInfo
        // Gives "ON", "OFF" or "NONE"; see getAgreementPaySwitch.
        val singState = getAgreementPaySwitch(supportPoly, signState, currentChannel)
        // Maps single-button mode to 1 and double-button mode to 2; any other style yields null,
        // and the key is then skipped.
        val agreementSignMode = currentChannel.getSignStyleType(supportPoly, signState).let {
            when (it) {
                // 单按钮模式
                SignStyleType.SINGLE_BTN -> 1
                // 双按钮模式
                SignStyleType.DOUBLE_BTN -> 2
                // 免签按钮模式
                else -> null
            }
        }
        val agreementSignDesc = currentChannel?.agreementGuideText

        // 签约状态
        event.putBusinessInfo("signStatus", signState.toString()) // 代扣签约态

        // 开关状态
        event.putBusinessInfo("AgreementPaySwitch", singState)

        // 代扣按钮模式
        agreementSignMode?.run { event.putBusinessInfo("agreementSignMode", this) }

        // 买贷免密签约文案
        if (agreementSignDesc.isNullOrEmpty().not()) {
            // The cast holds because the non-empty check above has already excluded null.
            event.putBusinessInfo("agreementSignGuidanceCopy", agreementSignDesc as String)
        }

        //代扣最高限额
        agreementActionInfo?.agreementAmountUpperLimit?.run { event.putBusinessInfo("agreemenLimit", this) }

        // 是否支付引导签约
        event.putBusinessInfo("payGuideSign", if (agreementActionInfo?.payGuideSign == true) 1 else 0)

        // 代扣开关默认状态
        event.putBusinessInfo("agreementTagDefaultOpen", if (agreementActionInfo?.agreementTagDefaultOpen == true) 1 else 0)

        // 是否展示代扣开关
        event.putBusinessInfo("showAgreementTag", if (agreementActionInfo?.showAgreementTag == true) 1 else 0)

        // The support flags and the month-pay activation are reported only when the caller asks
        // for them.
        if (trackSupport) {
            // 是否支持微信支付分
            val wxScoreSupportAgreement = currentChannel?.supportWxpayScore == true
            val supportAgreement = currentChannel?.supportAgreement == true
            event.putBusinessInfo("wxScoreSupportAgreement", wxScoreSupportAgreement.toString())
            event.putBusinessInfo("supportAgreement", supportAgreement.toString())
            // Only the first month-pay channel is checked; here the value is an Int 1/0, while the
            // pay scheme uses the strings "1"/"0".
            payChannelData?.channelList?.firstOrNull { it.channelCode == PayTypeEnum.HELLO_MONTH.channelCode || it.channelCode == PayTypeEnum.HELLO_MONTH_PAY_AND_SIGN.channelCode}?.let {
                // 是否激活悦付分
                event.putBusinessInfo("isYuefuActivated", if (it.supportOpenHelloHuabeiMonthly == null) 1 else 0)
            }
        }

        // Both agreement-support keys are omitted entirely when there is no payment data.
        payChannelData?.let {
            // 具备代扣渠道
            event.putBusinessInfo("isSupportAgreement", if (isSupportAgreement(it)) "1" else "0")

            // 具备多选代扣渠道
            event.putBusinessInfo("isSupportMoreChannelSign", if (it.supportMultiSign) "1" else "0")
        }
    }

    /**
     * 获取签约开关状态
     */
    internal fun getAgreementPaySwitch(supportPoly: Boolean, currentSignState: Boolean, currentChannel: PayTypeBean?): String {
        // A switch state exists only in single-button mode, where switchStates picks "ON" or
        // "OFF". No channel or any other style gives "NONE".
        return if (currentChannel == null) {
            "NONE"
        } else {
            val signStyleType = currentChannel.getSignStyleType(supportPoly, currentSignState)
            when (signStyleType) {
                SignStyleType.SINGLE_BTN -> if (currentChannel.switchStates) {
                    "ON"
                } else {
                    "OFF"
                }
                else -> "NONE"
            }
        }
    }

    /**
     * 构建余额抵扣渠道埋点字段
     */
    fun buildBalanceTrackInfo(event: BaseUbtEvent, payChannelData: PayTypeData) {
        // 是否具备商户自主结算选项
        event.putBusinessInfo("isSupportMerchantBalance", if (isSupportMerchantBalance(payChannelData.channelList)) "1" else "0")
        // 商户自主结算勾选状态
        event.putBusinessInfo("isSignMerchantBalance", if (isSignMerchantBalance(payChannelData.channelList)) "1" else "0")
    }

    /**
     * 芝麻活动信息
     */
    fun getZhiMaFilterTrackInfo(apsoResult: ZhiMaApsoFilterResultModel?): Map<String, String> {
        // Returns an empty map for a null model; otherwise zmChannelFiltered is always present and
        // the code and message only when available.
        val result = mutableMapOf<String, String>()
        apsoResult?.let { zhiMaFilterResultModel ->
            result.putNotEmpty("zmChannelFiltered", if (zhiMaFilterResultModel.zmChannelFiltered) "1" else "0")
            zhiMaFilterResultModel.zmFilterCode?.let { zhiMaFilterCode ->
                result.putNotEmpty("zmFilterCode", zhiMaFilterCode.toString())
            }
            result.putNotEmpty("zmFilterMsg", zhiMaFilterResultModel.zmFilterMsg)
        }
        return result
    }

    /**
     * 获取关闭原因埋点信息
     */
    fun getCloseReasonTrackInfo(closeReason: CloseReasonModel?): Map<String, String> {
        val result = mutableMapOf<String, String>()
        closeReason?.let {
            // errorCode and errorMsg are added only when success is false.
            result["success"] = if (it.success) "1" else "0"

            if (!it.success) {
                it.errorCode?.let { code ->
                    result["errorCode"] = code.toString()
                }
                result.putNotEmpty("errorMsg", it.errorMsg)
            }
        }
        return result
    }

    /**
     * 代扣信息
     */
    internal fun isSupportAgreement(data: PayTypeData): Boolean {
        // In multi-sign mode a channel qualifies only if it supports agreement or WeChat Pay Score
        // and is not yet signed. In single mode the per-channel signState is ignored, but the
        // overall data.signState must be false.
        val supportPoly = data.supportMultiSign
        val transform: (PayTypeBean) -> Boolean = if (supportPoly) {
            //多选模式代扣支持条件
            { bean: PayTypeBean -> (bean.supportAgreement || bean.supportWxpayScore) && !bean.signState }
        } else {
            //单选模式代扣支持条件
            { bean: PayTypeBean -> bean.supportAgreement || bean.supportWxpayScore }
        }
        // A channel that has sub-channels qualifies through any one of them, and its own flags are
        // then ignored. A null or empty channelList gives false.
        return  data.channelList?.firstOrNull {
            val subChannelList = it.subChannelList
            if (!subChannelList.isNullOrEmpty()) {
                subChannelList.any {
                    subChannelBean -> transform(subChannelBean) }
            } else {
                transform(it)
            }
        } != null && when {
             // In multi-sign mode the result rests on the channel match alone; otherwise it also
             // needs the overall sign state to be false.
             supportPoly -> true
             else -> !data.signState
        }
    }

    /**
     * 商户是否可自主结算
     */
    private fun isSupportMerchantBalance(list: List<PayTypeBean>?): Boolean {
        return if (list.isNullOrEmpty()) {
            false
        } else {
            // True as soon as any channel carries the all-balance channel code.
            list.firstOrNull { it.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode } != null
        }
    }

    /**
     * 商户自主结算是否勾选
     */
    private fun isSignMerchantBalance(list: List<PayTypeBean>?): Boolean {
       return if (list.isNullOrEmpty()) {
            false
        } else {
           val balance = list.firstOrNull { it.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode }
           // True only when the all-balance channel exists and needGuidUseSettleBal is explicitly
           // false. A null or true value gives false.
           balance?.needGuidUseSettleBal != null && !balance.needGuidUseSettleBal!!
        }
    }

}
