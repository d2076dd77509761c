/*
 * Holds one payment channel's server data, such as codes, string amounts, marketing tags,
 * agreement texts and nested sub-channels, together with UI state like selection and fold flags,
 * and serves as a row in a multi-type list through itemType. Jackson fills it from JSON and skips
 * unknown keys. Most server fields are @JvmField with hand-written get/set pairs, while UI state
 * uses ordinary Kotlin properties. The methods at the end compare channelCode with codes held by
 * PayTypeEnum constants, so isBalanceEnough and isSupportComposePay are only meaningful once
 * channelCode, accountBalance, balanceEnough and supportCompose have been filled.
 */
package com.cytavel.allpay.paycomponent.model.entity

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum.*
import com.cytavel.allpay.utils.PayNumUtils
import java.io.Serializable
import java.math.BigDecimal
import org.codehaus.jackson.annotate.JsonIgnoreProperties

/**
 * 支付渠道&营销活动
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class PayTypeBean : Serializable, MultiItemEntity {

    /**
     * Button-layout values for agreementButtonModel, which starts at SIGN_DOUBLE_BTN (2); because
     * they are const, Java reads them as compile-time constants.
     */
    companion object {
        //签约支付单按钮
        const val SIGN_SINGLE_BTN = 1
        //签约支付双按钮
        const val SIGN_DOUBLE_BTN = 2

        /**
         * Row types reported by getItemType: PAY_TYPE_ITEM (1) is a channel row and is what the
         * no-arg constructor picks, and PAY_TYPE_DISCOUNT (2) is a discount row. Unlike the const
         * values above, these are plain vals, so Java callers reach them through Companion getters
         * and cannot use them where a compile-time constant is required, such as a Java switch
         * label.
         */
        val PAY_TYPE_ITEM = 1
        val PAY_TYPE_DISCOUNT = 2
    }

    /**
     * 服务端返入参属性
     */
    /** 支付渠道 */
    @JvmField var payChannel: String? = ""
    /** 支付方式 */
    @JvmField var channelCode: String? = ""
    /**
     * 交易号
     */
    @JvmField var number: Int = 0
    /**
     * 用户名，仅微信小程序支付使用
     */
    @JvmField var userName: String? = ""
    /**
     * 跳转路径，仅微信小程序支付使用
     */
    @JvmField var path: String? = ""
    /**
     * 小程序appId，仅小程序支付使用
     */
    @JvmField var indirectAppId: String? = ""
    /**
     * 扩展字段
     */
    @JvmField var extension: HashMap<String, Any>? = null
    /**
     * 手机号码，仅微信小程序支付使用
     */
    @JvmField var phoneNum: String? = null
    /**
     * 图标
     */
    @JvmField var subIconUrl: String? = ""
    /**
     * 账户余额
     */
    @JvmField var accountBalance: String? = "0"
    /**
     * 账户余额是否足够支付本次的支付金额
     */
    @JvmField var balanceEnough: Boolean? = null
    /**
     * 是否展示子渠道
     */
    var isSubChannelShow: Boolean = false
    /**
     * 是否有子渠道
     */
    @JvmField var hasSubChannel: String? = "N"
    /**
     * 子渠道列表
     */
    @JvmField var subChannelList: MutableList<PayTypeBean>? = null
    /**
     * 花呗分期信息
     */
    @JvmField var fqInfos: MutableList<HuaBeiInfoBean>? = null
    /**
     * 引导使用账户余额文案
     */
    @JvmField var guidUseSettleBalText: String? = ""
    /**
     * 引导使用账户余额弹窗标题
     */
    @JvmField var guidUseSettleBalTitle: String? = ""
    /**
     * logo图片地址
     */
    @JvmField var icon: String? = ""
    /**
     * 优惠金额
     */
    @JvmField var reducedAmount: String? = ""
    /**
     *实付金额
     */
    @JvmField var realAmount: String? = ""
    /**
     * onsite:签约支付优惠金额
     */
    @JvmField var paySignReducedAmount: String? = null
    /**
     * offsite:签约支付优惠金额
     */
    @JvmField var signPayReduceAmount: String? = null
    /**
     * 签约支付实付金额
     */
    @JvmField var paySignRealAmount: String? = null
    /**
     * 引导签约，签约支付实付金额
     */
    @JvmField var signPayRealAmount: String? = null
    /**
     * 普通营销的实付金额
     */
    @JvmField var commonRealAmount: String? = null
    /**
     * 组合营销优惠【支付金额】
     */
    @JvmField var composeReducedAmount: String? = ""
    /**
     * 组合营销优惠【账户余额+实付】
     */
    @JvmField var composeTotalRealAmount: String? = ""
    /**
     * 组合营销优惠【实付】
     */
    @JvmField var composeRealAmount: String? = ""
    /**
     * 组合营销【成单支付金额】
     */
    @JvmField var composePayAmount: String? = ""
    /**
     * 营销活动id
     */
    var marketingActivityId: String = ""
    /**
     * onsite签约支付营销活动id
     */
    @JvmField var paySignMarketingActivityId: String? = null
    /**
     * offsite签约支付营销活动id
     */
    @JvmField var signPayMarketingActivityId: String? = null
    /**
     * 营销类型
     */
    var marketingType: String = ""
    /**
     * onsite签约支付营销类型
     */
    @JvmField var paySignMarketingType: String? = null
    /**
     * offsite签约支付营销类型
     */
    @JvmField var signPayMarketingType: String? = null
    /**
     * 营销活动信息拼接的文案!!!营销2.0之后废弃
     */
    @Deprecated("营销2.0之后废弃")
    var activityDisplayText: String = ""
    /**
     * 组合营销活动id
     */
    var composeMarketingActivityId: String = ""
    /**
     * 组合营销类型
     */
    var composeMarketingType: String = ""
    /**
     * 组合营销活动信息拼接的文案!!!营销2.0之后废弃
     */
    @Deprecated("营销2.0之后废弃")
    var composeActivityDisplayText: String = ""
    /**
     * onsite营销标签展示
     */
    @JvmField var promptTag: String? = ""
    /**
     * 签约支付营销标签展示
     */
    @JvmField var signPromptTag: String? = ""
    /**
     * onsite营销TAG的图片地址
     */
    @JvmField var promptTagUrl: String? = ""
    /**
     * 组合营销标签展示
     */
    @JvmField var composePromptTag: String? = ""
    /**
     * 组合营销标签图片
     */
    @JvmField var composePromptTagUrl: String? = ""
    /**
     * onsite营销化title
     */
    @JvmField var promoTagPrefix: String? = null
    /**
     * offsite支付营销标签展示
     */
    @JvmField var payPromoTag: String? = null
    /**
     * onsite签约支付营销标签展示
     */
    @JvmField var paySignPromoTag: String? = null
    /**
     * offsite签约支付营销标签展示
     */
    @JvmField var signPayPromoTag: String? = null
    /**
     * 普通营销标签展示
     */
    @JvmField var commonPromoTag: String? = null
    /**
     * offsite支付营销标签展示
     */
    @JvmField var payPromoTagTop: String? = null
    /**
     * onsite签约支付营销标签展示
     */
    @JvmField var paySignPromoTagTop: String? = null
    /**
     * offsite签约支付营销标签展示
     */
    @JvmField var signPayPromoTagTop: String? = null
    /**
     * 普通营销标签展示
     */
    @JvmField var commonPromoTagTop: String? = null
    /**
     * 普通营销计数类型，1--百分比 0--绝对值
     */
    @JvmField var promoType: Int? = null
    /**
     * 签约支付营销计数类型，1--百分比 0--绝对值
     */
    @JvmField var paySignPromoType: Int? = null
    /**
     * 签约支付营销计数类型，1--百分比 0--绝对值
     */
    @JvmField var signPayPromoType: Int? = null
    /**
     * offsite支付文案
     */
    @JvmField var payButtonTitle: String? = null
    /**
     * onsite签约支付文案
     */
    @JvmField var paySignButtonTitle: String? = null
    /**
     * offsite签约支付文案
     */
    @JvmField var signPayButtonTitle: String? = null
    /**
     * offsite支付待突出文案
     */
    @JvmField var payButtonText: String? = null
    /**
     * onsite签约支付待突出文案
     */
    @JvmField var paySignButtonText: String? = null
    /**
     * offsite签约支付待突出文案
     */
    @JvmField var signPayButtonText: String? = null
    /**
     * offsite签约支付标题
     */
    @JvmField var signButtonTitle: String? = ""
    /**
     * 签约支付协议文案
     */
    @JvmField var agreementText: String? = ""
    /**
     * onsite签约支付协议引导文案
     */
    @JvmField var paySignAgreementGuideText: String? = null
    /**
     *  引导绑卡弹窗的标题
     */
    @JvmField var guideBindingCardTitle: String? = null
    /**
     *  offsite签约支付中文案，【我已阅读并同意签署】 《支付协议》
     */
    @JvmField var signPayAgreementGuideText: String? = null
    /**
     *  组合营销按钮的文案
     */
    @JvmField var composeText: String? = ""
    /**
     * 该支付通道是否签约
     */
    @JvmField var signState: Boolean = false
    /**
     * 签约支付渠道码
     */
    @JvmField var agreementChannelCode: String? = ""
    /**
     * 支付宝代扣通道信息
     */
    @JvmField var alipayOperationInfo: String? = null
    /**
     * 支付宝协议支付咨询ID
     */
    @JvmField var preConsultId: String? = null
    /**
     * 签约支付渠道信息
     */
    @JvmField var agreementOperationInfo: String? = null
    /**
     * 支付渠道拓展信息
     */
    @JvmField var channelOperationInfoExt: String? = null
    /**
     * APP业务支付渠道拓展信息
     */
    @JvmField var installExtendInfo: InstallExtendInfo? = null
    /**
     * 是否支持开通hello花呗月付
     */
    @JvmField var supportOpenHelloHuabeiMonthly: Boolean? = null
    /**
     * 开通hello花呗月付引导
     */
    @JvmField var openHelloHuabeiMonthlyGuide: String? = null
    /**
     * 多模版签约协议信息
     */
    @JvmField var contractTemplateList: List<ContractTemplate>? = null

    /**
     * 弹窗url
     */
    @JvmField var dialogUrl: String? = null
    /**
     * 是否引导绑卡
     */
    @JvmField var needGuideBindingCard: Boolean? = null
    /**
     * 引导绑卡弹窗文案
     */
    @JvmField var guideBindingCardText: String? = null
    /**
     * 绑卡后签约使用账户余额文案
     */
    @JvmField var signSettleBalTextAfterBindCard: String? = null
    /**
     * 营销描述
     */
    @JvmField var promoDesc: String? = null
    /**
     * 支付渠道类型名称
     */
    @JvmField var payType: String? = null
    /**
     * 支付类型名称
     */
    @JvmField var payTypeDesc: String? = null
    /**
     * 支付渠道标签（如：推荐标签）
     */
    @JvmField var payChannelTag: String? = null
    /**
     * 组合支付开关
     */
    @JvmField var composePaySwitch: Boolean? = null

    /**
     * 位置
     */
    var position: Int = 0

    /**
     * 默认选中
     */
    var isCheck = false
        set(value) {
            // Writing isCheck also overwrites selected with the same value, so a default check
            // marks the row as selected too. The reverse does not hold: selected can later be
            // assigned on its own and then differ from isCheck.
            field = value
            selected = value
        }
    /**
     * Current selection flag with no custom setter, so changing it never touches isCheck.
     */
    var selected = false
    /**
     * 折叠前是否展示营销标签
     */
    var foldPromptTagExposure = false
    /**
     * 折叠按钮的选中状态
     */
    var checkFold = false

    var enableSelect = false

    /**
     * 组合支付按钮的选中状态
     */
    var composeIvSelected: Boolean = false

    /**
     * 服务端返回的该渠道是否支持组合支付
     */
    var supportCompose: Boolean = false
    /**
     * 该支付通道是否支持签约
     */
    var supportAgreement: Boolean = false
    /**
     * 是否可微信代扣
     */
    var supportWxpayScore: Boolean = false

    /**
     * 是否引导使用账户余额
     */
    var needGuidUseSettleBal: Boolean = false
    /**
     * 签约操作信息
     */
    var agreementActionInfo: AgreementActionInfo = AgreementActionInfo()
    /**
     * 签约支付状态，开通或关闭
     */
    var switchStates: Boolean = false
    /**
     * 签约支付按钮类型
     */
    var agreementButtonModel: Int = SIGN_DOUBLE_BTN
    /**
     * 签约引导文案
     */
    var agreementGuideText: String = ""

    /**
     * 条目类型 1：支付渠道 2：优惠
     */
    @JvmField var itemType: Int

    /**
     * No-arg constructor, the form a bean-style deserializer such as Jackson calls; it makes a
     * channel row (PAY_TYPE_ITEM, 1), and every other field keeps its declared default, for
     * example accountBalance "0" and hasSubChannel "N".
     */
    constructor() {
        itemType = PAY_TYPE_ITEM
    }

    /**
     * Creates a row of a given type, such as PAY_TYPE_DISCOUNT (2); no range check is made, so any
     * Int passes straight through to getItemType.
     */
    constructor(itemType: Int) {
        this.itemType = itemType
    }

    fun getNumber(): Int {
        return number
    }

    fun setNumber(number: Int) {
        this.number = number
    }

    fun getPayChannel(): String? {
        return payChannel
    }

    fun setPayChannel(payChannel: String?) {
        this.payChannel = payChannel
    }

    fun getChannelCode(): String? {
        return channelCode
    }

    fun setChannelCode(channelCode: String?) {
        this.channelCode = channelCode
    }

    fun getFqInfos(): MutableList<HuaBeiInfoBean>? {
        return fqInfos
    }

    fun setFqInfos(fqInfos: MutableList<HuaBeiInfoBean>?) {
        this.fqInfos = fqInfos
    }

    fun getUserName(): String? {
        return userName
    }

    fun setUserName(userName: String?) {
        this.userName = userName
    }

    fun getPath(): String? {
        return path
    }

    fun setPath(path: String?) {
        this.path = path
    }

    fun getIndirectAppId(): String? {
        return indirectAppId
    }

    fun setIndirectAppId(indirectAppId: String?) {
        this.indirectAppId = indirectAppId
    }

    /**
     * Returns the stored map itself rather than a copy, so a caller that changes it changes this
     * bean's extension data.
     */
    fun getExtension(): HashMap<String, Any>? {
        return extension
    }

    fun setExtension(extension: HashMap<String, Any>?) {
        this.extension = extension
    }

    fun getPhoneNum(): String? {
        return phoneNum
    }

    fun setPhoneNum(phoneNum: String?) {
        this.phoneNum = phoneNum
    }

    fun getSubIconUrl(): String? {
        return subIconUrl
    }

    fun setSubIconUrl(subIconUrl: String?) {
        this.subIconUrl = subIconUrl
    }

    /**
     * May be null if set that way; isBalanceEnough reads a null balance as "0".
     */
    fun getAccountBalance(): String? {
        return accountBalance
    }

    fun setAccountBalance(accountBalance: String?) {
        this.accountBalance = accountBalance
    }

    /**
     * A non-null value is the server's answer and overrides the numeric comparison in
     * isBalanceEnough; null means that method works the answer out from accountBalance.
     */
    fun getBalanceEnough(): Boolean? {
        return balanceEnough
    }

    fun setBalanceEnough(balanceEnough: Boolean?) {
        this.balanceEnough = balanceEnough
    }

    /**
     * A text flag defaulting to "N" rather than a Boolean, so callers have to compare strings to
     * test it.
     */
    fun getHasSubChannel(): String? {
        return hasSubChannel
    }

    fun setHasSubChannel(hasSubChannel: String?) {
        this.hasSubChannel = hasSubChannel
    }

    /**
     * Sub-channels are beans of this same class, each with its own itemType, selection state and
     * channelCode checks.
     */
    fun getSubChannelList(): MutableList<PayTypeBean>? {
        return subChannelList
    }

    fun setSubChannelList(subChannelList: MutableList<PayTypeBean>?) {
        this.subChannelList = subChannelList
    }

    fun getGuidUseSettleBalText(): String? {
        return guidUseSettleBalText
    }

    fun setGuidUseSettleBalText(guidUseSettleBalText: String?) {
        this.guidUseSettleBalText = guidUseSettleBalText
    }

    fun getGuidUseSettleBalTitle(): String? {
        return guidUseSettleBalTitle
    }

    fun setGuidUseSettleBalTitle(guidUseSettleBalTitle: String?) {
        this.guidUseSettleBalTitle = guidUseSettleBalTitle
    }

    fun getIcon(): String? {
        return icon
    }

    fun setIcon(icon: String?) {
        this.icon = icon
    }

    /**
     * Amounts are kept as strings exactly as received; nothing in this class parses them except
     * accountBalance inside isBalanceEnough.
     */
    fun getReducedAmount(): String? {
        return reducedAmount
    }

    fun setReducedAmount(reducedAmount: String?) {
        this.reducedAmount = reducedAmount
    }

    fun getPaySignReducedAmount(): String? {
        return paySignReducedAmount
    }

    fun setPaySignReducedAmount(paySignReducedAmount: String?) {
        this.paySignReducedAmount = paySignReducedAmount
    }

    fun getSignPayReduceAmount(): String? {
        return signPayReduceAmount
    }

    fun setSignPayReduceAmount(signPayReduceAmount: String?) {
        this.signPayReduceAmount = signPayReduceAmount
    }

    fun getRealAmount(): String? {
        return realAmount
    }

    fun setRealAmount(realAmount: String?) {
        this.realAmount = realAmount
    }

    fun getPaySignRealAmount(): String? {
        return paySignRealAmount
    }

    fun setPaySignRealAmount(paySignRealAmount: String?) {
        this.paySignRealAmount = paySignRealAmount
    }

    fun getSignPayRealAmount(): String? {
        return signPayRealAmount
    }

    fun setSignPayRealAmount(signPayRealAmount: String?) {
        this.signPayRealAmount = signPayRealAmount
    }

    fun getCommonRealAmount(): String? {
        return commonRealAmount
    }

    fun setCommonRealAmount(commonRealAmount: String?) {
        this.commonRealAmount = commonRealAmount
    }

    fun getComposeReducedAmount(): String? {
        return composeReducedAmount
    }

    fun setComposeReducedAmount(composeReducedAmount: String?) {
        this.composeReducedAmount = composeReducedAmount
    }

    fun getComposeTotalRealAmount(): String? {
        return composeTotalRealAmount
    }

    fun setComposeTotalRealAmount(composeTotalRealAmount: String?) {
        this.composeTotalRealAmount = composeTotalRealAmount
    }

    fun getComposeRealAmount(): String? {
        return composeRealAmount
    }

    fun setComposeRealAmount(composeRealAmount: String?) {
        this.composeRealAmount = composeRealAmount
    }

    fun getComposePayAmount(): String? {
        return composePayAmount
    }

    fun setComposePayAmount(composePayAmount: String?) {
        this.composePayAmount = composePayAmount
    }

    fun getPaySignMarketingActivityId(): String? {
        return paySignMarketingActivityId
    }

    fun setPaySignMarketingActivityId(paySignMarketingActivityId: String?) {
        this.paySignMarketingActivityId = paySignMarketingActivityId
    }

    fun getSignPayMarketingActivityId(): String? {
        return signPayMarketingActivityId
    }

    fun setSignPayMarketingActivityId(signPayMarketingActivityId: String?) {
        this.signPayMarketingActivityId = signPayMarketingActivityId
    }

    fun getPaySignMarketingType(): String? {
        return paySignMarketingType
    }

    fun setPaySignMarketingType(paySignMarketingType: String?) {
        this.paySignMarketingType = paySignMarketingType
    }

    fun getSignPayMarketingType(): String? {
        return signPayMarketingType
    }

    fun setSignPayMarketingType(signPayMarketingType: String?) {
        this.signPayMarketingType = signPayMarketingType
    }

    fun getPromptTag(): String? {
        return promptTag
    }

    fun setPromptTag(promptTag: String?) {
        this.promptTag = promptTag
    }

    fun getSignPromptTag(): String? {
        return signPromptTag
    }

    fun setSignPromptTag(signPromptTag: String?) {
        this.signPromptTag = signPromptTag
    }

    fun getPromptTagUrl(): String? {
        return promptTagUrl
    }

    fun setPromptTagUrl(promptTagUrl: String?) {
        this.promptTagUrl = promptTagUrl
    }

    fun getComposePromptTag(): String? {
        return composePromptTag
    }

    fun setComposePromptTag(composePromptTag: String?) {
        this.composePromptTag = composePromptTag
    }

    fun getComposePromptTagUrl(): String? {
        return composePromptTagUrl
    }

    fun setComposePromptTagUrl(composePromptTagUrl: String?) {
        this.composePromptTagUrl = composePromptTagUrl
    }

    /**
     * Only a setter is declared for promoTagPrefix; readers use the public field directly.
     */
    fun setPromoTagPrefix(promoTagPrefix: String?) {
        this.promoTagPrefix = promoTagPrefix
    }

    fun getPayPromoTag(): String? {
        return payPromoTag
    }

    fun setPayPromoTag(payPromoTag: String?) {
        this.payPromoTag = payPromoTag
    }

    fun getPaySignPromoTag(): String? {
        return paySignPromoTag
    }

    fun setPaySignPromoTag(paySignPromoTag: String?) {
        this.paySignPromoTag = paySignPromoTag
    }

    fun getSignPayPromoTag(): String? {
        return signPayPromoTag
    }

    fun setSignPayPromoTag(signPayPromoTag: String?) {
        this.signPayPromoTag = signPayPromoTag
    }

    fun getCommonPromoTag(): String? {
        return commonPromoTag
    }

    fun setCommonPromoTag(commonPromoTag: String?) {
        this.commonPromoTag = commonPromoTag
    }

    fun getPayPromoTagTop(): String? {
        return payPromoTagTop
    }

    fun setPayPromoTagTop(payPromoTagTop: String?) {
        this.payPromoTagTop = payPromoTagTop
    }

    fun getPaySignPromoTagTop(): String? {
        return paySignPromoTagTop
    }

    fun setPaySignPromoTagTop(paySignPromoTagTop: String?) {
        this.paySignPromoTagTop = paySignPromoTagTop
    }

    fun getSignPayPromoTagTop(): String? {
        return signPayPromoTagTop
    }

    fun setSignPayPromoTagTop(signPayPromoTagTop: String?) {
        this.signPayPromoTagTop = signPayPromoTagTop
    }

    fun getCommonPromoTagTop(): String? {
        return commonPromoTagTop
    }

    fun setCommonPromoTagTop(commonPromoTagTop: String?) {
        this.commonPromoTagTop = commonPromoTagTop
    }

    /**
     * Per the field comment, 1 means percentage and 0 absolute value; null means the value was not
     * supplied.
     */
    fun getPromoType(): Int? {
        return promoType
    }

    fun setPromoType(promoType: Int?) {
        this.promoType = promoType
    }

    fun getPaySignPromoType(): Int? {
        return paySignPromoType
    }

    fun setPaySignPromoType(paySignPromoType: Int?) {
        this.paySignPromoType = paySignPromoType
    }

    fun getSignPayPromoType(): Int? {
        return signPayPromoType
    }

    fun setSignPayPromoType(signPayPromoType: Int?) {
        this.signPayPromoType = signPayPromoType
    }

    fun getPayButtonTitle(): String? {
        return payButtonTitle
    }

    fun setPayButtonTitle(payButtonTitle: String?) {
        this.payButtonTitle = payButtonTitle
    }

    fun getPaySignButtonTitle(): String? {
        return paySignButtonTitle
    }

    fun setPaySignButtonTitle(paySignButtonTitle: String?) {
        this.paySignButtonTitle = paySignButtonTitle
    }

    fun getSignPayButtonTitle(): String? {
        return signPayButtonTitle
    }

    fun setSignPayButtonTitle(signPayButtonTitle: String?) {
        this.signPayButtonTitle = signPayButtonTitle
    }

    fun getPayButtonText(): String? {
        return payButtonText
    }

    fun setPayButtonText(payButtonText: String?) {
        this.payButtonText = payButtonText
    }

    fun getPaySignButtonText(): String? {
        return paySignButtonText
    }

    fun setPaySignButtonText(paySignButtonText: String?) {
        this.paySignButtonText = paySignButtonText
    }

    fun getSignPayButtonText(): String? {
        return signPayButtonText
    }

    fun setSignPayButtonText(signPayButtonText: String?) {
        this.signPayButtonText = signPayButtonText
    }

    fun getSignButtonTitle(): String? {
        return signButtonTitle
    }

    fun setSignButtonTitle(signButtonTitle: String?) {
        this.signButtonTitle = signButtonTitle
    }

    fun getAgreementText(): String? {
        return agreementText
    }

    fun setAgreementText(agreementText: String?) {
        this.agreementText = agreementText
    }

    fun getPaySignAgreementGuideText(): String? {
        return paySignAgreementGuideText
    }

    fun setPaySignAgreementGuideText(paySignAgreementGuideText: String?) {
        this.paySignAgreementGuideText = paySignAgreementGuideText
    }

    fun getSignPayAgreementGuideText(): String? {
        return signPayAgreementGuideText
    }

    fun setSignPayAgreementGuideText(signPayAgreementGuideText: String?) {
        this.signPayAgreementGuideText = signPayAgreementGuideText
    }

    fun getComposeText(): String? {
        return composeText
    }

    fun setComposeText(composeText: String?) {
        this.composeText = composeText
    }

    /**
     * Unlike most server flags here, signState is a non-null Boolean defaulting to false, so a
     * missing value cannot be told apart from false.
     */
    fun getSignState(): Boolean {
        return signState
    }

    fun setSignState(signState: Boolean) {
        this.signState = signState
    }

    fun getAgreementChannelCode(): String? {
        return agreementChannelCode
    }

    fun setAgreementChannelCode(agreementChannelCode: String?) {
        this.agreementChannelCode = agreementChannelCode
    }

    fun getAlipayOperationInfo(): String? {
        return alipayOperationInfo
    }

    fun setAlipayOperationInfo(alipayOperationInfo: String?) {
        this.alipayOperationInfo = alipayOperationInfo
    }

    fun getPreConsultId(): String? {
        return preConsultId
    }

    fun setPreConsultId(preConsultId: String?) {
        this.preConsultId = preConsultId
    }

    fun getAgreementOperationInfo(): String? {
        return agreementOperationInfo
    }

    fun setAgreementOperationInfo(agreementOperationInfo: String?) {
        this.agreementOperationInfo = agreementOperationInfo
    }

    fun getChannelOperationInfoExt(): String? {
        return channelOperationInfoExt
    }

    fun setChannelOperationInfoExt(channelOperationInfoExt: String?) {
        this.channelOperationInfoExt = channelOperationInfoExt
    }

    fun getInstallExtendInfo(): InstallExtendInfo? {
        return installExtendInfo
    }

    fun setInstallExtendInfo(installExtendInfo: InstallExtendInfo?) {
        this.installExtendInfo = installExtendInfo
    }

    fun getSupportOpenHelloHuabeiMonthly(): Boolean? {
        return supportOpenHelloHuabeiMonthly
    }

    fun setSupportOpenHelloHuabeiMonthly(supportOpenHelloHuabeiMonthly: Boolean?) {
        this.supportOpenHelloHuabeiMonthly = supportOpenHelloHuabeiMonthly
    }

    fun getOpenHelloHuabeiMonthlyGuide(): String? {
        return openHelloHuabeiMonthlyGuide
    }

    fun setOpenHelloHuabeiMonthlyGuide(openHelloHuabeiMonthlyGuide: String?) {
        this.openHelloHuabeiMonthlyGuide = openHelloHuabeiMonthlyGuide
    }

    fun getContractTemplateList(): List<ContractTemplate>? {
        return contractTemplateList
    }

    fun setContractTemplateList(contractTemplateList: List<ContractTemplate>?) {
        this.contractTemplateList = contractTemplateList
    }

    fun getDialogUrl(): String? {
        return dialogUrl
    }

    fun setDialogUrl(dialogUrl: String?) {
        this.dialogUrl = dialogUrl
    }

    /**
     * Nullable, so callers have three cases to handle: true, false and not sent.
     */
    fun getNeedGuideBindingCard(): Boolean? {
        return needGuideBindingCard
    }

    fun setNeedGuideBindingCard(needGuideBindingCard: Boolean?) {
        this.needGuideBindingCard = needGuideBindingCard
    }

    fun getGuideBindingCardTitle(): String? {
        return guideBindingCardTitle
    }

    fun setGuideBindingCardTitle(guideBindingCardTitle: String?) {
        this.guideBindingCardTitle = guideBindingCardTitle
    }

    fun getGuideBindingCardText(): String? {
        return guideBindingCardText
    }

    fun setGuideBindingCardText(guideBindingCardText: String?) {
        this.guideBindingCardText = guideBindingCardText
    }

    fun getSignSettleBalTextAfterBindCard(): String? {
        return signSettleBalTextAfterBindCard
    }

    fun setSignSettleBalTextAfterBindCard(signSettleBalTextAfterBindCard: String?) {
        this.signSettleBalTextAfterBindCard = signSettleBalTextAfterBindCard
    }

    fun getPromoDesc(): String? {
        return promoDesc
    }

    fun setPromoDesc(promoDesc: String?) {
        this.promoDesc = promoDesc
    }

    fun getPayType(): String? {
        return payType
    }

    fun setPayType(payType: String?) {
        this.payType = payType
    }

    fun getPayTypeDesc(): String? {
        return payTypeDesc
    }

    fun setPayTypeDesc(payTypeDesc: String?) {
        this.payTypeDesc = payTypeDesc
    }

    fun getPayChannelTag(): String? {
        return payChannelTag
    }

    fun setPayChannelTag(payChannelTag: String?) {
        this.payChannelTag = payChannelTag
    }

    /**
     * isSupportComposePay does not read this switch; it uses supportCompose together with the
     * app-side check.
     */
    fun getComposePaySwitch(): Boolean? {
        return composePaySwitch
    }

    fun setComposePaySwitch(composePaySwitch: Boolean?) {
        this.composePaySwitch = composePaySwitch
    }

    /**
     * Changes the row type after construction; whatever is set here is exactly what getItemType
     * reports.
     */
    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    /**
     * Implements MultiItemEntity. BaseRecyclerViewAdapterHelper's multi-item adapters call this to
     * pick the layout registered for the returned type.
     */
    override fun getItemType(): Int {
        return itemType
    }

    /**
     * 是否是余额支付
     */
    fun isBalanceChannel(): Boolean {
        // True when channelCode equals the code of any of the three balance constants. Kotlin ==
        // on strings compares content, so a code read from JSON matches even though it is a
        // different String instance.
        return channelCode == PayTypeEnum.BALANCE_PAY.channelCode
                || channelCode == PayTypeEnum.BALANCE_PAY_020.channelCode
                || channelCode == PayTypeEnum.BALANCE_PAY_1601.channelCode
    }

    /**
     * 是否是推荐渠道（支付宝或小程序渠道）
     */
    fun isRecommendChannel(): Boolean {
        // True for either of the two listed codes, or for any channel whose indirectAppId is
        // non-empty, whatever its code. TextUtils.isEmpty treats both null and "" as empty, so an
        // unlisted code with indirectAppId "abc" returns true.
        return channelCode == PayTypeEnum.ALI_PAY.channelCode
                || channelCode == PayTypeEnum.UMS_PP_PAY_ALI_MINI_PROGRAM.channelCode
                || !TextUtils.isEmpty(indirectAppId)
    }

    /**
     * 是否是hello月付渠道
     */
    fun isHBYueFuChannel(): Boolean {
        // Both hello monthly codes count; the same two codes also have their own branches in
        // appSupportComposePay.
        return channelCode == PayTypeEnum.HELLO_MONTH.channelCode
                || channelCode == PayTypeEnum.HELLO_MONTH_PAY_AND_SIGN.channelCode
    }

    /**
     * 是否是芝麻APSO渠道
     */
    fun isZhiMaAPSOChannel(): Boolean {
        // A single-code test; the same constant also appears as a branch in appSupportComposePay.
        return channelCode == PayTypeEnum.ZHIMA_APSO.channelCode
    }

    /**
     * Decides in a fixed order whether the balance covers payMoney. A non-balance channel passes
     * at once; next, a non-null server flag balanceEnough decides; only then is accountBalance
     * compared numerically with payMoney, which is expected as a decimal string.
     */
    fun isBalanceEnough(payMoney: String): Boolean {
        // Any channel that is not a balance channel returns true without looking at payMoney, so a
        // caller can run this over every row and only balance rows can fail.
        if (!isBalanceChannel()) {
            return true
        }
        // The server answer wins in both directions: balanceEnough = false returns false even when
        // accountBalance would cover payMoney, and true returns true even when it would not.
        balanceEnough?.let {
            return it
        }

        // A payMoney that PayNumUtils.isLegalNum rejects gives false before any BigDecimal is
        // built.
        if (!PayNumUtils.isLegalNum(payMoney)) {
            return false
        }
        // Kotlin's >= on BigDecimal calls compareTo, so scale is ignored: a balance of "10.0"
        // against a payment of "10.00" counts as equal and returns true, while "9.99" against "10"
        // returns false. A null accountBalance is read as "0", so any positive payment then
        // returns false.
        return try {
            val legalNumPay = BigDecimal(payMoney)
            BigDecimal(accountBalance ?: "0") >= legalNumPay
        } catch (e: Exception) {
            // Reached when BigDecimal cannot parse accountBalance or payMoney; the stack trace is
            // printed and the balance counts as not enough.
            e.printStackTrace()
            false
        }
    }

    /**
     * 是否支持组合支付
     * 1、该渠道是否支持组合
     * 2、app端是否支持组合
     */
    fun isSupportComposePay(): Boolean {
        // Both conditions must hold. Example: the server sends supportCompose = true, but the code
        // is unlisted and userName and indirectAppId are both empty, so the result is false; with
        // supportCompose false, the app-side check is not even run.
        return supportCompose && appSupportComposePay()
    }


    /**
     * 判定app端是否支持该渠道的组合支付，未知渠道仅小程序支付支持组合
     */
    private fun appSupportComposePay(): Boolean {
        // Maps channelCode to the supportCompose flag of the PayTypeEnum constant with the same
        // code, so app-side support is configured per constant in PayTypeEnum, not here. Branches
        // are tried from top to bottom and the first equal code wins. An unlisted code falls to
        // the final branch, which allows compose only when userName or indirectAppId is non-empty;
        // for example, userName null and indirectAppId "" gives false. A new channel therefore
        // needs its own branch here, or it gets this fallback.
        return when (channelCode) {
            //支付宝
            ALI_NO_PWD_PAY.channelCode -> ALI_NO_PWD_PAY.supportCompose
            // ALI_PAY is also one of the two codes that isRecommendChannel treats as recommended.
            ALI_PAY.channelCode -> ALI_PAY.supportCompose
            ALI_PAY_WITH_NBCB.channelCode -> ALI_PAY_WITH_NBCB.supportCompose

            //微信
            WECHAT_PAY.channelCode -> WECHAT_PAY.supportCompose
            WX_PAY_AND_SIGN.channelCode -> WX_PAY_AND_SIGN.supportCompose

            // 支付宝花呗
            HUABEIPRE_PAY.channelCode -> HUABEIPRE_PAY.supportCompose
            HUABEI_PAY_AND_SIGN.channelCode -> HUABEI_PAY_AND_SIGN.supportCompose

            //银行卡
            CUQ_PAY.channelCode -> CUQ_PAY.supportCompose
            CCB_BANK_PAY.channelCode -> CCB_BANK_PAY.supportCompose
            CMB_PAY.channelCode -> CMB_PAY.supportCompose

            //聚合支付
            UMS_PP_PAY_ALI_MINI_PROGRAM.channelCode -> UMS_PP_PAY_ALI_MINI_PROGRAM.supportCompose
            // UMS_PP_PAY_ALI_MINI_PROGRAM is the other code that isRecommendChannel treats as
            // recommended.
            BOB_PAY.channelCode -> BOB_PAY.supportCompose

            JD_PAY.channelCode -> JD_PAY.supportCompose
            DY_PAY.channelCode -> DY_PAY.supportCompose

            // For any listed code, the constant's flag decides even when userName or indirectAppId
            // is set, so the mini-program fallback never applies to these codes.
            CUQ_NO_PWD_PAY.channelCode -> CUQ_NO_PWD_PAY.supportCompose
            WX_MINI_PROGRAM_LKL.channelCode -> WX_MINI_PROGRAM_LKL.supportCompose
            UPCQP_PAY.channelCode -> UPCQP_PAY.supportCompose
            DY_PAY_AND_SIGN.channelCode -> DY_PAY_AND_SIGN.supportCompose
            DY_SIGN_IN_PAY.channelCode -> DY_SIGN_IN_PAY.supportCompose
            DY_SIGN_MIX.channelCode -> DY_SIGN_MIX.supportCompose

            // These two branches cover the same codes that isHBYueFuChannel tests for.
            HELLO_MONTH.channelCode -> HELLO_MONTH.supportCompose
            HELLO_MONTH_PAY_AND_SIGN.channelCode -> HELLO_MONTH_PAY_AND_SIGN.supportCompose

            BCM_PAY.channelCode -> BCM_PAY.supportCompose
            // This branch compares the same channelCode that isZhiMaAPSOChannel checks.
            ZHIMA_APSO.channelCode -> ZHIMA_APSO.supportCompose
            else -> !userName.isNullOrEmpty() || !indirectAppId.isNullOrEmpty()
        }
    }


}
