/*
 * Polls the order-voucher status for one orderVoucherNo until it reads SUCCESS, CLOSE or FAIL, or
 * the retry budget runs out, and reports the outcome as a SignResultCommonBean. getResult stores
 * the callbacks and posts a delayed query on a main-looper Handler. On a pending status or an API
 * failure it increments retryNum and calls itself again, this time with intervalMillisecond as the
 * delay. callbackSuccess and callbackFailed are the only exits: they track the query, build a bean
 * with the query count and duration, reset retryNum and startTime to 0, and then invoke the stored
 * callback. A closed page stops the poll without any callback.
 */
package com.cytavel.allpay.sign.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.sign.model.APSOErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.api.GetOrderVoucherResultRequest
import com.cytavel.allpay.sign.model.entity.OrderVoucherResultData
import com.cytavel.allpay.sign.model.entity.QueryResultInfo
import com.cytavel.allpay.sign.model.entity.ResultSourceInfo
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.net.PaySignService
import com.cytavel.allpay.sign.ubt.HBSignTrack
import com.cytavel.networking.http.core.callback.ApiObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * 签约查询帮数
 *
 */
class GetOrderVoucherResultHelper(
    //activity弱引用
    var activityReference: WeakReference<Activity>,
    //首次查询延迟
    var firstQueryDelayMillisecond: Long,
    //查询间隔
    var intervalMillisecond: Long,
    //重试总次数
    var retryCount: Int,
    //签约类型
    var signType: String
) {

    //计时开始时间
    private var startTime: Long = 0

    //重试次数
    var retryNum: Int = 0

    /**
     * Handler实现延迟轮询
     */
    private var handler: Handler? = null

    //成功回调
    private var onSuccess: ((SignResultCommonBean) -> Unit)? = null

    //失败回调
    private var onFailed: ((Int, String, SignResultCommonBean) -> Unit)? = null

    /**
     * @param orderVoucherNo 外部签约流水号
     */

    fun getResult(
        orderVoucherNo: String?,
        onSuccess: (SignResultCommonBean) -> Unit,
        onFailed: (Int, String, SignResultCommonBean) -> Unit
    ) {
        // This check runs before the callbacks are stored, so a closed page returns with nothing
        // reported.
        if (checkPageClose(activityReference)) {
            return
        }
        if (null == handler) {
            handler = Handler(Looper.getMainLooper())
        }

        // The callbacks are kept in fields because callbackSuccess and callbackFailed read them
        // from there. Each recursive call overwrites them with the same lambdas.
        this.onFailed = onFailed
        this.onSuccess = onSuccess

        //校验传参
        if (orderVoucherNo.isNullOrEmpty()) {
            // A null or empty voucher number fails immediately with OTHER_ERROR and source code
            // -1, before any delay or request.
            callbackFailed(
                SignCommonError.OTHER_ERROR.code,
                APSOErrorMsg.OTHER.message,
                -1,
                "orderVoucherNo is null"
            )
            return
        }
        // The first query waits firstQueryDelayMillisecond and later ones wait
        // intervalMillisecond. For example, a first delay of 1000, an interval of 2000 and
        // retryCount 3 give up to 4 queries after waits totalling 1000 + 3 × 2000 = 7000 ms, plus
        // network time.
        val delayTime: Long = if (retryNum == 0) {
            //首次延迟时间
            firstQueryDelayMillisecond
        } else {
            //轮询时间
            intervalMillisecond
        }
        //计时开始
        if (startTime == 0L) {
            // startTime is set only while it is 0, and the callbacks clear it. Duration therefore
            // runs from the first scheduling, including the first delay, to the final result.
            startTime = System.currentTimeMillis()
        }

        handler?.postDelayed({
            PayBaseNetClient.getService(PaySignService::class.java)
                .getOrderVoucherResult(GetOrderVoucherResultRequest().apply {
                    this.orderVoucherNo = orderVoucherNo
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<OrderVoucherResultData>() {
                    override fun onApiSuccess(data: OrderVoucherResultData) {
                        super.onApiSuccess(data)
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // SUCCESS ends the poll in success. CLOSE and FAIL end it at once as
                        // OTHER_ERROR, with source code -1 and the status in the source message.
                        // Any other value, including null, counts as pending and is retried.
                        when (data.orderStatus) {
                            "SUCCESS" -> {
                                callbackSuccess()
                                return
                            }

                            "CLOSE", "FAIL" -> {
                                callbackFailed(
                                    SignCommonError.OTHER_ERROR.code,
                                    APSOErrorMsg.OTHER.message,
                                    -1,
                                    "查询创单结果orderStatus=${data.orderStatus}"
                                )
                                return
                            }
                            else -> {
                                // Retries continue while retryNum < retryCount. When the budget is
                                // used up, a still-pending status is reported as TIMEOUT_ERROR
                                // with source code 3001.
                                if (retryNum < retryCount) {
                                    retryNum++
                                    getResult(orderVoucherNo, onSuccess, onFailed)
                                } else {
                                    //重试超时失败
                                    callbackFailed(
                                        SignCommonError.TIMEOUT_ERROR.code,
                                        APSOErrorMsg.TIMEOUT_ERROR.message,
                                        3001,
                                        APSOErrorMsg.TIMEOUT_ERROR.message
                                    )
                                }
                            }
                        }
                    }

                    override fun onApiFailed(code: Int, msg: String) {
                        super.onApiFailed(code, msg)
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // API failures share the retry budget with pending statuses. When
                        // exhausted, they produce the same TIMEOUT_ERROR/3001 result as a poll
                        // that stayed pending.
                        if (retryNum < retryCount) {
                            retryNum++
                            getResult(orderVoucherNo, onSuccess, onFailed)
                        } else {
                            callbackFailed(
                                SignCommonError.TIMEOUT_ERROR.code,
                                APSOErrorMsg.TIMEOUT_ERROR.message,
                                3001,
                                APSOErrorMsg.TIMEOUT_ERROR.message
                            )
                        }
                    }

                    override fun notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid()
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // An invalid login ends the poll at once with NOT_LOGIN and source code
                        // 3002, ignoring any remaining retries.
                        callbackFailed(
                            SignCommonError.NOT_LOGIN.code,
                            APSOErrorMsg.NOT_LOGIN.message,
                            3002,
                            APSOErrorMsg.NOT_LOGIN.message
                        )
                    }
                })
        }, delayTime)

    }

    //查询成功回调
    private fun callbackSuccess() {
        // Tracking runs before the reset, so it reports the same retryNum + 1 count as the bean.
        trackResultInquireTime(true)
        // Success on the second query, for example, has retryNum 1 and yields queryTimes 2.
        val currentRetryNum = retryNum + 1
        val duration = System.currentTimeMillis() - startTime
        val queryInfo = QueryResultInfo().apply {
            queryTimes = currentRetryNum
            queryDuration = duration
        }
        val resultBean = SignResultCommonBean().apply {
            success = true

            this.queryInfo = queryInfo
        }
        //重置重试次数
        retryNum = 0
        // Setting startTime back to 0 lets the next getResult on this instance start a fresh
        // timer, because the timer is only set while it is 0.
        startTime = 0

        //执行回调
        onSuccess?.invoke(resultBean)
    }

    //查询失败回调
    private fun callbackFailed(
        errorCode: Int,
        errorMsg: String,
        sourceErrorCode: Int,
        sourceErrorMsg: String
    ) {
        // As on success, tracking and the count and duration are read before retryNum and
        // startTime are reset below.
        trackResultInquireTime(false)
        val currentRetryNum = retryNum + 1
        val duration = System.currentTimeMillis() - startTime
        val queryInfo = QueryResultInfo().apply {
            queryTimes = currentRetryNum
            queryDuration = duration
        }
        val sourceInfo = ResultSourceInfo().apply {
            // Every failure from this helper records source 3 and stores the numeric source code
            // as a string; for example, 3001 becomes "3001".
            source = 3
            this.errorCode = sourceErrorCode.toString()
            this.errorMsg = sourceErrorMsg
        }
        val resultBean = SignResultCommonBean().apply {
            success = false

            this.errorCode = errorCode
            this.errorMsg = errorMsg

            this.queryInfo = queryInfo
            this.sourceInfo = sourceInfo
        }
        //重置重试次数
        retryNum = 0
        startTime = 0

        //执行回调
        onFailed?.invoke(errorCode, errorMsg, resultBean)
    }

    /**
     * Sends retryNum + 1 and the elapsed time since startTime as a string, so it must run before
     * either value is reset.
     */
    private fun trackResultInquireTime(isSuccess: Boolean) {
        HBSignTrack.trackResultInquireTime(
            "alphapay.ordervoucher.query",
            "107",
            retryNum + 1,
            if (isSuccess) "True" else "False",
            (System.currentTimeMillis() - startTime).toString()
        )
    }

    /**
     * A cleared weak reference counts as closed, just like a finishing or destroyed activity.
     */
    private fun checkPageClose(activityRef: WeakReference<Activity>): Boolean {
        return activityRef.get()?.let {
            when {
                it.isDestroyed -> {
                    true
                }
                it.isFinishing -> {
                    true
                }
                else -> {
                    false
                }
            }
        } ?: true
    }
}
