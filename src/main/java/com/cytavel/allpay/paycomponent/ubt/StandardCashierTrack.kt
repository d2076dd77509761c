/*
 * Builds and sends HiUBT analytics events for the standard cashier: channel-load failures, the
 * cashier opening and closing, exposures and clicks of its buttons, sign and close results,
 * result-polling time and generic function calls. Each method creates one event, fills its
 * business info from the StandardCashierRequest, the channel data and the arguments, and then
 * sends it. BasePointUbtEvent instances go through trackEventWithPointId, and page, expose and
 * click events go through trackEvent. Several methods catch every Exception, so nothing is sent
 * and the caller is not told. Others have no try/catch and let exceptions reach the caller.
 */
package com.cytavel.allpay.paycomponent.ubt

import android.app.Activity

import com.cytavel.allpay.base.ext.getConfirmPayChannelCode
import com.cytavel.allpay.base.ext.getYFAgreementText
import com.cytavel.allpay.base.ext.isPayAndWithHoldAction
import com.cytavel.allpay.base.ext.getPromptTagWithSource
import com.cytavel.allpay.base.ext.getPromoTag
import com.cytavel.allpay.base.ext.getPromoTagPrefix
import com.cytavel.allpay.base.ext.getZhiMaAPSOFilterResult
import com.cytavel.allpay.base.ext.putNotEmpty
import com.cytavel.allpay.base.model.entity.CloseReasonModel
import com.cytavel.allpay.base.model.entity.MarketingInfo
import com.cytavel.allpay.base.model.entity.MoreChannelInfo
import com.cytavel.allpay.base.model.entity.ZhiMaApsoFilterResultModel
import com.cytavel.allpay.paycomponent.PayChannelDataTransfer
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.entity.CloseCashierModel
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.PayCommonUBTUtils
import com.cytavel.hiubt.HiUBT
import com.cytavel.hiubt.event.BasePointUbtEvent
import com.cytavel.hiubt.event.BaseUbtEvent
import com.cytavel.hiubt.event.ClickButtonEvent
import com.cytavel.hiubt.event.ExposeEvent
import com.cytavel.hiubt.event.PageViewEvent
import com.cytavel.hiubt.event.PageViewOutEvent

import kotlin.jvm.JvmStatic

object StandardCashierTrack {
    /**
     * Records a failed getPayChannel call as a page view of "PaymentError", with the Int code
     * turned into a string and fund_channels always sent as an empty string.
     */
    @JvmStatic
    fun trackRequestGetPayChannelFail(request: StandardCashierRequest, code: Int, msg: String?) {
        try {
            PageViewEvent("platform", "PaymentError").apply {
                putBusinessInfo("ApiName", "com.alphapay.getPayChannel")
                putBusinessInfo("ErrorCode", "$code")
                putBusinessInfo("ErrorMsg", msg)
                putBusinessInfo("business_line_code", request.businessType)
                putBusinessInfo("business_operate_code", request.businessScene)
                putBusinessInfo("order_amount", request.payMoney)
                putBusinessInfo("fund_channels", "")
                // The emptiness check makes index 0 exist; only the first order's guid and orderId
                // are sent, and a null or empty payList drops both keys.
                if (!request.payList.isNullOrEmpty()) {
                    putBusinessInfo("order_voucher_no", request.payList!![0].guid)
                    putBusinessInfo("business_trade_no", request.payList!![0].orderId)
                }
            }.run { HiUBT.getInstance().trackEvent(this) }
        } catch (ignore: Exception) {
        }
    }


    /**
     * Sends the triggerExpose_getPayMsg point event; channelCode is a separate argument, so it can
     * differ from payTypeBean's own code, and a null payTypeBean sends a null choosePayChannel.
     */
    fun trackGetPayMsg(request: StandardCashierRequest, channelCode: String, payTypeBean: PayTypeBean?) {
        try {
            BasePointUbtEvent("triggerExpose_getPayMsg", "platform").apply {
                putBusinessInfo("businessType", request.businessType)
                putBusinessInfo("business_operate_code", request.businessScene)
                putBusinessInfo("choosePayChannel", payTypeBean?.payChannel)
                putBusinessInfo("channelCode", channelCode)
                if (!request.payList.isNullOrEmpty()) {
                    putBusinessInfo("order_voucher_no", request.payList!![0].guid)
                    putBusinessInfo("business_trade_no", request.payList!![0].orderId)
                }
            }.run {
                HiUBT.getInstance().trackEventWithPointId(this)
            }
        } catch (e: Exception) {
            // Failures are printed, not rethrown, so the caller continues as if the event had been
            // sent.
            e.printStackTrace()
        }
    }

    /**
     * Serves both opening and closing: show picks a PageViewEvent or a PageViewOutEvent for the
     * same page name, and it also decides whether Zhima filter info (open) or close-reason info
     * (close) is attached; every other field is common to both.
     */
    @JvmStatic
    fun trackShowDialogEvent(
        show: Boolean,
        request: StandardCashierRequest,
        payChannelData: PayTypeData?,
        showChannelList: List<PayTypeBean>,
        foldPayChannelList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?,
        closeReason: CloseReasonModel?
    ) {
        try {
            val event = if (show) {
                PageViewEvent("platform", "StandardCashier")
            } else {
                PageViewOutEvent("platform", "StandardCashier")
            }
            // The selected channel is resolved first because the sign info, default_paychannel and
            // the channel common info below all use it; toMutableList builds new lists, so the
            // caller's lists are not the ones passed in.
            val curChannel = PayChannelDataTransfer.getCurSelectChannelItem(showChannelList.toMutableList(), foldPayChannelList.toMutableList())
            PayCommonUBTUtils.buildSignCommonInfo(
                event,
                payChannelData,
                curChannel,
                false
            )
            // A null frontPageId is sent as an empty string instead of null.
            event.putBusinessInfo("frontPageId", request.frontPageId.orEmpty())
            event.putBusinessInfo("order_amount", request.payMoney)
            if (!request.payList.isNullOrEmpty()) {
                event.putBusinessInfo("order_voucher_no", request.payList!![0].guid)
                event.putBusinessInfo("business_trade_no", request.payList!![0].orderId)
            }
            event.putBusinessInfo("business_operate_code", request.businessScene)
            event.putBusinessInfo("businessType", request.businessType)
            // Stays null when the cashier closes or when channelList is null, and that null is
            // still passed to getZhiMaFilterTrackInfo on the open path.
            var zhimaFilterResult: ZhiMaApsoFilterResultModel? = null
            // A null curChannel sends a null default_paychannel.
            event.putBusinessInfo("default_paychannel", curChannel?.payChannel)
            PayCommonUBTUtils.buildChannelDataCommonInfo(
                event,
                payChannelData,
                curChannel,
                showChannelList,
                foldPayChannelList,
                composeChannel,
                moreChannelInfo
            )

            //是否有组合支付
            event.putBusinessInfo("isComposePay", if (composeChannel == null) 0 else 1)

            //是否支持组合支付
            event.putBusinessInfo("composePaySwitch", if (payChannelData?.composeSwitch == true) 1 else 0)
            // isComposePay here depends only on whether composeChannel exists, while
            // trackSignPayExposeOrClick and trackPromptTagExposeOrClick test whether
            // composeChannel.composePaySwitch is non-null. The same state can therefore give
            // different values.
            payChannelData?.run {
                PayCommonUBTUtils.buildBalanceTrackInfo(
                    event,
                    this
                )
            }
            if (show) {
                payChannelData?.channelList?.let {
                    zhimaFilterResult = it.getZhiMaAPSOFilterResult(
                        cashierType = "StandardCashier",
                        orders = request.payList,
                        zhiMaAPSOModel = request.zhimaApso
                    )
                }
                // The returned map is copied into a new HashMap before putAllBusinessInfo gets it.
                event.putAllBusinessInfo(HashMap(PayCommonUBTUtils.getZhiMaFilterTrackInfo(zhimaFilterResult)))
            }
            // show can only be true or false, so exactly one of this block and the Zhima block
            // above runs.
            if (!show) {
                event.putAllBusinessInfo(HashMap(PayCommonUBTUtils.getCloseReasonTrackInfo(closeReason)))
            }
            // Any exception thrown earlier skips this call and is swallowed by the empty catch
            // below.
            HiUBT.getInstance().trackEvent(event)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Expose builds an ExposeEvent for element StandardCashier_More, and click builds a
     * ClickButtonEvent for the same element. There is no try/catch, so exceptions go to the
     * caller.
     */
    @JvmStatic
    fun trackMoreViewExposeOrClick(
        expose: Boolean,
        request: StandardCashierRequest,
        payChannelData: PayTypeData?,
        showChannelList: List<PayTypeBean>,
        foldPayChannelList: List<PayTypeBean>,
        composeChannel: PayTypeBean?,
        clickPromptBtn: Boolean?,
        morePromptChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?
    ) {
        val event = if (expose) {
            ExposeEvent("platform", "StandardCashier", "StandardCashier_More", "StandardCashier_More", 1)
        } else {
            ClickButtonEvent("platform", "StandardCashier", "StandardCashier_More")
        }

        // With null payChannelData, payScheme, pay_scheme_id and discountText are all left out.
        payChannelData?.let {
            //支付通道展示方案
            val payScheme = PayCommonUBTUtils.getPayScheme(
                it.supportMultiSign,
                it.signState,
                composeChannel,
                showChannelList,
                foldPayChannelList,
                moreChannelInfo
            )
            event.putBusinessInfo(
                "payScheme",
                payScheme
            )

            //支付方案id
            event.putBusinessInfo("pay_scheme_id", it.payProjectGuid)

            //优惠文案
            event.putBusinessInfo("discountText", it.foldPromptTag.orEmpty())
        }
        if (!request.payList.isNullOrEmpty()) {
            event.putBusinessInfo("order_voucher_no", request.payList!![0].guid)
            event.putBusinessInfo("business_trade_no", request.payList!![0].orderId)
        }
        event.putBusinessInfo("order_amount", request.payMoney)
        event.putBusinessInfo("business_operate_code", request.businessScene)
        event.putBusinessInfo("businessType", request.businessType)

        // Sends the same frontPageId value that trackShowDialogEvent sends, but under the key
        // fromPage.
        event.putBusinessInfo("fromPage", request.frontPageId.orEmpty())

        // Each optional argument adds its own key only when non-null; isClickUse is sent as the
        // strings "1" or "0", not as numbers.
        morePromptChannel?.run {
            //更多弹窗按钮关联通道所在行
            event.putBusinessInfo("channel_code", channelCode)
        }
        clickPromptBtn?.let {
            //是否点击使用
            event.putBusinessInfo("isClickUse", if (it) "1" else "0")
        }
        HiUBT.getInstance().trackEvent(event)
    }

    /**
     * Expose or click of element StandardCashier_MYbank_Sign; currentChannel feeds only the
     * discount tag, and btnText is read only on click.
     */
    @JvmStatic
    fun trackBalanceSignExposeOrClick(
        isExpose: Boolean,
        request: StandardCashierRequest,
        composeChannel: PayTypeBean?,
        currentChannel:PayTypeBean,
        payChannelData: PayTypeData?,
        showChannelList: List<PayTypeBean>,
        foldPayChannelList: List<PayTypeBean>,
        btnText: String?,
        moreChannelTextPair:MoreChannelInfo?
    ) {
        try {
            val event = if (isExpose) {
                ExposeEvent(
                    "platform",
                    "StandardCashier",
                    "StandardCashier_MYbank_Sign",
                    "StandardCashier_MYbank_Sign",
                    1
                )
            } else {
                ClickButtonEvent("platform", "StandardCashier", "StandardCashier_MYbank_Sign")
            }
            event.run {
                putBusinessInfo("businessType", request.businessType)
                putBusinessInfo("business_operate_code", request.businessScene)
                putBusinessInfo("order_amount", request.payMoney)
                // Walks every channel and writes user_balance for each balance or ALL_BALANCE_PAY
                // channel. It does not stop at the first match the way getBalanceChannel does, so
                // several matches make several calls with the same key.
                payChannelData?.channelList?.forEach channel@{
                    // The labelled return skips to the next channel, working like continue in a
                    // for loop.
                    if (!it.isBalanceChannel() && it.channelCode != PayTypeEnum.ALL_BALANCE_PAY.channelCode) return@channel
                    putBusinessInfo("user_balance", it.accountBalance.orEmpty())
                }
                payChannelData?.let {
                    putBusinessInfo(
                        "payScheme",
                        PayCommonUBTUtils.getPayScheme(
                            it.supportMultiSign,
                            it.signState,
                            composeChannel,
                            showChannelList,
                            foldPayChannelList,
                            moreChannelTextPair
                        )
                    )
                }
                if (!request.payList.isNullOrEmpty()) {
                    putBusinessInfo("order_voucher_no", request.payList!![0].guid)
                    putBusinessInfo("business_trade_no", request.payList!![0].orderId)
                }

                //是否有优惠
                val discountTag = PayCommonUBTUtils.getDiscountTag(currentChannel,payChannelData)
                // DiscountTag is left out when null or empty, so a missing key means no tag.
                if (!discountTag.isNullOrEmpty()) {
                    putBusinessInfo("DiscountTag", discountTag)
                }
                // Button text goes only on clicks, and a null btnText becomes an empty string.
                if (!isExpose) {
                    putBusinessInfo("text", btnText.orEmpty())
                }
            }
            HiUBT.getInstance().trackEvent(event)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Sends the balance-sign result as a point event: openStatus is 1 or 0, and a null
     * accountBalance becomes an empty string. Exceptions are printed, not rethrown.
     */
    fun trackBalanceSignResult(
        success: Boolean,
        accountBalance: String?,
        request: StandardCashierRequest
    ) {
        try {
            BasePointUbtEvent("openResult_stlbalance_signresult", "platform").apply {
                putBusinessInfo("openStatus", if (success) 1 else 0)
                if (!request.payList.isNullOrEmpty()) {
                    putBusinessInfo("order_voucher_no", request.payList!![0].guid)
                    putBusinessInfo("business_trade_no", request.payList!![0].orderId)
                }
                putBusinessInfo("businessType", request.businessType)
                putBusinessInfo("order_amount", request.payMoney)
                putBusinessInfo("user_balance", accountBalance.orEmpty())
            }.let { event ->
                HiUBT.getInstance().trackEventWithPointId(event)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expose or click of element platform_StandardCashier_gotiecard. Unlike the balance-sign event
     * it sends no order_amount, and text is added only on click.
     */
    fun trackBindAccountExposeOrClick(
        expose: Boolean,
        request: StandardCashierRequest,
        composeChannel: PayTypeBean?,
        payChannelData: PayTypeData?,
        showChannelList: List<PayTypeBean>,
        foldPayChannelList: List<PayTypeBean>,
        btnText: String?,
        moreChannelTextPair: MoreChannelInfo?
    ) {
        try {
            val event = if (expose) {
                ExposeEvent(
                    "platform",
                    "StandardCashier",
                    "platform_StandardCashier_gotiecard",
                    "platform_StandardCashier_gotiecard",
                    1
                )
            } else {
                ClickButtonEvent(
                    "platform",
                    "StandardCashier",
                    "platform_StandardCashier_gotiecard"
                )
            }

            if (!request.payList.isNullOrEmpty()) {
                event.putBusinessInfo("order_voucher_no", request.payList!![0].guid)
                event.putBusinessInfo("business_trade_no", request.payList!![0].orderId)
            }
            payChannelData?.let {
                event.putBusinessInfo(
                    "payScheme",
                    PayCommonUBTUtils.getPayScheme(
                        it.supportMultiSign,
                        it.signState,
                        composeChannel,
                        showChannelList,
                        foldPayChannelList,
                        moreChannelTextPair
                    )
                )
            }
            event.putBusinessInfo("businessType", request.businessType)
            event.putBusinessInfo("business_operate_code", request.businessScene)
            if (!expose) {
                event.putBusinessInfo("text", btnText ?: "")
            }
            HiUBT.getInstance().trackEvent(event)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Expose or click of the sign-and-pay button, which carries the most fields. activity is used
     * only to read the agreement text on expose. isPay may be null, and then payType is skipped
     * while the helpers still receive the null.
     */
    @JvmStatic
    fun trackSignPayExposeOrClick(
        isExpose: Boolean,
        isPay: Boolean?,
        activity: Activity,
        request: StandardCashierRequest,
        currentChannel: PayTypeBean,
        payChannelData: PayTypeData?,
        showChannelList: MutableList<PayTypeBean>,
        foldPayChannelList: MutableList<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo:MoreChannelInfo?
    ) {
        try {
            val event = if (isExpose) {
                ExposeEvent(
                    "platform",
                    "StandardCashier",
                    "StandardCashier_SignPay",
                    "StandardCashier_SignPay",
                    1
                )
            } else {
                ClickButtonEvent(
                    "platform",
                    "StandardCashier",
                    "StandardCashier_SignPay"
                )
            }
            // Comparing with true turns a null payChannelData, or null flags, into false. These
            // two flags then feed getChannelCode, the prompt-tag lookup, the button helpers and
            // buildMarketingInfo.
            val isSigned = payChannelData?.signState == true
            val supportMultiSign = payChannelData?.supportMultiSign == true
            if (!request.payList.isNullOrEmpty()) {
                event.putBusinessInfo("order_voucher_no", request.payList!![0].guid)
                event.putBusinessInfo("business_trade_no", request.payList!![0].orderId)
            }
            event.putBusinessInfo("businessType", request.businessType)
            event.putBusinessInfo("business_operate_code", request.businessScene)
            event.putBusinessInfo("fromPage", request.frontPageId.orEmpty())

            event.putBusinessInfo(
                "channelCode",
                PayCommonUBTUtils.getChannelCode(
                    isPay,
                    currentChannel,
                    supportMultiSign,
                    isSigned
                )
            )
            event.putBusinessInfo("choosePayChannel", currentChannel.payChannel)
            PayCommonUBTUtils.buildChannelDataCommonInfo(
                event,
                payChannelData,
                currentChannel,
                showChannelList,
                foldPayChannelList,
                composeChannel,
                moreChannelInfo
            )
            // isFoldOpen is 1 when isExtend returns true for the two lists, and 0 otherwise.
            event.putBusinessInfo("isFoldOpen", if (PayCommonUBTUtils.isExtend(showChannelList, foldPayChannelList)) 1 else 0)

            //支付渠道排序
            PayCommonUBTUtils.getPayTypeIndex(currentChannel, showChannelList)?.let {
                // Adds 1 to the returned index, so an index of 0 reports channelOrder 1; a null
                // index leaves channelOrder out.
                event.putBusinessInfo("channelOrder", it + 1)
            }

            //上报营销文案及其来源
            val promptTagWithSource =
                currentChannel.getPromptTagWithSource(
                    supportMultiSign,
                    isSigned,
                    composeChannel
                )
            // The pair carries the tag first and its source second, and each is sent only when
            // non-empty.
            val promptTag = promptTagWithSource.first
            val promptTagSource = promptTagWithSource.second
            if (!promptTag.isNullOrEmpty()) {
                event.putBusinessInfo("payDiscountText", promptTag)
            }
            if (!promptTagSource.isNullOrEmpty()) {
                event.putBusinessInfo("promptTagSource", promptTagSource)
            }

            //签约相关信息
            PayCommonUBTUtils.buildSignCommonInfo(
                event,
                payChannelData,
                currentChannel,
                true
            )

            //付款按钮相关埋点
            PayCommonUBTUtils.buildSignPayBtnInfo(
                event, isPay, supportMultiSign, isSigned, currentChannel
            )

            event.putBusinessInfo(
                "payButtonName",
                PayCommonUBTUtils.getPayBtnText(supportMultiSign, isSigned, currentChannel)
            )
            event.putBusinessInfo("order_amount", request.payMoney)
            //是否有组合支付
            event.putBusinessInfo("isComposePay", if (composeChannel?.composePaySwitch != null) 1 else 0)
            //是否支持组合支付
            event.putBusinessInfo("composePaySwitch", if (composeChannel?.composePaySwitch == true) 1 else 0)

            // On expose, the compose channel's code wins as balanceChannelCode. Without one, the
            // first balance channel in channelList is used, and when neither exists the key is
            // left out.
            if (isExpose) {
                //是否组合支付
                if (composeChannel != null) {
                    event.putBusinessInfo("balanceChannelCode", composeChannel.channelCode)
                } else {
                    val balanceChannel =
                        payChannelData?.channelList?.let { getBalanceChannel(it) }
                    balanceChannel?.run {
                        event.putBusinessInfo("balanceChannelCode", this)
                    }
                }

            } else {
                // payType is set only when isPay is non-null, and the branch order decides
                // it. A false isPay gives "2". A pay-and-withhold action gives "2" before
                // the confirm-pay check runs, so a channel that matches both reports "2". A
                // confirm-pay match gives "1", and anything else gives "0".
                isPay?.let {
                    //支付类型
                    when {
                        !it -> {
                            event.putBusinessInfo("payType", "2")
                        }
                        currentChannel.isPayAndWithHoldAction(supportMultiSign, isSigned) -> {
                            event.putBusinessInfo("payType", "2")
                        }
                        currentChannel.getConfirmPayChannelCode(supportMultiSign, isSigned).first -> {
                            event.putBusinessInfo("payType", "1")
                        }
                        else -> {
                            event.putBusinessInfo("payType", "0")
                        }
                    }
                }
                //组合支付打开时，balanceAmount 传余额实际支付金额
                composeChannel?.let {
                    // balanceAmount is sent only when the compose switch is on, with a null
                    // composeRealAmount sent as an empty string.
                    if (it.composePaySwitch == true) {
                        event.putBusinessInfo("balanceAmount", it.composeRealAmount.orEmpty())
                    }
                }
                // With the compose switch on, the compose marketing id decides the channel amount
                // below; otherwise the plain marketing id does.
                val activityId = if (composeChannel?.composePaySwitch == true) {
                    currentChannel.composeMarketingActivityId
                } else {
                    currentChannel.marketingActivityId
                }

                //用于标识当前是否使用优惠
                if (activityId.isNullOrEmpty()) {
                    // Three cases for channelAmount. A channel activity id sends the channel's
                    // realAmount. Without one, an activity id on payChannelData sends that data's
                    // realAmount. Otherwise the full payMoney is sent; for example, when
                    // payChannelData is null the result is payMoney.
                    if (payChannelData?.marketingActivityId.isNullOrEmpty()) {
                        event.putBusinessInfo("channelAmount", request.payMoney)
                    } else {
                        event.putBusinessInfo("channelAmount", payChannelData?.realAmount.orEmpty())
                    }
                } else {
                    event.putBusinessInfo("channelAmount", currentChannel.realAmount.orEmpty())
                }
            }

            // Balance info is added on both expose and click, after the branch.
            payChannelData?.let {
                PayCommonUBTUtils.buildBalanceTrackInfo(event, it)
            }

            //上报营销相关信息
            PayCommonUBTUtils.buildMarketingInfo(
                event,
                isPay,
                supportMultiSign,
                isSigned,
                composeChannel,
                currentChannel,
                request.payMoney
            )

            //芝麻信用APSO参数
            event.putNotEmpty(
                "zhimaApso",
                JsonUtils.toJson(request.zhimaApso)
            )

            // The agreement text is read only on expose, and that read is the only use of activity
            // in this method.
            if (isExpose) {
                //中文协议文案
                event.putNotEmpty(
                    "agreementText",
                    currentChannel.getYFAgreementText(activity)
                )
            }

            // Reached only if every step above succeeded; otherwise the catch swallows the
            // exception and no event is sent.
            HiUBT.getInstance().trackEvent(event)
        } catch (ignore: Exception) {
        }
    }

    /**
     *  查询耗时埋点
     */
    fun trackResultInquireTime(
        action: String,
        channelCode: String,
        requestCount: Int,
        callResult: String,
        requestTime: String
    ) {
        // No try/catch here, so a failure while building or sending reaches the caller.
        // requestTime is sent as given, with no parsing.
        BasePointUbtEvent("PaymentResultinquire", "platform").apply {
            putBusinessInfo("callduration", requestTime)
            putBusinessInfo("callresult", callResult)
            putBusinessInfo("Pollingtimes", requestCount)//轮询总次数（实际）
            putBusinessInfo("channel_code", channelCode)//支付渠道
            putBusinessInfo("action", action)
        }.run {
            HiUBT.getInstance().trackEventWithPointId(this)
        }
    }

    /**
     * 统一埋点
     * techStack 技术栈; businessType 业务类型; businessScene 业务scene; funcName 接口名; extra 扩展字段
     */
    @JvmStatic
    fun trackPayFunc(
        techStack: String,
        businessType: String?,
        businessScene: String?,
        funcName: String,
        extra: Map<String, Any?>?
    ) {
        try {
            // businessType and businessScene are added only when non-empty. funcName and techStack
            // are always sent.
            BasePointUbtEvent("triggerExpose_hybirdPayFunc", "platform").apply {
                putBusinessInfo("techStack", techStack)
                if (!businessType.isNullOrEmpty()) {
                    putBusinessInfo("businessType", businessType)
                }
                if (!businessScene.isNullOrEmpty()) {
                    putBusinessInfo("business_operate_code", businessScene)
                }
                putBusinessInfo("funcName", funcName)
                // The whole extra map is turned into one JSON string field; a null map leaves the
                // key out, while an empty map is still serialized.
                extra?.let {
                    putBusinessInfo("extra", JsonUtils.toJson(it))
                }
            }.run {
                HiUBT.getInstance().trackEventWithPointId(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expose or click of element platform_discount_txt for the channel in payTypeBean. There is no
     * try/catch, so exceptions reach the caller.
     */
    @JvmStatic
    fun trackPromptTagExposeOrClick(
        expose: Boolean,
        request: StandardCashierRequest,
        payTypeBean: PayTypeBean,
        payChannelData: PayTypeData?,
        showChannelList: MutableList<PayTypeBean>,
        foldPayChannelList: MutableList<PayTypeBean>,
        composeChannel: PayTypeBean?,
        moreChannelInfo: MoreChannelInfo?
    ) {
        val event = if (expose) {
            ExposeEvent(
                "platform",
                "StandardCashier",
                "platform_discount_txt",
                "platform_discount_txt",
                1
            )
        } else {
            ClickButtonEvent(
                "platform",
                "StandardCashier",
                "platform_discount_txt"
            )
        }
        event.run {
            //折叠是否展开
            val isFoldOpen =
                if (PayCommonUBTUtils.isExtend(
                        showChannelList = showChannelList,
                        foldPayChannelList = foldPayChannelList
                    )
                ) 1 else 0
            putBusinessInfo("isFoldOpen", isFoldOpen)

            //是否折叠的item
            val isDefaultFold =
                if (foldPayChannelList.firstOrNull { it.channelCode == payTypeBean.channelCode } != null) 1 else 0
            putBusinessInfo("isDefaultFold", isDefaultFold)

            //是否有组合支付
            putBusinessInfo(
                "isComposePay",
                if (composeChannel?.composePaySwitch != null) 1 else 0
            )

            putBusinessInfo("payChannel", payTypeBean.channelCode)
            // Derived the same way as in trackSignPayExposeOrClick, so null data gives false for
            // both flags.
            val supportMultiSign = payChannelData?.supportMultiSign == true
            val isSigned = payChannelData?.signState == true
            payChannelData?.let {
                //优惠文案
                putBusinessInfo("discountText", it.foldPromptTag.orEmpty())
                //支付方案id
                putBusinessInfo("pay_scheme_id", it.payProjectGuid.orEmpty())
                putBusinessInfo(
                    "payScheme",
                    PayCommonUBTUtils.getPayScheme(
                        supportMultiSign,
                        isSigned,
                        composeChannel,
                        showChannelList,
                        foldPayChannelList,
                        moreChannelInfo
                    )
                )
            }
            //通道优惠文案
            putBusinessInfo(
                "payChannelDiscountText",
                (if (payTypeBean.isSupportComposePay() && composeChannel?.composeIvSelected == true) {
                    // The compose tag is used only when the channel supports compose pay and the
                    // compose option is selected; otherwise the plain promptTag is used, and null
                    // becomes an empty string. The URL below follows the same rule.
                    payTypeBean.composePromptTag
                } else {
                    payTypeBean.promptTag
                }) ?: ""
            )
            //hasDiscountRule 是否有优惠规则，通道是否返回了promptTagUrl 或 composePromptTagUrl
            val promptTagUrl =
                if (payTypeBean.isSupportComposePay() && composeChannel?.composeIvSelected == true) {
                    payTypeBean.composePromptTagUrl
                } else {
                    payTypeBean.promptTagUrl
                }
            // hasDiscountRule is 1 only when the URL picked by that rule is non-empty.
            putBusinessInfo("hasDiscountRule", if (promptTagUrl.isNullOrEmpty()) 0 else 1)
            // Only order_voucher_no is sent here; business_trade_no is not.
            if (!request.payList.isNullOrEmpty()) {
                putBusinessInfo("order_voucher_no", request.payList!![0].guid)
            }
            putBusinessInfo("business_operate_code", request.businessScene)
            putBusinessInfo("businessType", request.businessType)

            //收银台特惠值
            val promoTag = payTypeBean.getPromoTag(supportMultiSign, isSigned, composeChannel)
            // The prefix is joined directly to the tag with no separator, and nothing is sent when
            // the tag is null or empty.
            if (!promoTag.isNullOrEmpty()) {
                putBusinessInfo(
                    "cashier_tehui_text",
                    payTypeBean.getPromoTagPrefix() + promoTag
                )
            }
        }
        HiUBT.getInstance().trackEvent(event)
    }

    /**
     * Sends a point event for the close request, using CloseCashierModel instead of a request.
     * errorCode and failingReason go only on failure, with a null code sent as -1. There is no
     * try/catch.
     */
    fun trackCloseCashier(model: CloseCashierModel, success: Boolean, errorCode: Int?, errorMsg: String?) {
        BasePointUbtEvent("StandardCashier_Closerequest", "platform").apply {
            if (!model.orders.isNullOrEmpty()) {
                putBusinessInfo("order_voucher_no", model.orders!![0].guid)
            }
            putBusinessInfo("business_operate_code", model.scene.orEmpty())
            putBusinessInfo("business_line_code", model.businessType.orEmpty())
            putBusinessInfo("fromPage", model.fromPage.orEmpty())
            if (!success) {
                putBusinessInfo("errorCode", errorCode ?: -1)
                putBusinessInfo("failingReason", errorMsg.orEmpty())
            }
            putBusinessInfo("isSuccess", if (success) 1 else 0)
            putBusinessInfo("CashierType", "StandardCashier")
        }.run {
            HiUBT.getInstance().trackEventWithPointId(this)
        }
    }

    /**
     * Exposes platform_lockdiscount_fail. pay_scheme_id and discountId go through putNotEmpty and
     * come from objects that may be null. There is no try/catch.
     */
    fun trackLockDiscountFail(request: StandardCashierRequest, marketingInfo: MarketingInfo?, payChannelData: PayTypeData?) {
        ExposeEvent(
            "platform",
            "StandardCashier",
            "platform_lockdiscount_fail",
            "platform_lockdiscount_fail",
            1
        ).apply {
            putBusinessInfo("businessType", request.businessType)
            //支付方案ID
            putNotEmpty("pay_scheme_id", payChannelData?.payProjectGuid)
            if (!request.payList.isNullOrEmpty()) {
                putBusinessInfo("order_voucher_no", request.payList!![0].guid)
            }
            //营销活动ID
            putNotEmpty("discountId", marketingInfo?.marketingActivityId)
        }.run {
            HiUBT.getInstance().trackEvent(this)
        }
    }

    /**
     * Returns the code of the first channel that is a balance channel or has the ALL_BALANCE_PAY
     * code. A null list, an empty list or no match gives null, and then the caller leaves
     * balanceChannelCode out.
     */
    private fun getBalanceChannel(channels: List<PayTypeBean>?): String? {
        if (channels.isNullOrEmpty()) return null
        for (channel in channels) {
            if (channel.isBalanceChannel() || channel.channelCode == PayTypeEnum.ALL_BALANCE_PAY.channelCode) {
                return channel.channelCode
            }
        }
        return null
    }
}
