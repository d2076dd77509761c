/*
 * Polls the order voucher result endpoint until orderStatus settles, then reports the outcome
 * through two channels: onResultCallback receives a SignResultCommonBean with query statistics,
 * and onSuccess or onFailed receives a plain signal or a code and message. getResult schedules one
 * delayed request per attempt and re-enters itself from the response observer, sharing retryNum
 * and startTime across attempts. success and fail reset that state after invoking the callbacks.
 * Each attempt and response first checks the Activity and stops without any callback if it is
 * gone.
 */
package com.cytavel.allpay.sign.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.api.GetOrderVoucherResultRequest
import com.cytavel.allpay.sign.model.entity.OrderVoucherResultData
import com.cytavel.allpay.sign.model.entity.QueryResultInfo
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.net.PaySignService
import com.cytavel.networking.http.core.callback.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * 查询签约凭证
 */
class QuerySignResultCommonHelper(
    var activityReference: WeakReference<Activity>,
    var firstQueryDelayMillisecond: Long,
    var intervalMillisecond: Long,
    var retryCount: Int
) {

    /**
     * Created lazily on the main Looper, so each delayed query is posted to the UI thread.
     */
    private var handler: Handler? = null

    /**
     * All three callback fields are replaced on every getResult call, retries included, so success
     * and fail use the latest caller's callbacks.
     */
    private var onFailed: ((Int, String) -> Unit)? = null

    private var onResultCallback: ((SignResultCommonBean) -> Unit)? = null

    private var onSuccess: (() -> Unit)? = null

    /**
     * Retries made so far; 0 selects firstQueryDelayMillisecond, and the value never exceeds
     * retryCount before fail ends the poll.
     */
    @OnSignResultAccessLevel
    internal var retryNum = 0

    /**
     * Start of the current poll; 0 means none is running, so retries keep the first call's
     * timestamp.
     */
    private var startTime: Long = 0L

    fun getResult(
        orderVoucherNo: String?,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit,
        onResultCallback: (SignResultCommonBean) -> Unit,
    ) {
        // 页面已关闭停止查询回调
        if (checkPageClose(activityReference)) {
            return
        }

        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        this.onFailed = onFailed
        this.onSuccess = onSuccess
        this.onResultCallback = onResultCallback
        val delay = if (retryNum == 0) firstQueryDelayMillisecond else intervalMillisecond

        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }

        // Built once per call, before the delay; each retry builds a new request with the same
        // voucher number.
        val request = GetOrderVoucherResultRequest()
        request.orderVoucherNo = orderVoucherNo

        // The call is subscribed on the io scheduler and observed on the main thread, so the
        // observer callbacks run on the UI thread.
        handler?.postDelayed({
            PayBaseNetClient.getService(PaySignService::class.java)
                .getOrderVoucherResult(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<OrderVoucherResultData>() {
                    override fun onApiSuccess(data: OrderVoucherResultData) {
                        super.onApiSuccess(data)
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // Only "SUCCESS" succeeds and only "FAIL" or "CLOSE" fail immediately; any
                        // other value is treated as pending and retried.
                        when(data.orderStatus){
                            "SUCCESS" -> success()
                            "FAIL", "CLOSE" -> fail(SignCommonError.OTHER_ERROR.code, "签约失败")
                            else -> {
                                // With retryCount 1, one pending status triggers a retry; a second
                                // pending status finds 1 < 1 false and fails as a timeout with
                                // queryTimes 2.
                                if (retryNum < retryCount) {
                                    retryNum++
                                    getResult(
                                        orderVoucherNo,
                                        onSuccess,
                                        onFailed,
                                        onResultCallback
                                    )
                                } else {
                                    fail(SignCommonError.TIMEOUT_ERROR.code, "查询超时")
                                }
                            }
                        }
                    }

                    override fun onApiFailed(code: Int, msg: String?) {
                        super.onApiFailed(code, msg)
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // Request errors share the retry budget and end with the timeout code
                        // rather than the server's code.
                        if (retryNum < retryCount) {
                            retryNum++
                            getResult(
                                orderVoucherNo,
                                onSuccess,
                                onFailed,
                                onResultCallback
                            )
                        } else {
                            fail(SignCommonError.TIMEOUT_ERROR.code, "查询超时")
                        }
                    }

                    override fun notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid()
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // A login failure ends the poll at once, ignoring any remaining retries.
                        fail(SignCommonError.NOT_LOGIN.code, "未登录或者Token失效")
                    }
                })
        }, delay)
    }

    /**
     * 检查页面关闭
     *
     * @param activityReference 当前Activity引用
     */
    @OnSignResultAccessLevel
    fun checkPageClose(activityReference: WeakReference<Activity>): Boolean {
        val activity = activityReference.get()
        // True when the Activity has been garbage-collected, is destroyed, or is finishing.
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            return true
        }
        return false
    }

    /**
     * 成功后的操作
     */
    @OnSignResultAccessLevel
    fun success() {
        // queryTimes is the first request plus retries; queryDuration runs from the first call and
        // includes every delay.
        val queryTimes = retryNum + 1
        val queryDuration = System.currentTimeMillis() - startTime
        val queryResultInfo = QueryResultInfo(
            queryTimes = queryTimes,
            queryDuration = queryDuration
        )
        // onResultCallback runs before onSuccess, so the statistics bean is delivered first.
        onResultCallback?.invoke(SignResultCommonBean(true, queryInfo = queryResultInfo))
        onSuccess?.invoke()
        // Reset so a later getResult call counts attempts and time from zero.
        retryNum = 0
        startTime = 0L
    }

    /**
     * 失败后的操作
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    @OnSignResultAccessLevel
    fun fail(errorCode: Int, errorMsg: String) {
        val queryTimes = retryNum + 1
        val queryDuration = System.currentTimeMillis() - startTime

        val queryResultInfo = QueryResultInfo(
                queryTimes = queryTimes,
                queryDuration = queryDuration
            )

        // onResultCallback gets the full bean before onFailed gets the code and message.
        onResultCallback?.invoke(
            SignResultCommonBean(
                success = false,
                errorCode = errorCode,
                errorMsg = errorMsg,
                queryInfo = queryResultInfo
            )
        )

        onFailed?.invoke(errorCode, errorMsg)
        // Same reset as in success, done after both failure callbacks.
        retryNum = 0
        startTime = 0L
    }

}
