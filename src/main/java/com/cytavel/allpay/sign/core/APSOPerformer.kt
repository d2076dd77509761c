/*
 * Runs the pay-after-use order flow. createOrderOfZhiMaPayAfterUse checks its input, shows loading
 * and posts a FreezeRequest on an io thread, then handles the reply on the main thread. A non-null
 * reply goes to onZhiMaPayAfterUse, which checks channelStatus and then either opens signing with
 * freezeParams or, when those are empty, polls the order voucher result. Each outcome ends in
 * callSuccess or callFailed, which notify the listener first and then, when needTrack is true,
 * send a result event through HBSignTrack.
 */
package com.cytavel.allpay.sign.core

import android.app.Activity

import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.freeze.model.api.FreezeRequest
import com.cytavel.allpay.freeze.model.api.FreezeResponse
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.R
import com.cytavel.allpay.sign.activity.SignHelperActivity
import com.cytavel.allpay.sign.helper.GetOrderVoucherResultHelper
import com.cytavel.allpay.sign.model.APSOErrorMsg
import com.cytavel.allpay.sign.model.HBSignType
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.CreateOrderOfZhiMaPayAfterUseBean
import com.cytavel.allpay.sign.model.entity.QueryResultInfo
import com.cytavel.allpay.sign.model.entity.ResultSourceInfo
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.module.listener.SignModuleResultCallback
import com.cytavel.allpay.sign.net.PaySignService
import com.cytavel.allpay.sign.ubt.HBSignTrack
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.networking.http.core.callback.ApiObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * Relies on BaseSignPerformer for the loading helpers, checkPageClose and goSign, and keeps no
 * state of its own between calls.
 */
class APSOPerformer : BaseSignPerformer() {

    fun createOrderOfZhiMaPayAfterUse(
        context: Activity?,
        createOrderOfZmPau: CreateOrderOfZhiMaPayAfterUseBean?,
        listener: OnSignResultListener?
    ) {
        // The call is tracked before validation, so a null bean or activity is still recorded
        // before it fails.
        HBSignTrack.payAfterUseCall(createOrderOfZmPau)
        // Both the bean and the activity are required; if either is null, no request is sent and
        // the failure is tracked with source 0.
        if (createOrderOfZmPau != null && context != null) {
            // 展示loading
            showLoading(context)
            // 请求前置接口
            val request = FreezeRequest().apply {
                freezeAmount = createOrderOfZmPau.orderAmount
                freezeOrderVoucherNo = createOrderOfZmPau.orderVoucherNo
                // The freeze model and channel code are fixed strings for this flow and do not
                // come from the bean.
                freezeModel = "ZHIMA_PAYAFTERUSE"
                channelCode = "107"
            }
            // Work is subscribed on Schedulers.io and observed on the main thread, so every
            // callback below can touch the UI and start an activity.
            PayBaseNetClient.getService(PaySignService::class.java)
                .freeze(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : ApiObserver<FreezeResponse>() {
                    override fun onApiSuccess(data: FreezeResponse?) {
                        super.onApiSuccess(data)
                        // If checkPageClose is true, the handler returns before closing loading
                        // and never calls the listener, so the caller hears nothing back.
                        if (checkPageClose(context)) return
                        closeLoading()
                        if (data == null) {
                            // 前置接口失败
                            callFailed(
                                SignCommonError.OTHER_ERROR.code,
                                APSOErrorMsg.OTHER.message,
                                queryResultInfo = null,
                                sourceInfo = ResultSourceInfo().apply {
                                    // Every failure raised around the freeze request is tagged
                                    // source 2, against 0 for the input check, and the raw reason
                                    // is kept in errorCode and errorMsg.
                                    source = 2
                                    errorCode = "-1"
                                    errorMsg = "前置接口data为null"
                                },
                                createOrderOfZmPau = createOrderOfZmPau,
                                needTrack = true,
                                listener = listener
                            )
                            return
                        }
                        onZhiMaPayAfterUse(context, createOrderOfZmPau, data, listener)
                    }

                    override fun onApiFailed(i: Int, msg: String?) {
                        super.onApiFailed(i, msg)
                        if (checkPageClose(context)) return
                        closeLoading()
                        // 前置接口失败
                        val message = if (msg.isNullOrEmpty()) APSOErrorMsg.OTHER.message else msg
                        callFailed(
                            SignCommonError.OTHER_ERROR.code,
                            message,
                            queryResultInfo = null,
                            sourceInfo = ResultSourceInfo().apply {
                                source = 2
                                errorCode = i.toString()
                                errorMsg = message
                            },
                            createOrderOfZmPau = createOrderOfZmPau,
                            needTrack = true,
                            listener = listener
                        )
                    }

                    // A missing login or an invalid token is reported with the NOT_LOGIN code
                    // rather than OTHER_ERROR, and both sourceInfo fields repeat that code and
                    // message.
                    override fun notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid()
                        if (checkPageClose(context)) return
                        closeLoading()
                        // 无用户信息
                        callFailed(
                            SignCommonError.NOT_LOGIN.code,
                            APSOErrorMsg.NOT_LOGIN.message,
                            queryResultInfo = null,
                            sourceInfo = ResultSourceInfo().apply {
                                source = 2
                                errorCode = SignCommonError.NOT_LOGIN.code.toString()
                                errorMsg = APSOErrorMsg.NOT_LOGIN.message
                            },
                            createOrderOfZmPau = createOrderOfZmPau,
                            needTrack = true,
                            listener = listener
                        )
                    }
                })
        } else {
            // 其他异常
            callFailed(
                SignCommonError.OTHER_ERROR.code,
                APSOErrorMsg.OTHER.message,
                queryResultInfo = null,
                sourceInfo = ResultSourceInfo().apply {
                    // Source 0 marks a failure found before any network call.
                    source = 0
                    errorCode = "-1"
                    errorMsg = "入参createOrderOfZmPau为null"
                },
                createOrderOfZmPau = createOrderOfZmPau,
                needTrack = true,
                listener = listener
            )
        }
    }

    private fun onZhiMaPayAfterUse(
        context: Activity,
        createOrderOfZmPau: CreateOrderOfZhiMaPayAfterUseBean,
        data: FreezeResponse,
        listener: OnSignResultListener?
    ) {
        val freezeParams = data.freezeParams
        val extra = data.extra
        // The safe cast means a null extra, a missing key or a non-String value all give null,
        // which fails the check below; only the exact string "SUCCESS" passes.
        val channelStatus = extra?.get("channelStatus") as? String
        if ("SUCCESS" != channelStatus) {
            // 渠道判断非成功的异常
            callFailed(
                SignCommonError.OTHER_ERROR.code,
                APSOErrorMsg.OTHER.message,
                queryResultInfo = null,
                sourceInfo = ResultSourceInfo().apply {
                    source = 2
                    errorCode = SignCommonError.OTHER_ERROR.code.toString()
                    errorMsg = "channelStatus=$channelStatus"
                },
                createOrderOfZmPau = createOrderOfZmPau,
                needTrack = true,
                listener = listener
            )
            return
        }
        // Non-empty freezeParams mean signing starts now. Null or empty params switch to polling
        // the order voucher instead.
        if (!freezeParams.isNullOrEmpty()) {
            // 立即跳签约回调
            goSign(
                context,
                HBSignType.SIGN_ZHI_MA_PAY_AFTER_USE.type,
                freezeParams,
                createOrderOfZmPau,
                object : SignHelperActivity.CallBack {
                    // needTrack is false here because this branch is tracked once, in the module
                    // callback's onResult.
                    override fun onSuccess() {
                        // 签约模块返回参数为null，不做解析
                        callSuccess(null, createOrderOfZmPau, false, listener)
                    }

                    // The sign page's own code and message are passed through unchanged, with no
                    // query or source info and no tracking.
                    override fun onFail(code: Int, msg: String) {
                        callFailed(
                            code,
                            msg,
                            null,
                            null,
                            createOrderOfZmPau,
                            false,
                            listener
                        )
                    }
                },
                object : SignModuleResultCallback {
                    override fun onResult(result: SignResultCommonBean) {
                        // 立即签约模块调用完成后需要埋点
                        HBSignTrack.payAfterUseResult(createOrderOfZmPau, result)
                        AllPayLogger.d("先享后付(创单模式) module回调埋点信息=${JsonUtils.toPrettyJson(result)}")
                    }
                },
                null
            )
        } else {
            // 异步模式下发起轮训获取订单
            val openingTip = context.getString(R.string.sign_zhima_pay_after_use_order_querying)
            // The horizontal loading stays up until one of the polling callbacks closes it.
            showHorizontalLoading(context, openingTip)
            // If any link in the config chain is null, the retry count falls back to 5.
            val maxRetry =
                InitDataHolder.getAppConfig()?.switchConfig?.payWithSignHandler?.getAPSOOrderVoucherRetryCount()
                    ?: 5
            // The activity is held through a WeakReference, so polling does not keep it reachable
            // after the page is gone.
            val getOrderVoucherHelper = GetOrderVoucherResultHelper(
                WeakReference(context),
                0L,
                1500L,
                maxRetry,
                HBSignType.SIGN_ZHI_MA_PAY_AFTER_USE.type
            )
            // Success passes the polled queryInfo on with needTrack true, because polling has no
            // module callback to do the tracking.
            getOrderVoucherHelper.getResult(createOrderOfZmPau.orderVoucherNo, {
                closeHorizontalLoading()
                callSuccess(it.queryInfo, createOrderOfZmPau, true, listener)
            }, { errorCode, errorMsg, signResultBean ->
                closeHorizontalLoading()
                // On failure, the helper supplies the code, the message and the query and source
                // info for tracking.
                callFailed(
                    errorCode,
                    errorMsg,
                    signResultBean.queryInfo,
                    signResultBean.sourceInfo,
                    createOrderOfZmPau,
                    true,
                    listener
                )
            })
        }
    }

    // 先享后付(创单模式) 成功回调
    private fun callSuccess(
        queryResultInfo: QueryResultInfo?,
        createOrderOfZmPau: CreateOrderOfZhiMaPayAfterUseBean?,
        needTrack: Boolean,
        listener: OnSignResultListener?
    ) {
        // The listener is told before tracking runs. A null listener skips the notification, but
        // tracking still runs when needTrack is true.
        listener?.onSuccess()
        AllPayLogger.d("先享后付(创单模式) callSuccess")
        if (needTrack) {
            // Success events carry only the flag and the optional query info, with no error or
            // source fields.
            val eventBean = SignResultCommonBean().apply {
                success = true
                queryInfo = queryResultInfo
            }
            HBSignTrack.payAfterUseResult(createOrderOfZmPau, eventBean)
            AllPayLogger.d("先享后付(创单模式) callSuccess 埋点信息=${JsonUtils.toPrettyJson(eventBean)}")
        }
    }

    // 先享后付(创单模式) 失败回调
    private fun callFailed(
        errorCode: Int,
        errorMsg: String?,
        queryResultInfo: QueryResultInfo?,
        sourceInfo: ResultSourceInfo?,
        createOrderOfZmPau: CreateOrderOfZhiMaPayAfterUseBean?,
        needTrack: Boolean,
        listener: OnSignResultListener?
    ) {
        // The listener gets an empty string for a null message, but the tracked event keeps
        // errorMsg as null.
        listener?.onFail(errorCode, errorMsg.orEmpty())
        AllPayLogger.d("先享后付(创单模式) callFailed errorCode=$errorCode;errorMsg=$errorMsg;")
        if (needTrack) {
            // sourceInfo may be null here, as it is in the sign-page onFail path, so consumers of
            // the event must accept a missing source.
            val eventBean = SignResultCommonBean().apply {
                success = false
                this.errorCode = errorCode
                this.errorMsg = errorMsg
                queryInfo = queryResultInfo
                this.sourceInfo = sourceInfo
            }
            HBSignTrack.payAfterUseResult(createOrderOfZmPau, eventBean)
            AllPayLogger.d("先享后付(创单模式) callFailed 埋点信息=${JsonUtils.toPrettyJson(eventBean)}")
        }
    }

}
