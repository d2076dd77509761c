/*
 * Derives the cashier's marketing display values from a PayTypeBean: tag and badge text, amounts,
 * activity ids and types, button titles and sign tips. getPayBtnAction turns the sign style and
 * sign state into one of four action strings, and most other functions use that string to pick
 * per-action fields. A second bean, composeChannel, overrides many lookups through its
 * composePaySwitch or composeIvSelected flag, usually yielding null or the compose total.
 * getMarketingInfo is the aggregating entry point that calls these helpers, fills a MarketingInfo
 * and logs it. Null receivers fall back to the caller's paramsAmount or to null.
 */
package com.cytavel.allpay.base.ext

import android.content.Context

import com.cytavel.allpay.base.helper.PayABResultHelper
import com.cytavel.allpay.base.model.SignStyleType
import com.cytavel.allpay.base.model.entity.CashierCustomUIModel
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.formatAmountByConfig

// ═══════════════════════════════════════════════════════════════════
// 营销标签（promptTag / promoTag）
// ═══════════════════════════════════════════════════════════════════

/** 获取营销提示标签文案 */
fun PayTypeBean?.getPromptTag(
    supportMultiSign: Boolean,
    outHasSign: Boolean,
    composeChannel: PayTypeBean?
): String? {
    // Keeps only the text and drops the source label.
    return getPromptTagWithSource(supportMultiSign, outHasSign, composeChannel).first
}

/**
 * 获取营销提示标签文案及其来源：
 * "rta_sign"（签约标签）、"active_pay"（支付标签）、"config"（协议引导文案）。
 * 文案为空时返回 (null, null)。
 */
fun PayTypeBean?.getPromptTagWithSource(
    supportMultiSign: Boolean,
    outHasSign: Boolean,
    composeChannel: PayTypeBean?
): Pair<String?, String?> {
    if (this == null) {
        return Pair(null, null)
    }
    val payBtnAction = getPayBtnAction(supportMultiSign, outHasSign)
    // The compose tag is used only when isSupportComposePay() holds and the compose channel has
    // composeIvSelected set; composePaySwitch is not consulted here.
    val tag = if (isSupportComposePay() && composeChannel?.composeIvSelected == true) {
        composePromptTag
    } else {
        promptTag
    }
    // Only the two signing actions count as sign actions, so PAY_ACTION and APSO_ACTION always
    // take the pay-tag path.
    val isSignAction = payBtnAction == "PAY_SIGN_ACTION" || payBtnAction == "SIGN_WITHHOLD_ACTION"
    // With style NONE, a sign action falls back from signPromptTag to the pay tag and then to
    // agreementGuideText. With any other style the pay tag is skipped. For example, with
    // SINGLE_BTN, PAY_SIGN_ACTION, an empty signPromptTag and a non-empty tag, the result is
    // (agreementGuideText, "config").
    val pair = if (getSignStyleType(supportMultiSign, outHasSign) == SignStyleType.NONE) {
        if (isSignAction) {
            when {
                !signPromptTag.isNullOrEmpty() -> Pair(signPromptTag, "rta_sign")
                !tag.isNullOrEmpty() -> Pair(tag, "active_pay")
                else -> Pair(agreementGuideText, "config")
            }
        } else {
            Pair(tag, "active_pay")
        }
    } else if (isSignAction) {
        if (!signPromptTag.isNullOrEmpty()) {
            Pair(signPromptTag, "rta_sign")
        } else {
            Pair(agreementGuideText, "config")
        }
    } else {
        Pair(tag, "active_pay")
    }
    // Empty text clears both fields, so a source never comes back without text. For example,
    // PAY_ACTION with promptTag "" yields (null, null), not ("", "active_pay").
    return if (pair.first.isNullOrEmpty()) Pair(null, null) else pair
}

/** 获取营销提示标签跳转链接 */
fun PayTypeBean?.getPromptTagUrl(composeChannel: PayTypeBean?): String? {
    if (this == null) {
        return null
    }
    // Uses the same compose gate as getPromptTagWithSource, so the link matches the tag text
    // chosen there.
    return if (isSupportComposePay() && composeChannel?.composeIvSelected == true) {
        composePromptTagUrl
    } else {
        promptTagUrl
    }
}

/** 获取营销优惠标签文案 */
fun PayTypeBean?.getPromoTag(
    supportMultiSign: Boolean,
    outHasSign: Boolean,
    composeChannel: PayTypeBean?
): String? {
    if (this == null) {
        return null
    }
    val signStyleType = getSignStyleType(supportMultiSign, outHasSign)
    val payBtnAction = getPayBtnAction(supportMultiSign, outHasSign)
    val isComposeSelected = isSupportComposePay() && composeChannel?.composeIvSelected == true
    val signHasMarketing = actionHasMarketing("SIGN_WITHHOLD_ACTION", composeChannel)
    val payBtnHasMarketing = actionHasMarketing(payBtnAction, composeChannel)
    // Only DOUBLE_BTN has a priority chain: compose selection, then commonPromoTag, then the
    // button action's tag if it has an activity id, then the sign-withhold tag. Other styles read
    // the button action's tag directly, without checking for an activity id.
    return when (signStyleType) {
        SignStyleType.DOUBLE_BTN -> when {
            // This check must come before commonPromoTag, because commonPromoTag is read without
            // any compose check while getPromoTagByAction already returns null under compose
            // selection.
            isComposeSelected -> null
            !commonPromoTag.isNullOrEmpty() -> commonPromoTag
            payBtnHasMarketing -> getPromoTagByAction(payBtnAction, composeChannel)
            signHasMarketing -> getPromoTagByAction("SIGN_WITHHOLD_ACTION", composeChannel)
            else -> null
        }

        else -> getPromoTagByAction(payBtnAction, composeChannel)
    }
}

/** 获取优惠标签前缀，未配置时使用默认文案 */
fun PayTypeBean?.getPromoTagPrefix(): String {
    val prefix = this?.promoTagPrefix
    // An empty string also falls back to the default text, not only null.
    return if (prefix.isNullOrEmpty()) "优选特惠" else prefix
}

/** 获取划线价徽章文案 */
fun PayTypeBean.getPromoTagTopContent(
    supportMultiSign: Boolean,
    outHasSign: Boolean,
    composeChannel: PayTypeBean?
): String? {
    val payBtnAction = getPayBtnAction(supportMultiSign, outHasSign)
    val signStyleType = getSignStyleType(supportMultiSign, outHasSign)
    // Unlike getPromoTag, the badge is gated on composePaySwitch alone, so the badge and the tag
    // can be hidden under different compose conditions.
    val isCompose = composeChannel?.composePaySwitch == true
    val signHasMarketing = actionHasMarketing("SIGN_WITHHOLD_ACTION", composeChannel)
    val payBtnHasMarketing = actionHasMarketing(payBtnAction, composeChannel)
    return when (signStyleType) {
        SignStyleType.DOUBLE_BTN -> when {
            isCompose -> null
            !commonPromoTagTop.isNullOrEmpty() -> commonPromoTagTop
            payBtnHasMarketing -> getPromoTagTopContentByAction(payBtnAction, composeChannel)
            signHasMarketing -> getPromoTagTopContentByAction("SIGN_WITHHOLD_ACTION", composeChannel)
            else -> null
        }

        else -> getPromoTagTopContentByAction(payBtnAction, composeChannel)
    }
}

// ═══════════════════════════════════════════════════════════════════
// 金额解析
// ═══════════════════════════════════════════════════════════════════

/** 统一入口：根据行为类型获取实付金额 */
fun PayTypeBean?.getPayAmount(
    action: String,
    paramsAmount: String,
    composeChannel: PayTypeBean?
): String {
    if (this == null){
        return paramsAmount
    }
    // With composePaySwitch on, the action is ignored and composeTotalRealAmount is used for every
    // action, including unknown ones.
    val amount = if (composeChannel?.composePaySwitch == true) {
        composeTotalRealAmount
    } else {
        when (action) {
            "SIGN_WITHHOLD_ACTION" -> signPayRealAmount
            "PAY_SIGN_ACTION" -> paySignRealAmount
            "PAY_ACTION" -> realAmount
            "APSO_ACTION" -> realAmount
            else -> null
        }
    }
    // Null or empty falls back to paramsAmount, so the result is never null. For example,
    // PAY_ACTION with realAmount "" and paramsAmount "10.00" gives "10.00".
    return amount.takeIf { !it.isNullOrEmpty() } ?: paramsAmount
}

/** 统一入口：根据行为类型获取立减金额 */
fun PayTypeBean.getReduceAmount(
    action: String,
    composeChannel: PayTypeBean?
): String? {
    // Under compose, only PAY_ACTION can pass this check, and the next line then returns null
    // anyway, so compose always yields no reduce amount.
    if (!actionHasMarketing(action, composeChannel)) return null
    if (composeChannel?.composePaySwitch == true) return null
    return when (action) {
        "SIGN_WITHHOLD_ACTION" -> signPayReduceAmount
        "PAY_SIGN_ACTION" -> paySignReducedAmount
        "PAY_ACTION" -> reducedAmount
        "APSO_ACTION" -> reducedAmount
        else -> null
    }
}

/** 统一入口：根据行为类型获取营销活动 ID */
fun PayTypeBean.getMarketingActivityId(
    action: String,
    composeChannel: PayTypeBean?
): String? {
    // Under compose, only PAY_ACTION maps to an id. Sign actions and APSO_ACTION get null, so
    // actionHasMarketing reports no marketing for them.
    return if (composeChannel?.composePaySwitch == true) {
        when (action) {
            "PAY_ACTION" -> composeMarketingActivityId
            else -> null
        }
    } else {
        when (action) {
            "SIGN_WITHHOLD_ACTION" -> signPayMarketingActivityId
            "PAY_SIGN_ACTION" -> paySignMarketingActivityId
            "PAY_ACTION" -> marketingActivityId
            "APSO_ACTION" -> marketingActivityId
            else -> null
        }
    }
}

/** 统一入口：根据行为类型获取营销类型 */
fun PayTypeBean.getMarketingActivityType(
    action: String,
    composeChannel: PayTypeBean?
): String? {
    // Follows the same action mapping as getMarketingActivityId, so the type and the id agree on
    // which actions have marketing.
    return if (composeChannel?.composePaySwitch == true) {
        when (action) {
            "PAY_ACTION" -> composeMarketingType
            else -> null
        }
    } else {
        when (action) {
            "SIGN_WITHHOLD_ACTION" -> signPayMarketingType
            "PAY_SIGN_ACTION" -> paySignMarketingType
            "PAY_ACTION" -> marketingType
            "APSO_ACTION" -> marketingType
            else -> null
        }
    }
}

/** 统一入口：根据行为类型获取优惠类型，组合支付时为 null */
fun PayTypeBean.getPromoType(
    action: String,
    composeChannel: PayTypeBean?
): Int? {
    // Compose mode has no per-action promo type, so the whole lookup is skipped.
    if (composeChannel?.composePaySwitch == true) return null
    return when (action) {
        "SIGN_WITHHOLD_ACTION" -> signPayPromoType
        "PAY_SIGN_ACTION" -> paySignPromoType
        "PAY_ACTION" -> promoType
        "APSO_ACTION" -> promoType
        else -> null
    }
}

/** 该行为类型是否存在营销活动（营销活动 ID 非空） */
fun PayTypeBean.actionHasMarketing(
    action: String,
    composeChannel: PayTypeBean?
): Boolean {
    // Marketing presence depends only on a non-empty activity id. Types, promo types and amounts
    // are not checked.
    return !getMarketingActivityId(action, composeChannel).isNullOrEmpty()
}

/** 按签约展示样式与签约状态，推导主按钮的支付行为类型 */
fun PayTypeBean.getPayBtnAction(
    supportMultiSign: Boolean,
    outHasSign: Boolean
): String {
    // The APSO check comes before the sign style, so such channels get APSO_ACTION whatever the
    // sign flags are.
    if (isZhiMaAPSOChannel()) {
        return "APSO_ACTION"
    }
    // With supportMultiSign the bean's own signState is used, and the caller's outHasSign is
    // ignored.
    val hasSign = if (supportMultiSign) signState else outHasSign
    // canSign is read only by the NONE branch below.
    val canSign = !hasSign && (supportAgreement || supportWxpayScore)
    return when (getSignStyleType(supportMultiSign, outHasSign)) {
        SignStyleType.DOUBLE_BTN -> {
            // DOUBLE_BTN signs on payment only when payGuideSign is set and a non-empty
            // agreementChannelCode exists.
            if (agreementActionInfo.payGuideSign && !agreementChannelCode.isNullOrEmpty()) {
                "PAY_SIGN_ACTION"
            } else {
                "PAY_ACTION"
            }
        }

        // With SINGLE_BTN, switchStates chooses between signing and plain pay, and
        // agreementChannelCode chooses the sign action. An empty code with switchStates true gives
        // SIGN_WITHHOLD_ACTION; a non-empty code gives PAY_SIGN_ACTION.
        SignStyleType.SINGLE_BTN -> {
            if (agreementChannelCode.isNullOrEmpty()) {
                if (switchStates) "SIGN_WITHHOLD_ACTION" else "PAY_ACTION"
            } else {
                if (switchStates) "PAY_SIGN_ACTION" else "PAY_ACTION"
            }
        }

        SignStyleType.NONE -> {
            // NONE yields PAY_SIGN_ACTION only when all four conditions hold; any one failing
            // gives PAY_ACTION.
            if (agreementButtonModel == 1 &&
                !agreementActionInfo.showAgreementTag &&
                !agreementChannelCode.isNullOrEmpty() &&
                canSign
            ) {
                "PAY_SIGN_ACTION"
            } else {
                "PAY_ACTION"
            }
        }
    }
}

// ═══════════════════════════════════════════════════════════════════
// MarketingInfo 聚合
// ═══════════════════════════════════════════════════════════════════

/**
 * 将营销文案字段统一聚合为 [MarketingInfo]。
 */
fun PayTypeBean?.getMarketingInfo(
    context: Context,
    supportMultiSign: Boolean,
    outHasSign: Boolean,
    composeChannel: PayTypeBean?,
    paramsAmount: String,
    hasAgreementInfo: Boolean,
    customUI: CashierCustomUIModel?
): MarketingInfo {
    val info = MarketingInfo()
    // A null receiver sets only the two amounts, both to paramsAmount, and leaves every other
    // field at its MarketingInfo default.
    if (this == null) {
        info.beforeAmount = paramsAmount
        info.afterAmount = paramsAmount
        return info
    }

    val signDisplayType = getSignStyleType(supportMultiSign, outHasSign)
    val action = getPayBtnAction(supportMultiSign, outHasSign)
    // The sign-withhold fields are filled no matter which action the button uses, so a
    // double-button layout can show both activities.
    info.signPromoType = this.getPromoType("SIGN_WITHHOLD_ACTION", composeChannel)
    info.signMarketingType = this.getMarketingActivityType("SIGN_WITHHOLD_ACTION", composeChannel)
    info.signMarketingActivityId = this.getMarketingActivityId("SIGN_WITHHOLD_ACTION", composeChannel)
    info.promoType = this.getPromoType(action, composeChannel)
    info.marketingType = this.getMarketingActivityType(action, composeChannel)
    info.marketingActivityId = this.getMarketingActivityId(action, composeChannel)

    // 营销文案字段
    info.beforeAmount = paramsAmount
    // afterAmount goes through getHeadAmount, while the button title uses getPayAmount. For
    // DOUBLE_BTN these can differ when commonRealAmount is set.
    info.afterAmount = getHeadAmount(paramsAmount, supportMultiSign, outHasSign, composeChannel)
    info.reducedAmount = getReduceAmount(action, composeChannel)
    info.priceLineAmount = getPriceLineAmount(action, composeChannel, hasAgreementInfo, paramsAmount)
    info.payBtnTitle = getPayBtnTitle(context, action, composeChannel, hasAgreementInfo, signDisplayType, paramsAmount)
    // The subtitle is dropped when this bean's cashier pay type is in customUI's hide list.
    // Otherwise customUI's subtitle is used, which is null when customUI is null.
    info.payBtnSubTitle = this.toCashierPayType().let { payType ->
        if (!payType.isNullOrEmpty() && customUI?.hidePayBtnSubTitlePayTypes?.contains(payType) == true) {
            null
        } else {
            customUI?.payBtnSubTitle
        }
    }
    info.promoTagTop = getPromoTagTopContent(supportMultiSign, outHasSign, composeChannel)
    info.promoTagPrefix = getPromoTagPrefix()
    // promoDesc is copied only when a badge text exists, so a description never appears without a
    // badge.
    if (!info.promoTagTop.isNullOrEmpty()) {
        info.promoDesc = promoDesc
    }
    info.signTips = getSignTips(supportMultiSign, outHasSign, composeChannel)
    info.signBtnTitle = signButtonTitle
    info.agreementText = agreementText
    info.signDisplayType = signDisplayType
    // Every call logs the whole info object as pretty JSON.
    AllPayLogger.d("营销信息: ${JsonUtils.toPrettyJson(info)}")
    return info
}

/**
 * 按签约展示样式、营销与组合支付状态，返回主按钮标题
 */
private fun PayTypeBean.getPayBtnTitle(
    context: Context,
    action: String,
    composeChannel: PayTypeBean?,
    hasAgreementInfo: Boolean,
    signDisplayType: SignStyleType,
    paramsAmount: String
): String? {
    val payAmount = this.getPayAmount(action, paramsAmount, composeChannel)
    // Title precedence: monthly opening, then agreement consent, then the APSO title, then the
    // marketing title, then the compose V2 text, then the default. An earlier match hides all
    // later ones.
    if (this.supportOpenHelloHuabeiMonthly == true) {
        return "开通月付，并支付¥${payAmount.formatAmountByConfig()}"
    }
    if (hasAgreementInfo) {
        return "同意协议并支付¥${payAmount.formatAmountByConfig()}"
    }
    if (isZhiMaAPSOChannel()) {
        return payButtonTitle
    }

    val isCompose = composeChannel?.composePaySwitch == true
    val cmOrUnBtnText = if (isCompose) {
        null
    } else {
        when (action) {
            "SIGN_WITHHOLD_ACTION" -> signPayButtonTitle
            "PAY_SIGN_ACTION" -> paySignButtonTitle
            "PAY_ACTION" -> payButtonTitle
            else -> null
        }
    }
    val hasMarketing = this.actionHasMarketing(action, composeChannel)
    val isDoubleBtn = signDisplayType == SignStyleType.DOUBLE_BTN
    // The action-specific title wins only when the action has marketing. Under compose
    // cmOrUnBtnText is null, so this step is always skipped.
    if (hasMarketing && !cmOrUnBtnText.isNullOrEmpty()) {
        return cmOrUnBtnText
    }
    val isDoubleSignV2 = PayABResultHelper.isDoubleSignV2Style(context)
    val isComposeV2 = PayABResultHelper.isComposeV2Style(context)
    // The compose text needs both composePaySwitch and the compose V2 AB result. Otherwise it
    // falls through to the default title.
    if (isCompose && isComposeV2) {
        val ivAmount = composeChannel?.composeRealAmount ?: ""
        val tpAmount: String = this.composeRealAmount ?: ""
        return if (isDoubleBtn && isDoubleSignV2) {
            "再支付¥${tpAmount}"
        } else {
            "余额已抵¥${ivAmount.formatAmountByConfig()}，剩余支付¥${tpAmount}"
        }
    }
    // The default title's prefix depends only on whether the style is double-button. The amount
    // comes from getPayAmount for the button action.
    return "${
        if (isDoubleBtn)
            "直接支付"
        else
            "立即支付"
    }¥${payAmount.formatAmountByConfig()}"
}

/** 获取划线价金额；null 表示不展示划线价 */
private fun PayTypeBean.getPriceLineAmount(
    action: String,
    composeChannel: PayTypeBean?,
    hasAgreementInfo: Boolean,
    paramsAmount: String
): String? {
    // Opening monthly payment suppresses the strikethrough price entirely.
    if (this.supportOpenHelloHuabeiMonthly == true) {
        return null
    }
    val reduceAmount = getReduceAmount(action, composeChannel)
    // A strikethrough needs both agreement info and a reduce amount, and it shows the original
    // paramsAmount. For example, paramsAmount "10", reducedAmount "2" with an activity id, and
    // hasAgreementInfo true give the formatted "10". Under compose the reduce amount is null, so
    // null is returned.
    if (hasAgreementInfo && !reduceAmount.isNullOrEmpty()) {
        return paramsAmount.formatAmountByConfig()
    }
    return null
}

/** 获取主按钮提示文案：有营销、无立减金额且非双按钮样式时展示 */
private fun PayTypeBean.getPayBtnTips(
    action: String,
    composeChannel: PayTypeBean?,
    signDisplayType: SignStyleType
): String? {
    val isCompose = composeChannel?.composePaySwitch == true
    val hasMarketing = actionHasMarketing(action, composeChannel)
    val reduceAmount = getReduceAmount(action, composeChannel)
    val btnText = if (isCompose) {
        null
    } else {
        when (action) {
            "SIGN_WITHHOLD_ACTION" -> signPayButtonText
            "PAY_SIGN_ACTION" -> paySignButtonText
            "PAY_ACTION" -> payButtonText
            else -> null
        }
    }
    if (hasMarketing && reduceAmount.isNullOrEmpty() && signDisplayType != SignStyleType.DOUBLE_BTN) {
        return btnText
    }
    return null
}

/**
 * 获取签约提示文案，按 signDisplayType 路由。
 * 返回 null 表示不展示。
 */
private fun PayTypeBean.getSignTips(
    supportMultiSign: Boolean,
    outHasSign: Boolean,
    composeChannel: PayTypeBean?
): String? {
    val action = getPayBtnAction(supportMultiSign, outHasSign)
    return when (getSignStyleType(supportMultiSign, outHasSign)) {
        // DOUBLE_BTN shows the sign-withhold guide text first. agreementGuideText is used only
        // when the pay button action has no marketing; otherwise nothing is shown.
        SignStyleType.DOUBLE_BTN -> {
            val doublePromo = getSignTipsByAction("SIGN_WITHHOLD_ACTION", composeChannel)
            val payBtnPromo = actionHasMarketing(action, composeChannel)
            when {
                !doublePromo.isNullOrEmpty() -> doublePromo
                !payBtnPromo -> this.agreementGuideText
                else -> null
            }
        }

        SignStyleType.SINGLE_BTN -> {
            // Matches getPayBtnAction's SINGLE_BTN branch: an empty agreementChannelCode means
            // SIGN_WITHHOLD_ACTION, and a non-empty one means PAY_SIGN_ACTION.
            val inAgreement = agreementChannelCode.isNullOrEmpty()
            val signPromo = if (inAgreement) {
                getSignTipsByAction("SIGN_WITHHOLD_ACTION", composeChannel)
            } else {
                getSignTipsByAction("PAY_SIGN_ACTION", composeChannel)
            }
            // Under compose getSignTipsByAction returns null, so SINGLE_BTN still shows
            // agreementGuideText.
            if (signPromo.isNullOrEmpty()) this.agreementGuideText else signPromo
        }

        else -> null
    }
}

/** 根据签约行为获取协议引导文案，组合支付时为 null */
private fun PayTypeBean.getSignTipsByAction(
    signAction: String,
    composeChannel: PayTypeBean?
): String? {
    // Compose mode has no per-action guide text.
    if (composeChannel?.composePaySwitch == true) return null
    return when (signAction) {
        "PAY_SIGN_ACTION" -> paySignAgreementGuideText
        "SIGN_WITHHOLD_ACTION" -> signPayAgreementGuideText
        else -> null
    }
}

/** 根据行为类型获取划线价徽章文案，组合支付时为 null */
private fun PayTypeBean.getPromoTagTopContentByAction(
    action: String,
    composeChannel: PayTypeBean?
): String? {
    // Gated on composePaySwitch, unlike getPromoTagByAction, which checks composeIvSelected.
    if (composeChannel?.composePaySwitch == true) return null
    return when (action) {
        "SIGN_WITHHOLD_ACTION" -> signPayPromoTagTop
        "PAY_SIGN_ACTION" -> paySignPromoTagTop
        "PAY_ACTION" -> payPromoTagTop
        "APSO_ACTION" -> payPromoTagTop
        else -> null
    }
}

/** 根据行为类型获取优惠标签文案，选中组合支付时为 null */
private fun PayTypeBean?.getPromoTagByAction(
    payAction: String,
    composeChannel: PayTypeBean?
): String? {
    if (this == null) {
        return null
    }
    // Uses the same compose-selection gate as getPromptTagWithSource and getPromoTag.
    if (isSupportComposePay() && composeChannel?.composeIvSelected == true) {
        return null
    }
    return when (payAction) {
        "SIGN_WITHHOLD_ACTION" -> signPayPromoTag
        "PAY_SIGN_ACTION" -> paySignPromoTag
        "PAY_ACTION" -> payPromoTag
        "APSO_ACTION" -> payPromoTag
        else -> null
    }
}

/** 获取头部展示的实付金额 */
private fun PayTypeBean?.getHeadAmount(
    paramsAmount: String,
    supportMultiSign: Boolean,
    outHasSign: Boolean,
    composeChannel: PayTypeBean?
): String {
    if (this == null) {
        return paramsAmount
    }
    val signStyleType = getSignStyleType(supportMultiSign, outHasSign)
    val isCompose = composeChannel?.composePaySwitch == true
    val payBtnAction = getPayBtnAction(supportMultiSign, outHasSign)
    val signHasMarketing = actionHasMarketing("SIGN_WITHHOLD_ACTION", composeChannel)
    val payBtnHasMarketing = actionHasMarketing(payBtnAction, composeChannel)
    return when (signStyleType) {
        SignStyleType.DOUBLE_BTN -> {
            // commonRealAmount is ignored under compose, so the compose amount paths below are
            // used instead.
            val commonAmount = if (isCompose) null else commonRealAmount
            when {
                !commonAmount.isNullOrEmpty() -> commonAmount
                // The pay button's marketing amount is preferred over the sign-withhold amount.
                // Each falls back to paramsAmount when its field is empty.
                payBtnHasMarketing -> getPayAmount(payBtnAction, paramsAmount, composeChannel)
                signHasMarketing -> getPayAmount("SIGN_WITHHOLD_ACTION", paramsAmount, composeChannel)
                else -> {
                    // With no marketing, the bean's own amount is used, then paramsAmount. For
                    // example, a non-compose bean with realAmount "" returns paramsAmount.
                    val fallbackAmount = if (isCompose) composeTotalRealAmount else realAmount
                    if (!fallbackAmount.isNullOrEmpty()) fallbackAmount else paramsAmount
                }
            }
        }

        else -> getPayAmount(payBtnAction, paramsAmount, composeChannel)
    }
}
