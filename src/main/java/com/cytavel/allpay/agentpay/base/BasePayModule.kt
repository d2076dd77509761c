/*
 * Base class for a payment channel module that launches a payment from a host Activity and then
 * asks the server for the order's status before reporting one final result to an IAllPayListener.
 * A subclass implements startPay, which doPay runs only when isSupportPay allows it. Once the
 * payer comes back, getPayResult runs a single check, while getPayResultByType polls with a
 * QueryConfig for either the compose-pay or the normal flow. The isRequestOrderStatusIng flag
 * keeps queries from overlapping and holds back result callbacks while a query is in flight.
 * callbackSuccess and callbackFailed clear the listener, so only the first result reaches it.
 */
package com.cytavel.allpay.agentpay.base

import android.app.Activity
import android.os.Bundle
import com.cytavel.allpay.agentpay.R
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.agentpay.listener.IAllPayListener
import com.cytavel.allpay.agentpay.listener.IChannelResultListener
import com.cytavel.allpay.agentpay.utils.PayErrorTypeTransfer
import com.cytavel.allpay.base.ability.FLModuleAbility
import com.cytavel.allpay.base.ability.FLModuleDelegate
import com.cytavel.allpay.base.dialog.PayLoading
import com.cytavel.allpay.base.helper.CheckOrderStatusHelper
import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.base.listener.PayAppLifeCycleObserver
import com.cytavel.allpay.base.model.QueryOrderErrorTypes
import com.cytavel.allpay.base.model.api.QueryOrderRequest
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.entity.QueryConfig
import com.cytavel.allpay.paycomponent.model.entity.ComponentData
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeBean
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.AllQueryConfigHelper
import com.cytavel.allpay.utils.isClose
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

abstract class BasePayModule(
        @JvmField var mActivity: Activity
): FLModuleAbility {

    var params: Bundle? = null
    var channelData: PayTypeBean? = null
    var listener: IAllPayListener? = null
    var extension: Map<String, Any>? = null

    /**
     * Single tracking delegate for the module's lifetime; delegate exposes it and setFLListener
     * replaces its listener, so both always refer to the same object.
     */
    private val flTrackDelegate = FLModuleDelegate()

    @JvmField
    var iChannelResultListener: IChannelResultListener? = null

    @JvmField
    var componentData: ComponentData? = null

    /**
     * 是否为先吊起支付
     */
    var isComposePay: Boolean = false

    /**
     * 先吊起支付场合的 balance channelCode
     */
    var composeBalanceChannelCode: String? = null

    /**
     * Backs FLModuleAbility, whose query and exit events go through this delegate and so reach the
     * listener set by setFLListener.
     */
    override val delegate: FLModuleDelegate
        get() = flTrackDelegate

    abstract fun startPay(params: Bundle?)

    /**
     * params must be set through setPayParams first, because the non-null assertion throws when it
     * is still null.
     */
    open fun doPay() {
        if (!isSupportPay()) return
        startPay(params!!)
    }

    /**
     * 是否支持拉起 pay 端
     *
     * 只有 [isSupportPay] == true 才会调起 [startPay]
     */
    open fun isSupportPay() = true

    fun setPayChannelData(channelData: PayTypeBean?) {
        this.channelData = channelData
    }

    fun setPayParams(params: Bundle?) {
        this.params = params
    }

    fun setPayListener(listener: IAllPayListener?) {
        this.listener = listener
    }

    fun setChannelResultListener(iChannelResultListener: IChannelResultListener?) {
        this.iChannelResultListener = iChannelResultListener
    }

    fun setFLListener(listener: FLModuleListener?) {
        flTrackDelegate.flListener = listener
    }

    /**
     * Registers on the whole Application so events are seen across activities; the observer
     * unregisters itself once mActivity is destroyed.
     */
    fun registerAppLife() {
        mActivity.application?.registerActivityLifecycleCallbacks(observer)
    }

    fun unregisterAppLifeCycle() {
        mActivity.application?.unregisterActivityLifecycleCallbacks(observer)
    }

    /**
     * Forwards foreground and resume-again events to this module's overridable hooks, after the
     * base observer's own handling has run.
     */
    private val observer = object : PayAppLifeCycleObserver(true, mActivity) {
        override fun onEnterForeground(startActivityName: String) {
            super.onEnterForeground(startActivityName)
            this@BasePayModule.onEnterForeground(startActivityName)
        }

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // Only the host Activity's destruction detaches the observer; other activities ending
            // leave it registered.
            if (activity == this@BasePayModule.mActivity) {
                unregisterAppLifeCycle()
            }
        }

        override fun onHostActivityResumeAgain() {
            super.onHostActivityResumeAgain()
            this@BasePayModule.onHostActivityResumeAgain()
        }
    }

    /**
     * APP 进入前台时回调
     */
    open fun onEnterForeground(startActivityName: String) {

    }

    /**
     * 宿主 Activity 再次回到前台时回调
     */
    open fun onHostActivityResumeAgain() {

    }

    /**
     * 标志着当前是否正在去 server 请求订单状态
     */
    private val isRequestOrderStatusIng = AtomicBoolean(false)

    /**
     * Replaced on every query and closed in both the success and the failure branch of that query.
     */
    private var innerLoading: PayLoading? = null

    /**
     * 根据支付类型来调用不同轮训的结果
     */
    fun getPayResultByType(
        appointOrder: OrderInfoBean?,
        queryConfigIdentifier: String?,
        channelCode: String?
    ) {
        // Compose pay reads the composePay section of the channel config, and every other case
        // reads normalPay.
        if (isComposePay) {
            pollingComposePayResult(appointOrder, queryConfigIdentifier, channelCode)
        } else {
            pollingNormalPayResult(appointOrder, queryConfigIdentifier, channelCode)
        }
    }

    fun getPayResult(order: OrderInfoBean?, channelCode: String?) {
        // Another query is still in flight, so this call is dropped rather than queued.
        if (isRequestOrderStatusIng.get()) {
            AllPayLogger.w("getPayResult is running do nothing...")
            return
        }
        // A null listener means a result was already delivered, because both callbacks set it to
        // null.
        if (listener == null) {
            AllPayLogger.w("getPayResult listener empty maybe has result ")
            return
        }

        onQueryEnter()

        if (order == null) {
            AllPayLogger.w("getPayResult order null callback failed")

            // The flag must be false here, otherwise callbackFailed would return early and the
            // listener would never hear of the failure.
            isRequestOrderStatusIng.set(false)
            callbackFailed(FLResultInfo.simpleLocalFailedExit(
                PayErrorTypes.UNKNOWN_ERROR.errorCode,
                    PayErrorTypes.UNKNOWN_ERROR.errorMsg)
            )
            return
        }

        // Set only after the checks pass, so an early return never leaves the flag stuck at true.
        isRequestOrderStatusIng.set(true)
        // loading 得放在判断条件的后面
        innerLoading = PayLoading(mActivity).also {
            it.showHorizontalLoading(mActivity.getString(R.string.pay_core_get_order_status_ing), false)
        }
        // Holds the Activity weakly, so a pending check does not keep a finished Activity alive.
        val helper = CheckOrderStatusHelper(WeakReference(mActivity))
        helper.singleCheckOrderStatus(channelCode, QueryOrderRequest().apply {
            this.guid = order.guid
            this.orderId = order.orderId
            this.businessType = order.businessType
            this.extension = this@BasePayModule.extension
        }, {
            // The flag is cleared before callbackSuccess, which would otherwise ignore the result.
            isRequestOrderStatusIng.set(false)
            // 请求到结果或者取消轮训后，关闭 loading
            innerLoading?.closeHorizontalLoading()

            onQueryResult(FLResultInfo.success(it.queryTimes, it.queryDuration))
            callbackSuccess("SUCCESS")
        }, { code: Int, msg: String, queryInfo -> // 订单支付失败

            isRequestOrderStatusIng.set(false)
            // 请求到结果或者取消轮训后，关闭 loading
            innerLoading?.closeHorizontalLoading()

            onQueryResult(FLResultInfo.queryResultFailed(code, msg, queryInfo.queryTimes, queryInfo.queryDuration))

            // Maps the server query code and message to the business error pair carried by the
            // exit info.
            val pair = PayErrorTypeTransfer.queryPayResultToErrorType(code, msg)
            callbackFailed(FLResultInfo.queryFailedExit(code, msg, pair.first, pair.second))

        })

    }

    /**
     * 普通支付结果轮训
     */
    fun pollingNormalPayResult(
        appointOrder: OrderInfoBean?,
        queryConfigIdentifier: String?,
        channelCode: String?
    ) {
        // A missing channel config or section gives null, and buildQueryConfig then fills in the
        // defaults.
        val channelConfig = AllQueryConfigHelper.getChannelConfig(queryConfigIdentifier)
        pollingPayResult(appointOrder, channelCode, buildQueryConfig(channelConfig?.normalPay, false))
    }

    /**
     * 先吊起支付结果轮训
     */
    fun pollingComposePayResult(
        appointOrder: OrderInfoBean?,
        queryConfigIdentifier: String?,
        channelCode: String?
    ) {
        val channelConfig = AllQueryConfigHelper.getChannelConfig(queryConfigIdentifier)
        pollingPayResult(appointOrder, channelCode, buildQueryConfig(channelConfig?.composePay, true))
    }

    private fun pollingPayResult(
        appointOrder: OrderInfoBean?, channelCode: String?,
        queryConfig: QueryConfig?
    ) {
        if (isRequestOrderStatusIng.get()) {
            AllPayLogger.w("pollingPayResult is running do nothing...")
            return
        }
        if (listener == null) {
            AllPayLogger.w("pollingPayResult listener empty maybe has result ")
            return
        }

        onQueryEnter()

        // An explicit order takes precedence; otherwise the first entry of componentData.orders is
        // queried.
        val order = if (appointOrder != null) {
            appointOrder
        } else {
            val orders = componentData?.orders
            if (orders.isNullOrEmpty()) {
                AllPayLogger.w("pollingPayResult order null callback failed")

                isRequestOrderStatusIng.set(false)
                callbackFailed(FLResultInfo.simpleLocalFailedExit(
                        PayErrorTypes.UNKNOWN_ERROR.errorCode,
                        PayErrorTypes.UNKNOWN_ERROR.errorMsg)
                )
                return
            } else {
                orders[0]
            }
        }

        isRequestOrderStatusIng.set(true)
        // loading 得放在判断条件的后面
        innerLoading = PayLoading(mActivity).also {
            var loadingText = mActivity.getString(R.string.pay_core_get_order_status_ing)
            // A non-empty configured loadingText replaces the default string resource; an empty
            // one keeps the resource text.
            queryConfig?.loadingText?.let { lt ->
                if (lt.isNotEmpty()) {
                    loadingText = lt
                }
            }
            it.showHorizontalLoading(loadingText, false)
        }

        // delayMilli takes the retryCount value. Because buildQueryConfig fills every field, these
        // elvis fallbacks apply only when the config passed in is null.
        val delayMilli = queryConfig?.retryCount ?: 3
        val firstQueryDelayMilli = queryConfig?.firstQueryDelayMillisecond ?: 0L
        val intervalMilli = queryConfig?.intervalMillisecond ?: 3000L

        val helper = CheckOrderStatusHelper(WeakReference(mActivity))
        // composeBalanceChannelCode is passed along with channelCode, so the helper also gets the
        // balance channel used in compose pay.
        helper.requestCheckOrderStatus(channelCode, composeBalanceChannelCode,
                firstQueryDelayMilli, delayMilli, intervalMilli,
                QueryOrderRequest().apply {
                    this.guid = order.guid
                    this.orderId = order.orderId
                    this.businessType = order.businessType
                    this.extension = this@BasePayModule.extension
                }, {
            isRequestOrderStatusIng.set(false)
            // 请求到结果或者取消轮训后，关闭 loading
            innerLoading?.closeHorizontalLoading()

            onQueryResult(FLResultInfo.success(it.queryTimes, it.queryDuration))
            callbackSuccess("SUCCESS")
        }, { code: Int, msg: String, queryInfo -> // 订单支付失败
            isRequestOrderStatusIng.set(false)
            // 请求到结果或者取消轮训后，关闭 loading
            innerLoading?.closeHorizontalLoading()
            var resultCode: Int = code
            var resultMsg: String = msg
            // Only a polling timeout swaps in failText. buildQueryConfig always supplies a
            // non-empty failText, so a timeout reports the configured text or the default one.
            if (resultCode == QueryOrderErrorTypes.ORDER_QUERY_TIMEOUT.errorCode && !queryConfig?.failText.isNullOrEmpty()) {
                // 错误码为轮训查询超时且修改超时提示语时
                resultMsg = queryConfig?.failText!!
            }

            val pair = PayErrorTypeTransfer.queryPayResultToErrorType(resultCode, resultMsg)
            onQueryResult(FLResultInfo.queryResultFailed(resultCode, resultMsg, queryInfo.queryTimes, queryInfo.queryDuration))

            callbackFailed(FLResultInfo.queryFailedExit(resultCode, resultMsg, pair.first, pair.second))

        })
    }

    /**
     * One-shot result: the exit is reported, tracking and lifecycle listeners are detached, and
     * the listener is nulled, so later calls do nothing.
     */
    fun callbackSuccess(successMsg: String) {
        if (isRequestOrderStatusIng.get()) {
            return
        }
        if (listener != null) {
            onResultExit(FLResultInfo.success())

            setFLListener(null)
            listener?.onSuccess(successMsg)
            listener = null
            unregisterAppLifeCycle()
        }
    }

    /**
     * 回调接口的失败
     *
     * 内部确保 [onResultExit] 的调用
     */
    fun callbackFailed(info: FLResultInfo) {
        // Suppressed while a query runs, so that the query's own outcome is the one delivered.
        if (isRequestOrderStatusIng.get()) {
            return
        }
        if (listener != null) {
            onResultExit(info)
            // 解除事件监听
            setFLListener(null)
            // 解除 app 生命周期监听
            unregisterAppLifeCycle()
            // The error code comes from busErrorCode parsed as an Int. For example, null or "abc"
            // falls back to UNKNOWN_ERROR's code, and a null or empty busErrorMsg falls back to
            // its message.
            listener?.onFailed(
                    info.busErrorCode?.toIntOrNull() ?: PayErrorTypes.UNKNOWN_ERROR.errorCode,
                    info.busErrorMsg?.let { if (it.isNotEmpty()) it else PayErrorTypes.UNKNOWN_ERROR.errorMsg }
                            ?: PayErrorTypes.UNKNOWN_ERROR.errorMsg)
            listener = null
        }
    }

    /**
     * Always returns a fully populated config. For example, a null normalPay gives a 1000 ms first
     * delay, 2 retries, a 2000 ms interval and the default texts, while compose pay uses 3 retries
     * and 3000 ms.
     */
    private fun buildQueryConfig(queryConfig: QueryConfig?, isComposePay: Boolean): QueryConfig {
        val firstQueryDelayMillisecond = queryConfig?.firstQueryDelayMillisecond?.let {
            it
        } ?: 1000L

        val loopCount = queryConfig?.retryCount?.let {
            it
        } ?: if (isComposePay) 3 else 2

        val intervalMillisecond = queryConfig?.intervalMillisecond?.let {
            it
        } ?: if (isComposePay) 3000L else 2000L

        // An empty configured string counts as missing and falls through to the built-in text, as
        // do failText and successText below.
        val loadingText = queryConfig?.loadingText?.let {
            if (it.isNotEmpty()) it else null
        } ?: let {
            if (isComposePay) "支付处理中" else "支付处理中"
        }

        val failText = queryConfig?.failText?.let {
            if (it.isNotEmpty()) it else null
        } ?: let {
            if (isComposePay) "获取支付结果超时，您可重新支付" else "获取支付结果超时，您可重新支付"
        }

        val successText = queryConfig?.successText?.let {
            if (it.isNotEmpty()) it else null
        } ?: let {
            if (isComposePay) "支付成功" else "支付成功"
        }
        return QueryConfig().apply {
            this.firstQueryDelayMillisecond = firstQueryDelayMillisecond
            this.intervalMillisecond = intervalMillisecond
            this.retryCount = loopCount
            this.loadingText = loadingText
            this.failText = failText
            this.successText = successText
        }
    }

    fun getChannelCodeByConfirmPay(): String? {
        return componentData?.channel
    }

    /**
     * Returns the first order of the confirm-pay data, or null when the list is null or empty.
     */
    fun getOrderByConfirmPay(): OrderInfoBean? {
        val orders = componentData?.orders
        if (orders.isNullOrEmpty()) {
            return null
        }
        return orders[0]
    }

    /**
     * Reports whether the host Activity is closed, as given by its isClose extension.
     */
    fun noCallbackPageClose(): Boolean {
        return mActivity.isClose
    }
}
