/*
 * Polls the sign-result query endpoint on the main thread until it returns a non-empty list, the
 * retry budget runs out, or the login check fails, then reports the outcome once through the
 * caller's success or failure callback. pollingSignResult schedules one delayed request per
 * attempt, and the response observer calls pollingSignResult again to schedule the next attempt.
 * retryNum and startTime carry state across those attempts. success and fail build the query
 * statistics, invoke the stored callback, then reset that state and clear the handler so the next
 * poll starts fresh. Each attempt and each response first checks whether the Activity is gone, and
 * if it is, the poll stops without invoking either callback.
 */
package com.cytavel.allpay.sign.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.api.CheckSignResultRequest
import com.cytavel.allpay.sign.model.entity.QueryResultInfo
import com.cytavel.allpay.sign.model.entity.ResultSourceInfo
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.net.PaySignService
import com.cytavel.networking.http.core.callback.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

/**
 * firstQueryDelayMillisecond is the wait before the first request (retryNum 0) and
 * intervalMillisecond the wait before each later one; retryCount counts requests after the first,
 * so retryCount 3 allows 4 requests in total.
 */
class GetPfpResultHelper(
    var activityReference: WeakReference<Activity>,
    var firstQueryDelayMillisecond: Long,
    var intervalMillisecond: Long,
    var retryCount: Int
) {

    /**
     * Created lazily on the main Looper, so the posted query runs on the UI thread; success and
     * fail remove every pending post from it.
     */
    private var handler: Handler? = null

    /**
     * Both callback fields are overwritten on every pollingSignResult call, including each retry,
     * so they hold the latest caller's callbacks when success or fail runs.
     */
    private var onFailed: ((Int, String?, SignResultCommonBean) -> Unit)? = null

    private var onSuccess: ((SignResultCommonBean) -> Unit)? = null

    /**
     * Number of retries made so far in the current poll; 0 selects the first-query delay, and it
     * reaches at most retryCount before fail is called.
     */
    @OnSignResultAccessLevel
    internal var retryNum = 0

    /**
     * Timestamp of the first request in a poll; 0 means no poll is in progress, so only the first
     * call sets it and retries keep the original start.
     */
    private var startTime: Long = 0L

    /**
     * 查询签约结果
     *
     * @param signChannel 签约渠道
     * @param sceneType 业务场景
     * @param extras 业务拓展信息，按场景传入
     * @param onSuccess 成功
     * @param onFailed 失败
     */
    fun pollingSignResult(
        signChannel: String?,
        sceneType: String,
        extras: Map<String, Any?>?,
        onSuccess: (SignResultCommonBean) -> Unit,
        onFailed: (Int, String?, SignResultCommonBean) -> Unit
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

        val delay = if (retryNum == 0) firstQueryDelayMillisecond else intervalMillisecond
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }

        // The request is sent only after the delay; the lambda captures this call's arguments, so
        // every retry repeats the same query.
        handler?.postDelayed({
            val client = PayBaseNetClient.getService(PaySignService::class.java)

            client.checkSignResult(CheckSignResultRequest().apply {
                this.sceneList = listOf(sceneType)
                this.extension = extras
                this.signChannel = signChannel
            }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<List<Any?>>() {
                    override fun onApiSuccess(data: List<Any?>?) {
                        super.onApiSuccess(data)
                        // The Activity may have closed while the request was in flight, so the
                        // check is repeated before acting on the response.
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // A null or empty list counts as not yet signed and is retried; any
                        // non-empty list counts as success, whatever it contains.
                        if (data.isNullOrEmpty()) {
                            // With retryCount 2, the first two empty responses raise retryNum to 1
                            // and then 2 and poll again; the third finds 2 < 2 false and fails
                            // with queryTimes 3.
                            if (retryNum < retryCount) {
                                retryNum++
                                pollingSignResult(
                                    signChannel,
                                    sceneType,
                                    extras,
                                    onSuccess,
                                    onFailed
                                )
                            } else {
                                // Exhausted retries are reported as a timeout, with the fixed 3001
                                // passed as the source error code.
                                fail(
                                    SignCommonError.TIMEOUT_ERROR.code,
                                    PFPErrorMsg.TIMEOUT_ERROR.message,
                                    3001,
                                    PFPErrorMsg.TIMEOUT_ERROR.message
                                )
                            }
                        } else {
                            success()
                        }
                    }

                    override fun onApiFailed(code: Int, msg: String?) {
                        super.onApiFailed(code, msg)
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // Request errors use the same retry budget as empty results and end as a
                        // timeout, not with the server's code or message.
                        if (retryNum < retryCount) {
                            retryNum++
                            pollingSignResult(
                                signChannel,
                                sceneType,
                                extras,
                                onSuccess,
                                onFailed
                            )
                        } else {
                            fail(
                                SignCommonError.TIMEOUT_ERROR.code,
                                PFPErrorMsg.TIMEOUT_ERROR.message,
                                3001,
                                PFPErrorMsg.TIMEOUT_ERROR.message
                            )
                        }
                    }

                    override fun notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid()
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // A login or token problem fails at once without using the remaining
                        // retries.
                        fail(
                            SignCommonError.NOT_LOGIN.code,
                            PFPErrorMsg.NOT_LOGIN.message,
                            3002,
                            PFPErrorMsg.NOT_LOGIN.message,
                        )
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
        // queryTimes counts the first request plus retries; queryDuration runs from the first
        // call, so it includes the first-query delay and every interval.
        val queryTimes = retryNum + 1
        val queryDuration = System.currentTimeMillis() - startTime
        val queryResultInfo = QueryResultInfo(
            queryTimes = queryTimes,
            queryDuration = queryDuration
        )
        onSuccess?.invoke(SignResultCommonBean(true, queryInfo = queryResultInfo))
        // Reset after the callback so the helper can start a new poll; removing all handler
        // messages drops any query still waiting to run.
        retryNum = 0
        startTime = 0L
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * 失败后的操作
     *
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param sourceErrorCode 原始错误码
     * @param sourceErrorMsg 原始错误信息
     */
    @OnSignResultAccessLevel
    fun fail(errorCode: Int, errorMsg: String?, sourceErrorCode: Int, sourceErrorMsg: String?) {
        val queryTimes = retryNum + 1
        val queryDuration = System.currentTimeMillis() - startTime
        val queryResultInfo = QueryResultInfo(
            queryTimes = queryTimes,
            queryDuration = queryDuration
        )
        // sourceInfo carries the given source error code as a string together with its message,
        // under a fixed source value of 3.
        val sourceInfo = ResultSourceInfo(
            source = 3,
            errorCode = sourceErrorCode.toString(),
            errorMsg = sourceErrorMsg,
        )
        onFailed?.invoke(
            errorCode,
            errorMsg,
            SignResultCommonBean(
                success = false,
                queryInfo = queryResultInfo,
                errorCode = errorCode,
                errorMsg = errorMsg,
                sourceInfo = sourceInfo
            )
        )
        // Same reset as in success, applied after onFailed has run.
        retryNum = 0
        startTime = 0L
        handler?.removeCallbacksAndMessages(null)
    }

}
