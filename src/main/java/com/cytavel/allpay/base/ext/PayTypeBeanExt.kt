/*
 * Derives pay-button behaviour from a PayTypeBean: which channel code to submit and whether
 * payment also signs an agreement, whether a pay-and-withhold action applies, and which sign
 * button style to show. These three read the signed state the same way, using signState when
 * supportMultiSign is set and the caller's hasSign otherwise. Other helpers set or clear selection
 * on the channel, its sub-channels and its instalment entries, build the monthly agreement link
 * and text, and flag intermediary or cashier-specific channels.
 */
package com.cytavel.allpay.base.ext

import android.content.Context

import com.cytavel.allpay.base.model.SignStyleType
import com.cytavel.allpay.base.model.api.BasePayApiModel
import com.cytavel.allpay.base.view.AgreementView
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum

/**
 * 获取支付按钮点击时的支付入参 渠道标识 + 是否支付协议联动
 */
fun PayTypeBean.getConfirmPayChannelCode(supportMultiSign: Boolean, hasSign: Boolean): Pair<Boolean, String> {
    // A null channelCode becomes an empty string, so the returned Pair always holds a non-null
    // code.
    val channelCode: String = this.channelCode ?: ""
    // 是否有签约勾选之类的状态
    val hasSwitchBtn: Boolean = if (supportMultiSign) !this.signState else !hasSign
    // A signed channel, or one without agreement support, pays normally with its own code.
    if (!hasSwitchBtn || !this.supportAgreement) {
        return Pair(false, channelCode)
    }
    var isPayAndSign = false
    // If agreementButtonModel is neither 1 nor 2, neither block runs and the result is (false,
    // channelCode).
    var realChannelCode = channelCode
    // 正常支付
    val normalPayBlock = {
        realChannelCode = channelCode
        isPayAndSign = false
    }
    // 有协议渠道码时走支付+签约，否则走正常支付
    val maybePayAndSignBlock = {
        if (this.agreementChannelCode.isNullOrEmpty()) {
            realChannelCode = channelCode
            isPayAndSign = false
        } else {
            realChannelCode = this.agreementChannelCode!!
            isPayAndSign = true
        }
    }
    /*
         1. 按钮是「协议」或者「签约」的文案
           1)如果 showAgreementTag==true，switchState  开关打开，走支付+签约
           2)如果 showAgreementTag==true，switchState  开关关闭，走正常支付
           3)如果 showAgreementTag==false，走支付+签约
         2. 按钮文案是「确认支付」+「协议」
           1)  如果 payGuideSign ==true，走支付+签约
           2)  如果 payGuideSign ==false，走正常支付
         */
    when (this.agreementButtonModel) {
        // Example: model 1 with the tag shown and the switch off gives (false, channelCode); with
        // the switch on and agreementChannelCode "X" it gives (true, "X").
        1 -> if (this.agreementActionInfo.showAgreementTag) {
            if (this.switchStates) {
                maybePayAndSignBlock()
            } else {
                normalPayBlock()
            }
        } else {
            maybePayAndSignBlock()
        }
        // Model 2 ignores the switch and follows payGuideSign alone.
        2 -> if (this.agreementActionInfo.payGuideSign) {
            maybePayAndSignBlock()
        } else {
            normalPayBlock()
        }
    }
    return Pair(isPayAndSign, realChannelCode)
}

/**
 * True only for an unsigned channel that supports an agreement or WeChat pay score, has no
 * agreementChannelCode, uses button model 1 and shows the agreement tag with its switch on. In
 * that case getConfirmPayChannelCode falls back to normal payment, because it has no separate
 * agreement code to switch to.
 */
fun PayTypeBean.isPayAndWithHoldAction(supportMultiSign: Boolean, hasSign: Boolean): Boolean {
    val payAndSignChannelCode = agreementChannelCode ?: ""
    val supportAgreement = supportAgreement
    val supportWxpayScore = supportWxpayScore
    val isSigned = if (supportMultiSign) signState else hasSign
    //1.已签约这里不再做支付+签约的处理
    if (isSigned) {
        return false
    }
    //2.只有协议或微信免密才走签约的流程
    if (!supportAgreement && !supportWxpayScore) {
        return false
    }

    //3.已有协议渠道码时不走此流程
    if (payAndSignChannelCode.isNotEmpty()) {
        return false
    }
    //4.单按钮样式下，展示协议开关且开关打开时才走支付+签约
    if (agreementButtonModel == 1) {
        if (agreementActionInfo.showAgreementTag) {
            if (switchStates) {
                return true
            }
        }
    }
    return false
}

// 获取按钮区样式类型
fun PayTypeBean?.getSignStyleType(supportMultiSign: Boolean, hasSign: Boolean): SignStyleType {
    // Checks run in order: ZhiMa APSO, signed, and unsupported channels give NONE first. Model 2
    // then gives DOUBLE_BTN whether or not the tag is shown, and any other model gives SINGLE_BTN
    // only when the tag is shown.
    this ?: return SignStyleType.NONE
    if (isZhiMaAPSOChannel()) {
        return SignStyleType.NONE
    }

    if (if (supportMultiSign) signState else hasSign) {
        return SignStyleType.NONE
    }

    if (!supportAgreement && !supportWxpayScore) {
        return SignStyleType.NONE
    }

    if (agreementButtonModel == 2) {
        return SignStyleType.DOUBLE_BTN
    }

    return if (agreementActionInfo.showAgreementTag) {
        SignStyleType.SINGLE_BTN
    } else {
        SignStyleType.NONE
    }
}

// 取消选中
fun PayTypeBean?.unSelect() {
    this ?: return
    // Also clears every sub-channel and every instalment entry, so no nested selection remains.
    this.isCheck = false  // 当前渠道置为不选中状态

    // 子渠道全部置为不选中状态
    this.subChannelList?.let { list ->
        list.forEach { it.isCheck = false }
    }

    // 花呗分期置为不选中状态
    this.fqInfos?.let { list ->
        list.forEach { it.selected = false }
    }
}

fun PayTypeBean?.select(fqNum: String? = null) {
    this ?: return
    this.isCheck = true
    // When both are present, only entries whose fqNum matches end up selected; for example, "6"
    // over ["3","6","12"] selects only "6". Without an fqNum, the existing instalment selection
    // stays as it is.
    if (!this.fqInfos.isNullOrEmpty() && !fqNum.isNullOrEmpty()) {
        this.fqInfos?.forEach { it.selected = it.fqNum == fqNum }
    }
}

// 获取第一个花呗分期期数
fun PayTypeBean?.getFirstFqNumIfHas(): String? {
    this ?: return null
    if (this.fqInfos.isNullOrEmpty()) {
        return null
    }
    // The emptiness check above ensures index 0 exists.
    return this.fqInfos?.get(0)?.fqNum
}

fun PayTypeBean?.toOpenYFContractList(): List<Map<String, Any?>>? {
    // A null receiver or null template list gives null, and an empty list gives an empty list.
    return this?.contractTemplateList?.map { template ->
        mapOf(
            "templateName" to template.contractName,
            "verificationCode" to template.verificationCode
        )
    }
}

/**
 * 获取月付业务数据
 */
fun PayTypeBean?.getYFAgreementInfo(context: Context): AgreementView.AgreementInfo? {
    val token = BasePayApiModel().token ?: ""
    val agreeUrl: String? = this?.dialogUrl
    // Needs supportOpenHelloHuabeiMonthly to be exactly true; a null receiver or a false or null
    // flag returns null.
    if (this?.supportOpenHelloHuabeiMonthly != true) {
        return null
    }
    if (agreeUrl.isNullOrEmpty()) {
        return null
    }
    // Adds the query with the right separator: "a?x=1" becomes "a?x=1&urlLogin=1&token=T", while
    // "a" becomes "a?urlLogin=1&token=T".
    val separator: String = if (agreeUrl.contains("?")) "&" else "?"
    return AgreementView.AgreementInfo().also {
        it.name = "月付服务系列协议"
        it.url = agreeUrl + separator + "urlLogin=1" + "&token=$token"
    }
}

/**
 * 获取月付协议文案
 */
fun PayTypeBean?.getYFAgreementText(context: Context): String? {
    // Null whenever no agreement info exists; otherwise the agreement name is embedded in a fixed
    // consent sentence.
    return this.getYFAgreementInfo(context)?.let { agreementInfo ->
        "点击按钮表示同意 ${agreementInfo.name}"
    }
}

/**
 * 是否为支付中间商的支付
 */
fun PayTypeBean.isIntermediaryPay(payChannelCode: String): Boolean {
    //支付宝小程序
    val indirectAppIdCheck = indirectAppId?.isNotEmpty() == true && payChannelCode != PayTypeEnum.ALI_NO_PWD_PAY.channelCode
    val aliMiniProgramCheck = payChannelCode == PayTypeEnum.UMS_PP_PAY_ALI_MINI_PROGRAM.channelCode
    //微信协议支付
    val agreementNameCheck = userName?.isNotEmpty() == true && payChannelCode != PayTypeEnum.WX_PAY_AND_SIGN.channelCode
    //微信小程序
    val wxMiniProgramCheck = payChannelCode == PayTypeEnum.WX_MINI_PROGRAM_LKL.channelCode

    // Any one check suffices. For example, a non-empty indirectAppId with WX_PAY_AND_SIGN still
    // counts, because only ALI_NO_PWD_PAY excludes the app id check.
    return indirectAppIdCheck || aliMiniProgramCheck || agreementNameCheck || wxMiniProgramCheck
}

/**
 * 转为收银台用的支付方式
 * 仅有：芝麻分ASPO 一个渠道会返回数据
 */
fun PayTypeBean?.toCashierPayType(): String? {
    // A null receiver or any other channel gives null.
    return if (this?.isZhiMaAPSOChannel() == true) "zhimaApso" else null
}
