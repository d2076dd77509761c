/*
 * Static entry points for the payment SDK: configuration, cashier dialogs, silent and signed
 * payments, and password-free contract operations. init stores the config in InitDataHolder, and
 * the default adCode and cityCode parameters are read from it on every call, so calls made before
 * init get null defaults. Cashier methods build a StandardCashierRequest and show it through
 * StandardCashierDialogHelper on the main thread. Signing calls create a fresh
 * SignContractManager, attach the listener, then start one operation, while the other payment
 * calls hand off to HBPayCore.
 */
package com.cytavel.allpay

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.cytavel.allpay.agentpay.HBPayCore
import com.cytavel.allpay.base.model.entity.CashierCustomUIModel
import com.cytavel.allpay.base.model.entity.CashierZhiMaAPSOModel
import com.cytavel.allpay.freeze.FreezeModel
import com.cytavel.allpay.init.AllPayConfig
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.StandardCashierDialogHelper
import com.cytavel.allpay.paycomponent.listener.AggregateResultListener
import com.cytavel.allpay.paycomponent.listener.CloseCashierDeskCallback
import com.cytavel.allpay.paycomponent.listener.PayResultDetailCallback
import com.cytavel.allpay.paycomponent.manager.CashierDialogManager
import com.cytavel.allpay.paycomponent.model.api.StandardCashierRequest
import com.cytavel.allpay.paycomponent.model.entity.AllPayCoreModel
import com.cytavel.allpay.paycomponent.model.entity.CloseCashierModel
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayWithSignModel
import com.cytavel.allpay.paycomponent.model.entity.PayWithSignModelV2
import com.cytavel.allpay.paycomponent.model.entity.PayWithoutUIModel
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.SignContractManager
import com.cytavel.allpay.sign.model.entity.CreateOrderOfZhiMaPayAfterUseBean
import com.cytavel.allpay.sign.model.entity.SettleBalanceSignModel
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.model.entity.UnSignContractBean
import com.cytavel.allpay.sign.model.entity.UnSignDetainBean
import com.cytavel.allpay.sign.model.entity.WxPayScoreConfirmJLModel
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.ThreadUtils
import kotlin.jvm.JvmStatic

/**
 * A singleton whose only shared state is the config written by init; every other method builds its
 * own helper per call.
 */
object HelloAllPay {

    /**
     * 初始化支付
     */
    @JvmStatic
    fun init(context: Context, helloAllPayConfig: AllPayConfig) {
        // The config lives in InitDataHolder, so a second init call replaces it for all later
        // calls, including the default location parameters of the createPay overloads.
        InitDataHolder.appConfig = helloAllPayConfig
    }

    /**
     * Forwards to the overload below with needSpecialPay fixed to false, so both list-based
     * variants reach the same dialog path.
     */
    @JvmStatic
    @Deprecated(message = "即将不再支持本方法，请使用createAllPay方法")
    fun createPay(
        context: Activity,
        businessType: String,
        businessScene: String,
        payMoney: String,
        payList: List<OrderInfoBean>,
        adCode: String? = InitDataHolder.appConfig?.locationInfo?.adcode,
        cityCode: String? = InitDataHolder.appConfig?.locationInfo?.cityCode,
        listener: AggregateResultListener,
    ) = createPay(
        context, businessType, businessScene, payMoney, payList, false, adCode, cityCode, listener
    )

    @JvmStatic
    @Deprecated(message = "即将不再支持本方法，请使用createAllPay方法")
    fun createPay(
        context: Activity,
        businessType: String,
        businessScene: String,
        payMoney: String,
        payList: List<OrderInfoBean>,
        needSpecialPay: Boolean? = false,
        adCode: String? = InitDataHolder.appConfig?.locationInfo?.adcode,
        cityCode: String? = InitDataHolder.appConfig?.locationInfo?.cityCode,
        listener: AggregateResultListener,
    ) {
        // Every deprecated createPay overload ends here, so they all get the same fixed
        // creditModel and no title or custom UI.
        supportDeprecatedMethodShowNewPayDialog(
            context,
            businessType,
            businessScene,
            payMoney,
            payList,
            needSpecialPay,
            adCode,
            cityCode,
            listener
        )
    }

    @Deprecated(message = "即将不再支持本方法，请使用createAllPay方法")
    @JvmStatic
    fun createPay(
        context: Activity,
        businessType: String,
        businessScene: String,
        payMoney: String,
        orderInfoBean: OrderInfoBean,
        needSpecialPay: Boolean? = false,
        adCode: String? = InitDataHolder.appConfig?.locationInfo?.adcode,
        cityCode: String? = InitDataHolder.appConfig?.locationInfo?.cityCode,
        listener: AggregateResultListener,
    ) {
        // Wraps the single order in a one-element list so it can take the same list-based path as
        // the other overloads.
        val payList = ArrayList<OrderInfoBean>()
        payList.add(orderInfoBean)
        supportDeprecatedMethodShowNewPayDialog(
            context,
            businessType,
            businessScene,
            payMoney,
            payList,
            needSpecialPay,
            adCode,
            cityCode,
            listener
        )
    }

    @Deprecated(message = "过时", level = DeprecationLevel.WARNING)
    @JvmStatic
    fun applyForSignAndGrant(
        context: Activity,
        businessType: String,
        signChannel: String,
        creditModel: String,
        payMoney: String,
        payList: List<OrderInfoBean>,
        listener: AggregateResultListener,
    ) {
        // Passed straight to HBPayCore with no main-thread switch, unlike the cashier dialog
        // methods.
        HBPayCore.applyForSignAndGrant(
            context,
            businessType,
            signChannel,
            creditModel,
            payMoney,
            payList,
            listener
        )
    }

    @JvmStatic
    @Deprecated(message = "使用 payWithSign 传入PayWithSignModelV2")
    fun payWithSign(
        context: Activity,
        payWithSignModel: PayWithSignModel,
        listener: AggregateResultListener,
    ) {
        HBPayCore.payWithSign(context, payWithSignModel, listener)
    }

    @JvmStatic
    fun createAllPay(
        context: Activity,
        allPayCoreModel: AllPayCoreModel,
        callback: PayResultDetailCallback,
    ) {
        // The cast routes the call to the AggregateResultListener overload below, so both entry
        // points share one request-building path.
        createAllPay(context, allPayCoreModel, callback as AggregateResultListener)
    }

    @JvmStatic
    fun createAllPay(
        context: Activity,
        allPayCoreModel: AllPayCoreModel,
        listener: AggregateResultListener,
    ) = runOnMainThread(context) {
        // A null default channel setting is sent as an empty string rather than null, and a
        // present one as its JSON text.
        val defaultChannelSetting =
            if (allPayCoreModel.getDefaultChannelSetting() != null) JsonUtils.toJson(
                allPayCoreModel.getDefaultChannelSetting()
            ) else ""
        // The request is filled, the listener is attached and then the dialog is shown, all inside
        // runOnMainThread, so when the caller is off the main thread this method returns before
        // the dialog appears.
        StandardCashierDialogHelper(
            context, StandardCashierRequest().apply {
                businessType = allPayCoreModel.getBusinessType()
                businessScene = allPayCoreModel.getBusinessScene()
                payMoney = allPayCoreModel.getPayMoney()
                payList = allPayCoreModel.getOrderInfoBean()
                needSpecialPay = allPayCoreModel.getNeedSpecialPay()
                adCode = allPayCoreModel.getAdCode()
                cityCode = allPayCoreModel.getCityCode()
                paramsExt = allPayCoreModel.getExtras()
                this.defaultChannelSetting = defaultChannelSetting
                title = allPayCoreModel.getTitle()
                subTitle = allPayCoreModel.getSubTitle()
                frontPageId = allPayCoreModel.getFrontPageId()
                tenantId = allPayCoreModel.getTenantId()
                // Entries with null values are dropped from the custom UI map, then the map is
                // turned into JSON and parsed back into a typed CashierCustomUIModel, so map keys
                // must match that model's fields to take effect.
                customUI = JsonUtils.fromJson(JsonUtils.toJson(
                    allPayCoreModel.getCustomUI()?.filter { it.value != null }
                ), CashierCustomUIModel::class.java)
                // Same map-to-model conversion as customUI, here producing a
                // CashierZhiMaAPSOModel.
                zhimaApso = JsonUtils.fromJson(JsonUtils.toJson(
                    allPayCoreModel.getZhimaApso()?.filter { it.value != null }
                ), CashierZhiMaAPSOModel::class.java)

                tenantId = allPayCoreModel.getTenantId()
            }).setOnPayResultListener(listener).showPayDialog()
    }


    /**
     * 取消支付(关闭收银台弹框)
     */
    fun closeCashierDesk(model: CloseCashierModel, callback: CloseCashierDeskCallback) {
        // No Activity is passed here, so ThreadUtils handles the main-thread hop; without
        // @JvmStatic, Java callers reach this method through INSTANCE.
        ThreadUtils.runOnMainThread {
            CashierDialogManager.closeDialog(model, callback)
        }
    }


    /**
     * 无感知支付
     */
    @JvmStatic
    fun payWithoutUI(
        context: Activity,
        payWithoutUIModel: PayWithoutUIModel,
        listener: AggregateResultListener,
    ) {
        // Goes straight to HBPayCore, which decides the flow without showing the cashier dialog;
        // no thread switch is made here.
        HBPayCore.payWithoutUI(context, payWithoutUIModel, listener)
    }

    @JvmStatic
    fun payWithSign(
        context: Activity,
        payWithSignModel: PayWithSignModelV2,
        listener: AggregateResultListener,
    ) {
        // Shares its name with the deprecated payWithSign, and the overload is chosen by the model
        // type, PayWithSignModelV2 here.
        HBPayCore.payWithSign(context, payWithSignModel, listener)
    }

    @JvmStatic
    fun signContractWithoutPassword(
        context: Activity,
        signContractBean: SignContractBean,
        onSignResultListener: OnSignResultListener,
    ) {
        // A new manager is made per call, and the bean and listener are set inside apply before
        // startSign runs, so the operation starts with both in place.
        SignContractManager(context).apply {
            setSignContractBean(signContractBean)
            setListener(onSignResultListener)
        }.startSign()
    }

    @JvmStatic
    fun unSignContractWithoutPassword(
        context: Activity,
        unSignContractBean: UnSignContractBean,
        onSignResultListener: OnSignResultListener,
    ) {
        // Same order as signing: the unsign bean and listener are set first, then startUnSign runs
        // on this fresh manager.
        SignContractManager(context).apply {
            setUnSignContractBean(unSignContractBean)
            setListener(onSignResultListener)
        }.startUnSign()
    }

    @JvmStatic
    fun createOrderOfZhiMaPayAfterUse(
        context: Activity,
        createOrderOfZmPau: CreateOrderOfZhiMaPayAfterUseBean,
        onSignResultListener: OnSignResultListener,
    ) {
        // The order bean must be set before createOrderOfZhiMaPayAfterUse runs, because that call
        // takes no arguments.
        SignContractManager(context).apply {
            setCreateOrderOfZmPau(createOrderOfZmPau)
            setListener(onSignResultListener)
        }.createOrderOfZhiMaPayAfterUse()
    }

    @JvmStatic
    fun authFreeze(
        context: Activity,
        freezeModel: FreezeModel,
        listener: OnSignResultListener,
    ) {
        // Only the listener goes through a setter; the freeze model is passed directly to
        // preAuthFreeze.
        SignContractManager(context).apply {
            setListener(listener)
        }.preAuthFreeze(
            freezeModel
        )
    }

    @JvmStatic
    fun startSettleBalanceSign(
        context: Activity,
        settleBalanceSignModel: SettleBalanceSignModel,
        onSignResultListener: OnSignResultListener,
    ) {
        // The listener is set on a fresh manager, and the settle-balance model is given as an
        // argument to the start call.
        SignContractManager(context).apply {
            setListener(onSignResultListener)
        }.startSettleBalanceSign(settleBalanceSignModel)
    }

    @JvmStatic
    fun wxPayScoreConfirmJL(
        context: Activity,
        model: WxPayScoreConfirmJLModel,
        listener: OnSignResultListener,
    ) {
        // Same pattern: the listener is set first, then the model goes directly to
        // wxPayScoreConfirmJL.
        SignContractManager(context).apply {
            setListener(listener)
        }.wxPayScoreConfirmJL(
            model
        )
    }

    @JvmStatic
    fun startUnSignDetain(
        context: Activity,
        model: UnSignDetainBean,
        listener: OnSignResultListener,
    ) {
        // The listener is attached before startUnSignDetain runs, so results from this manager
        // reach the caller.
        SignContractManager(context).apply {
            setListener(listener)
        }.startUnSignDetain(model)
    }

    /**
     * Builds a smaller request than createAllPay: only the basic order fields plus creditModel
     * hard-coded to "normal"; title, extras, tenant and custom UI stay at their request defaults.
     */
    private fun supportDeprecatedMethodShowNewPayDialog(
        context: Activity,
        businessType: String,
        businessScene: String,
        payMoney: String,
        payList: List<OrderInfoBean>,
        needSpecialPay: Boolean?,
        adCode: String?,
        cityCode: String?,
        listener: AggregateResultListener,
    ) = runOnMainThread(context) {
        StandardCashierDialogHelper(
            context, StandardCashierRequest().apply {
                this.businessType = businessType
                this.businessScene = businessScene
                this.payMoney = payMoney
                this.payList = payList
                this.needSpecialPay = needSpecialPay
                this.adCode = adCode
                this.cityCode = cityCode
                creditModel = "normal"
            }).setOnPayResultListener(listener).showPayDialog()
    }

    /**
     * Compares the main looper's thread with the current one: on the main thread the block runs
     * inline before returning, otherwise it is posted through the Activity and runs later.
     */
    private fun runOnMainThread(context: Activity, run: () -> Unit) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            run()
        } else {
            // The Activity passed by the caller is used only to reach the UI thread, so it must
            // belong to the running app for the posted block to run.
            context.runOnUiThread {
                run()
            }
        }
    }

}
