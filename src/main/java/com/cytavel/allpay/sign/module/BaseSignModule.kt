/*
 * Runs one signing flow on an Activity and reports a single result for it. A subclass supplies
 * goSign, which startSign calls only when isSupport allows it. The three polling methods each
 * start a query helper behind a horizontal loading bar, and an AtomicBoolean keeps more than one
 * query from running at a time. Every query path ends in callbackSuccess or callbackFailed. Each
 * of these notifies resultCallback and listener, then clears both, so a result is delivered only
 * once.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import com.cytavel.allpay.base.ability.FLModuleAbility
import com.cytavel.allpay.base.ability.FLModuleDelegate
import com.cytavel.allpay.base.dialog.PayLoading
import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.R
import com.cytavel.allpay.sign.helper.GetBalanceSignResultHelper
import com.cytavel.allpay.sign.helper.GetOrderVoucherResultHelper
import com.cytavel.allpay.sign.helper.GetPfpResultHelper
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.QueryResultInfo
import com.cytavel.allpay.sign.model.entity.ResultSourceInfo
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.module.listener.SignModuleResultCallback
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.AllQueryConfigHelper
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseSignModule(var activity: Activity) : FLModuleAbility {

    /**
     * Also serves as the "no result delivered yet" flag: both callbacks and every polling entry
     * return early while it is null, and both callbacks null it after firing.
     */
    var listener: OnSignResultListener? = null
    var resultCallback: SignModuleResultCallback? = null
    private val flTrackDelegate = FLModuleDelegate()
    /**
     * Tracking events go through flTrackDelegate; the callbacks detach its listener through
     * setFLListener(null) once a result is out, so later events reach no listener.
     */
    override val delegate get() = flTrackDelegate

    fun setFLListener(listener: FLModuleListener?) {
        flTrackDelegate.flListener = listener
    }

    var data: String = ""
    var signType: String = ""

    open fun release() {
        //释放领域相关资源
    }

    open fun onProxyActivityResumeAgain() {
        //代理页面再次回到 onResume 时调用，子类可在此收尾结果回调
    }

    open fun isSupport(): Boolean = true

    /**
     * When isSupport is false, nothing is called back at all, so the caller gets no result.
     */
    fun startSign(originRequest: String) {
        if (!isSupport()) {
            return
        }
        goSign(originRequest)
    }

    abstract fun goSign(originRequest: String)


    override fun onSdkEnter(params: Map<String, Any>) {
        super.onSdkEnter(params)
    }

    override fun onSdkResult(result: FLResultInfo) {
        super.onSdkResult(result)
    }

    override fun onQueryEnter() {
        super.onQueryEnter()
    }

    override fun onQueryResult(result: FLResultInfo) {
        super.onQueryResult(result)
    }

    override fun onResultExit(result: FLResultInfo) {
        super.onResultExit(result)
    }

    /**
     * Set from the start of a helper until its completion lambda runs. Both callbacks refuse to
     * deliver while it is set, so every completion path clears it before calling them; reversing
     * that order would drop the result.
     */
    private val isQueryingResult = AtomicBoolean(false)

    private var innerLoading: PayLoading? = null

    /**
     * One PayLoading is created lazily per module and reused for later queries.
     */
    fun showHorizontalLoading(loadingText: String) {
        if (innerLoading == null) {
            innerLoading = PayLoading(activity)
        }
        innerLoading?.showHorizontalLoading(loadingText, false)
    }

    fun closeHorizontalLoading() {
        // Exceptions from closing are printed and swallowed, so a completion path still reaches
        // its callback, for example when the page is already gone.
        try {
            innerLoading?.closeHorizontalLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkPageClose(): Boolean {
        return activity.isFinishing || activity.isDestroyed
    }

    fun pollingPfpResult(signContractBean: SignContractBean?) {
        if (isQueryingResult.get()) {
            AllPayLogger.w("pollingPfpResult is running do nothing...")
            return //保证接口只会被查询一次
        }
        if (listener == null) {
            AllPayLogger.w("pollingPfpResult listener empty maybe has result ")
            return
        }
        onQueryEnter()
        isQueryingResult.set(true)
        // The flag is cleared before callbackFailed because that method ignores calls while a
        // query is marked running; the failure is tagged with source 0 and code "2001".
        if (signContractBean == null) {
            isQueryingResult.set(false)
            callbackFailed(
                SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message,
                null, ResultSourceInfo().apply {
                    this.source = 0
                    this.errorCode = "2001"
                    this.errorMsg = "查询前置校验无入参"
                }, FLResultInfo.simpleLocalFailedExit(SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message)
            )
            return
        }
        val queryConfigInfo = AllQueryConfigHelper.getChannelConfig(signType)
        val aggregationSignConfig = queryConfigInfo?.agreementSign
        // Channel config overrides the defaults; with no agreementSign config the helper gets a
        // 2000 ms first delay, a 1000 ms interval and 3 attempts.
        val maxCount = aggregationSignConfig?.retryCount ?: 3
        val firstDelay = aggregationSignConfig?.firstQueryDelayMillisecond ?: 2000
        val interval = aggregationSignConfig?.intervalMillisecond ?: 1000
        // An empty configured text counts as missing and falls back to the string resource.
        val loadingText: String = aggregationSignConfig?.loadingText?.takeIf {
            it.isNotEmpty()
        } ?: activity.getString(R.string.sign_ali_wx_querying)
        showHorizontalLoading(loadingText)
        // The helper receives the activity only through a WeakReference.
        val helper = GetPfpResultHelper(WeakReference(activity), firstDelay.toLong(), interval.toLong(), maxCount)
        helper.pollingSignResult(
            if (signContractBean.supportMultiSign) {
                signContractBean.signChannel //通道签约 传递才有意义
            } else {
                null
            }, signContractBean.sceneType, signContractBean.extras, { resultCommonBean ->
                isQueryingResult.set(false)
                closeHorizontalLoading()
                val queryResultInfo = resultCommonBean.queryInfo
                onQueryResult(
                    FLResultInfo.success(
                        queryResultInfo?.queryTimes ?: 0,
                        queryResultInfo?.queryDuration ?: 0
                    )
                )
                callbackSuccess(queryResultInfo, FLResultInfo.success())

            },
            { errorCode, errorMsg, commonBean ->
                isQueryingResult.set(false)
                closeHorizontalLoading()
                // For TIMEOUT_ERROR a non-empty configured failText replaces the helper's message,
                // and any other code keeps errorMsg; null becomes "". Note that onQueryResult
                // below still reports the raw errorMsg, while the business callback gets msg.
                val msg = when (errorCode) {
                    SignCommonError.TIMEOUT_ERROR.code -> {
                        aggregationSignConfig?.failText.takeIf {
                            it.isNullOrEmpty().not()
                        } ?: errorMsg
                    }
                    else -> {
                        errorMsg
                    }
                }.orEmpty()

                val queryResultInfo = commonBean.queryInfo
                onQueryResult(
                    FLResultInfo.queryResultFailed(
                        errorCode, errorMsg.orEmpty(), queryResultInfo?.queryTimes ?: 0,
                        queryResultInfo?.queryDuration ?: 0
                    )
                )
                callbackFailed(
                    errorCode, msg, queryResultInfo, commonBean.sourceInfo,
                    FLResultInfo.queryFailedExit(errorCode, msg, errorCode, msg)
                )
            })
    }

    /**
     * This works like pollingPfpResult, but it needs no contract bean, uses no channel config and
     * has no null-input branch.
     */
    fun pollingBalanceSignResult() {
        if (isQueryingResult.get()) {
            AllPayLogger.w("pollingBalanceSignResult is running do nothing...")
            return
        }
        if (listener == null) {
            AllPayLogger.w("pollingBalanceSignResult listener empty maybe has result")
            return
        }
        onQueryEnter()
        isQueryingResult.set(true)
        // Defaults to 5, and the helper is given one less: a configured 5 becomes 4.
        val retryCount = InitDataHolder.getAppConfig()?.switchConfig?.payWithSignHandler?.getSettleAccountSignStatusRetryCount()
            ?: 5
        val loadingText: String = activity.getString(R.string.all_pay_get_balance_sign_result_loading)
        showHorizontalLoading(loadingText)
        GetBalanceSignResultHelper(WeakReference(activity), retryCount - 1).getResult({ count, duration ->
            isQueryingResult.set(false)
            closeHorizontalLoading()
            onQueryResult(FLResultInfo.success(count, duration))
            // Balance signing returns no query info, so the success result carries null.
            callbackSuccess(null, FLResultInfo.success())
        }, { errorCode, errorMsg, count, duration ->
            isQueryingResult.set(false)
            closeHorizontalLoading()
            onQueryResult(FLResultInfo.queryResultFailed(errorCode, errorMsg, count, duration))
            callbackFailed(
                errorCode, errorMsg, null, null,
                FLResultInfo.queryFailedExit(errorCode, errorMsg, errorCode, errorMsg)
            )
        })
    }


    /**
     * 根据订单凭证号换取支付结果
     */
    protected fun getOrderVoucherResult(orderVoucherNo: String?) {
        // Unlike the other two queries, this one fires neither onQueryEnter nor onQueryResult. Its
        // callbacks also get no FLResultInfo, so onResultExit is not triggered either.
        if (isQueryingResult.get()) {
            AllPayLogger.w("getOrderVoucherResult is running do nothing...")
            return
        }
        if (listener == null) {
            AllPayLogger.w("getOrderVoucherResult listener empty maybe has result ")
            return
        }
        isQueryingResult.set(true)

        val loadingText: String = activity.getString(R.string.sign_zhima_pay_after_use_order_querying)
        showHorizontalLoading(loadingText)
        val retryCount = InitDataHolder.getAppConfig()?.switchConfig?.payWithSignHandler?.getAPSOOrderVoucherRetryCount()
            ?: 5

        // Timing is fixed here: no first delay, 1500 ms between attempts, with the retry count
        // from app config (5 by default) passed through unchanged.
        GetOrderVoucherResultHelper(
            WeakReference(activity), 0L, 1500L,
            retryCount, signType
        ).getResult(
            orderVoucherNo,
            { signResultCommonBean ->
                isQueryingResult.set(false)
                closeHorizontalLoading()
                callbackSuccess(signResultCommonBean.queryInfo)

            }, { errorCode, errorMsg, signResultCommonBean ->
                isQueryingResult.set(false)
                closeHorizontalLoading()
                callbackFailed(
                    errorCode, errorMsg, signResultCommonBean.queryInfo,
                    signResultCommonBean.sourceInfo
                )
            }
        )
    }

    //回调结果给业务方
    fun callbackFailed(errorCode: Int, errorMsg: String, queryInfo: QueryResultInfo? = null,
                       sourceInfo: ResultSourceInfo? = null, flResultInfo: FLResultInfo? = null) {
        // The call is ignored while a query is marked running or after a result was already
        // delivered, because listener is then null.
        if(isQueryingResult.get() || listener == null){
            AllPayLogger.w("「签约」callbackFailed 正在查询or已经回调 此次回调无效...")
            return
        }
         // The exit event is sent before the tracking listener is detached; swapping these two
         // steps would lose the exit event.
         flResultInfo?.let { onResultExit(it) }

        setFLListener(null)
        // The structured bean goes to resultCallback first, then the plain code and message go to
        // listener; each is nulled right after use, so a repeated call falls into the guard above.
        resultCallback?.onResult(
            SignResultCommonBean().apply {
                this.errorCode = errorCode
                this.errorMsg = errorMsg
                this.queryInfo = queryInfo
                this.sourceInfo = sourceInfo
            }
        )
        resultCallback = null
        listener?.onFail(errorCode, errorMsg)
        listener = null
    }

    //回调结果给业务方
    fun callbackSuccess(queryInfo: QueryResultInfo? = null,flResultInfo: FLResultInfo? = null) {
        // Same guard and ordering as callbackFailed; the bean only sets success and queryInfo, so
        // its error fields keep their defaults.
        if(isQueryingResult.get() || listener == null){
            AllPayLogger.w("「签约」callbackSuccess 正在查询or已经回调 此次回调无效... ")
            return
        }

        flResultInfo?.let { onResultExit(it) }
        setFLListener(null)
        resultCallback?.onResult(
            SignResultCommonBean().apply {
                this.success = true
                this.queryInfo = queryInfo
            }
        )
        resultCallback = null
        listener?.onSuccess()
        listener = null
    }
}
