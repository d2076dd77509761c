/*
 * Builds the pay-type-list request for three cashier flows, and for the standard cashier also
 * sends it to the pay service. Each builder sets business type, location, scene, SDK version and
 * an actionOrigin tag. Each then picks one of two order forms: a single waitPayGuid for exactly
 * one order, or a voucherNos list of guids for zero or several orders. getPayChannelForNet builds
 * its request through getRequestByOldStandardCashier, makes the call on the IO scheduler and hands
 * success, failure or login expiry to the caller's lambdas on the main thread. The object keeps no
 * state; location fallbacks are read from InitDataHolder.
 */
package com.cytavel.allpay.paycomponent.helper

import android.app.Activity
import android.content.Context

import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.base.net.PayBaseService
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.init.PayDataHolder
import com.cytavel.allpay.paycomponent.PayChannelDataTransfer
import com.cytavel.allpay.paycomponent.model.api.NewPayTypeListRequest
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeData
import com.cytavel.allpay.utils.SystemUtils
import com.cytavel.networking.http.core.callback.ApiObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object PayTypeListRequestHelper {

    /**
     * 集合订单请求
     * @param payList 待支付订单集合,只有一个订单时使用其GUID作为waitPayGuid,否则作为voucherNos
     */
    @JvmStatic
    fun getRequestByAgent(
        context: Context?,
        businessType: String? = "",
        adCode: String? = "",
        cityCode: String? = "",
        businessScene: String? = "",
        payList: List<OrderInfoBean>,
        waitPayGuid: String = "",
        orderId: String = "",
        checkAliInstall:Boolean = false
    ): NewPayTypeListRequest {
        return NewPayTypeListRequest().apply {
            this.adCode = adCode
            this.cityCode = cityCode
            this.businessType = businessType
            this.scene = businessScene
            this.currentSdkVersion = PayDataHolder.CURRENT_SDKVERSION
            this.actionOrigin = "DefaulterCashier"

            // The passed waitPayGuid and orderId are applied first. With exactly one order in
            // payList, the guid from that order then overwrites the passed waitPayGuid, so the
            // passed value only survives when payList has zero or several orders.
            if (waitPayGuid.isNotEmpty()){
                this.waitPayGuid = waitPayGuid
            }
            if (orderId.isNotEmpty()){
                this.orderId = orderId
            }

            // An empty payList takes the else branch and sends an empty voucherNos. For example,
            // orders with guids A and B give voucherNos [A, B] and leave waitPayGuid as passed in.
            if (payList.size == 1) {
                this.waitPayGuid = payList[0].guid
            } else {
                this.voucherNos = payList.map { it.guid }
            }

            // When checkAliInstall is false, alipayInstallFlag keeps whatever
            // NewPayTypeListRequest holds by default. When it is true, the flag is "1" if the
            // Alipay app is detected and "0" otherwise.
            if (checkAliInstall)
                alipayInstallFlag = if (SystemUtils.isAliPayInstall(context)) "1" else "0"
        }
    }

    /**
     * 拼单收银明细查询请求数据
     * @param orderList 待支付订单集合,只有一个订单时使用其GUID和订单号,否则GUID作为voucherNos
     * @param useClientBizType 是否用后台配置的多业务类型
     * @param defaultChannelSetting 需要特殊处理的渠道集合
     */
    @JvmStatic
    fun getRequestByPayChannelView(
        context: Context,
        amount: String? = "",
        businessType: String? = "",
        businessScene: String? = "",
        orderList: List<OrderInfoBean>,
        defaultChannelSetting: String? = "",
        useClientBizType: String? = "N",
        isNetHasProduct: String?,
        selectBundleSale: String?
    ): NewPayTypeListRequest {
        return NewPayTypeListRequest().apply {
            this.useClientBizType = useClientBizType
            this.businessType = businessType
            // This builder takes no location from its caller. If appConfig or locationInfo is
            // null, adCode and cityCode are sent as null.
            this.adCode = InitDataHolder.appConfig?.locationInfo?.adcode
            this.cityCode = InitDataHolder.appConfig?.locationInfo?.cityCode
            this.scene = businessScene
            this.currentSdkVersion = PayDataHolder.CURRENT_SDKVERSION
            this.hasBundleSaleInfo = isNetHasProduct
            this.actionOrigin = "DefaulterCashier"
            this.amount = amount
            this.selectBundleSale = selectBundleSale

            // One order sends both its guid and its orderId. Zero or several orders send only
            // their guids in voucherNos, with no orderId and no waitPayGuid.
            when (orderList.size) {
                1 -> {
                    waitPayGuid = orderList[0].guid
                    orderId = orderList[0].orderId
                }
                else -> {
                    this.voucherNos = orderList.map { it.guid }
                }
            }

            // extraInfos is filled only when defaultChannelSetting has non-whitespace text; null,
            // empty or blank settings leave it unchanged.
            if (!defaultChannelSetting.isNullOrBlank()) {
                this.extraInfos = PayChannelDataTransfer.getPayChannelRequestExtraData(defaultChannelSetting)
            }

            this.alipayInstallFlag = if (SystemUtils.isAliPayInstall(context)) "1" else "0"
        }
    }


    //region ===========调用第三方组件 获取可用支付渠道 Api==========

    /**
     * 调用第三方组件 获取可用支付渠道
     */
    @JvmStatic
    fun getPayChannelForNet(
        context: Activity,
        request: StandardCashierRequest,
        onSuccess: (PayTypeData) -> Unit,
        onFailed: (errorCode: Int, errorMsg: String?) -> Unit,
        notLoginOrTokenInvalid: () -> Unit,
    ) {
        // request.payList!! throws a NullPointerException before any network call if the request
        // carries no payList.
        PayBaseNetClient.getService(PayBaseService::class.java)
            .checkPayTypeList(
                getRequestByOldStandardCashier(
                    context = context,
                    businessType = request.businessType,
                    adCode = request.adCode,
                    cityCode = request.cityCode,
                    businessScene = request.businessScene,
                    payList = request.payList!!,
                    defaultChannelSetting = request.defaultChannelSetting,
                    extension = request.paramsExt,
                    tenantId = request.tenantId
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<PayTypeData>() {

                // super runs before the caller's lambda, so ApiObserver's own handling of the
                // result happens first; the same order holds for failure and login expiry.
                override fun onApiSuccess(data: PayTypeData) {
                    super.onApiSuccess(data)
                    onSuccess(data)
                }

                override fun onApiFailed(code: Int, msg: String?) {
                    super.onApiFailed(code, msg)
                    onFailed(code, msg)
                }

                override fun notLoginOrTokenInvalid() {
                    super.notLoginOrTokenInvalid()
                    // 调用参数回调,而不是当前方法本身
                    notLoginOrTokenInvalid.invoke()
                }
            })
    }


    /**
     * 标准收银台请求的请求参数
     */
    @JvmStatic
    fun getRequestByOldStandardCashier(
        context: Activity,
        businessType: String? = "",
        adCode: String? = "",
        cityCode: String? = "",
        businessScene: String? = "",
        payList: List<OrderInfoBean>,
        defaultChannelSetting: String? = "",
        extension: Map<String, Any>?,
        tenantId: String?
    ): NewPayTypeListRequest {
        return NewPayTypeListRequest().apply {
            this.businessType = businessType
            // A non-blank caller value wins; otherwise the config adcode is used, and then an
            // empty string. For example, adCode " " with a configured adcode sends the configured
            // one, so this field is never null here. cityCode below follows the same rule.
            this.adCode =
                if (adCode.isNullOrBlank()) InitDataHolder.appConfig?.locationInfo?.adcode ?: "" else adCode
            this.cityCode =
                if (cityCode.isNullOrBlank()) InitDataHolder.appConfig?.locationInfo?.cityCode ?: "" else cityCode
            this.scene = businessScene
            this.currentSdkVersion = PayDataHolder.CURRENT_SDKVERSION
            //region StandardCashier
            //设置为标准收银台
            this.actionOrigin = "StandardCashier"
            //endregion

            if (payList.size == 1) {
                this.waitPayGuid = payList[0].guid
                this.orderId = payList[0].orderId
            } else {
                this.voucherNos = payList.map { it.guid }
            }

            if (!defaultChannelSetting.isNullOrBlank()) {
                this.extraInfos = PayChannelDataTransfer.getPayChannelRequestExtraData(defaultChannelSetting)
            }

            this.alipayInstallFlag = if (SystemUtils.isAliPayInstall(context)) "1" else "0"

            // extension is replaced only when non-null, while tenantId is assigned even when it is
            // null.
            if (null != extension) {
                this.extension = extension
            }
            this.tenantId = tenantId
        }
    }

    //endregion ===========调用第三方组件 获取可用支付渠道 Api==========
}
