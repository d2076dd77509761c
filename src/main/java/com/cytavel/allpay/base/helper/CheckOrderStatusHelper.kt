/*
 * Queries a payment order's status through PayBaseService, either once or by polling with a
 * main-thread Handler, and reports the outcome to success and failure callbacks supplied by the
 * caller. Both paths set startTime, overwrite the request's action with the same value, and
 * receive network results on the main thread. Each result first checks that the held Activity is
 * still alive and silently drops the result if it is not. retryNum is shared state: polling
 * increments it between attempts and resets it to zero when a run ends. getQueryInfo and
 * trackResultInquireTime read it together with startTime to report the attempt count and elapsed
 * time.
 */
package com.cytavel.allpay.base.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.cytavel.allpay.base.model.QueryOrderErrorTypes
import com.cytavel.allpay.base.model.api.QueryOrderRequest
import com.cytavel.allpay.base.model.data.QueryOrderData
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.base.net.PayBaseService
import com.cytavel.allpay.base.ubt.PayBaseUbt
import com.cytavel.networking.http.core.callback.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Only a weak reference to the Activity is held, so a pending delayed query or network callback
 * does not keep a closed page alive. retryNum and startTime belong to the instance, so two runs on
 * the same instance would share them.
 */
class CheckOrderStatusHelper(var activityReference: WeakReference<Activity>) {

    /**
     * Number of retries already made in the current polling run; zero means the next
     * requestCheckOrderStatus call starts a new run and uses the first-query delay.
     */
    internal var retryNum: Int = 0
    /**
     * Created by the first polling call on the main looper and reused for every later delayed
     * query.
     */
    private var handler: Handler? = null
    private var startTime = 0L

    /**
     * Sends one status query with no retry. A payStatus of 1 counts as success; any other value, a
     * null body or a failed call reports ORDER_QUERY_ERROR, and a token problem reports NOT_LOGIN.
     */
    fun singleCheckOrderStatus(
        channelCode: String?,
        request: QueryOrderRequest,
        onSuccess: (queryInfo: QueryInfo) -> Unit,
        onFailed: (code: Int, msg: String, queryInfo: QueryInfo) -> Unit
    ) {

        startTime = System.currentTimeMillis()

        val mService = PayBaseNetClient.getService(PayBaseService::class.java)
        // The caller's action on the request is replaced, since the request object itself is
        // mutated.
        request.action = "com.alphapay.facade.orderSingleQuery"

        // The call runs on the IO scheduler and its callbacks arrive on the main thread, so they
        // may touch the Activity's UI.
        mService.queryOrderStatus(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<QueryOrderData?>() {
                override fun onApiSuccess(data: QueryOrderData?) {
                    super.onApiSuccess(data)
                    // If the page is gone, the result is dropped and neither a callback nor
                    // tracking runs.
                    if (checkPageClose(activityReference)) return
                    when (data?.payStatus) {
                        1 -> {
                            onSuccess(getQueryInfo())
                            // Tracking runs after the callback, so its elapsed time includes the
                            // time spent inside onSuccess.
                            trackResultInquireTime(true, channelCode)
                        }
                        else -> {
                            onFailed(
                                QueryOrderErrorTypes.ORDER_QUERY_ERROR.errorCode,
                                QueryOrderErrorTypes.ORDER_QUERY_ERROR.errorMsg, getQueryInfo()
                            )
                            trackResultInquireTime(
                                false, channelCode
                            )
                        }
                    }
                }

                override fun onApiFailed(code: Int, msg: String?) {
                    super.onApiFailed(code, msg)
                    if (checkPageClose(activityReference)) return
                    onFailed(
                        QueryOrderErrorTypes.ORDER_QUERY_ERROR.errorCode,
                        QueryOrderErrorTypes.ORDER_QUERY_ERROR.errorMsg, getQueryInfo()
                    )
                    trackResultInquireTime(
                        false, channelCode
                    )
                }

                override fun notLoginOrTokenInvalid() {
                    super.notLoginOrTokenInvalid()
                    if (checkPageClose(activityReference)) return
                    onFailed(
                        QueryOrderErrorTypes.NOT_LOGIN.errorCode,
                        QueryOrderErrorTypes.NOT_LOGIN.errorMsg, getQueryInfo()
                    )
                    trackResultInquireTime(
                        false, channelCode
                    )
                }
            })
    }

    /**
     * 轮询订单状态
     */
    fun requestCheckOrderStatus(
        channelCode: String?,
        composeChannelCode: String?,
        firstQueryDelayMillisecond: Long,
        retryCount: Int,
        timeInterval: Long,
        request: QueryOrderRequest,
        onSuccess: (queryInfo: QueryInfo) -> Unit,
        onFailed: (code: Int, msg: String, queryInfo: QueryInfo) -> Unit
    ) {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        // startTime is set when a polling run starts (retryNum is zero) and is kept across retries,
        // so the reported duration spans the whole polling run, including the delays.
        if (retryNum == 0) {
            startTime = System.currentTimeMillis()
        }

        // Example: with firstQueryDelayMillisecond 0, timeInterval 2000 and retryCount 3, the
        // first query goes out at once and up to three retries follow 2000 ms apart, for four
        // queries in all.
        val delayInterval = if (retryNum == 0) firstQueryDelayMillisecond else timeInterval
        // Checked before posting so that no delayed query is scheduled for a page that is already
        // closing.
        if (checkPageClose(activityReference)) return
        // The network call is made inside the posted Runnable, so it starts only after
        // delayInterval has passed on the main looper.
        handler?.postDelayed({
            val mService = PayBaseNetClient.getService(PayBaseService::class.java)
            request.action = "com.alphapay.facade.orderSingleQuery"
            mService.queryOrderStatus(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<QueryOrderData?>() {
                    override fun onApiSuccess(data: QueryOrderData?) {
                        super.onApiSuccess(data)
                        if (checkPageClose(activityReference)) return
                        when {
                            // A paid status ends the run at once, however many retries remain.
                            data?.payStatus == 1 -> {
                                onSuccess(getQueryInfo())
                                trackResultInquireTime(
                                    true, channelCode, composeChannelCode
                                )
                                // Reset only after getQueryInfo and tracking have read the attempt
                                // count, so the next call starts a fresh run with the first-query
                                // delay.
                                retryNum = 0
                            }
                            // Any unpaid status, including a null body, is retried while retries
                            // remain. The recursive call waits timeInterval because retryNum is no
                            // longer zero.
                            retryNum < retryCount -> {
                                retryNum++
                                requestCheckOrderStatus(
                                    channelCode,
                                    composeChannelCode,
                                    firstQueryDelayMillisecond,
                                    retryCount,
                                    timeInterval,
                                    request,
                                    onSuccess,
                                    onFailed
                                )
                            }
                            else -> {
                                // All retries are used up, so ORDER_QUERY_TIMEOUT is reported with
                                // queryTimes equal to retryCount + 1, for example 4 when
                                // retryCount is 3.
                                trackResultInquireTime(
                                    false, channelCode, composeChannelCode
                                )
                                onFailed(
                                    QueryOrderErrorTypes.ORDER_QUERY_TIMEOUT.errorCode,
                                    QueryOrderErrorTypes.ORDER_QUERY_TIMEOUT.errorMsg,
                                    getQueryInfo()
                                )
                                retryNum = 0
                            }
                        }
                    }

                    override fun onApiFailed(code: Int, msg: String?) {
                        super.onApiFailed(code, msg)
                        if (checkPageClose(activityReference)) return
                        // A failed call is retried on the same terms as an unpaid status, so a
                        // network error surfaces only as ORDER_QUERY_TIMEOUT after the last
                        // attempt.
                        if (retryNum < retryCount) {
                            retryNum++
                            requestCheckOrderStatus(
                                channelCode,
                                composeChannelCode,
                                firstQueryDelayMillisecond,
                                retryCount,
                                timeInterval,
                                request,
                                onSuccess,
                                onFailed
                            )
                        } else {
                            trackResultInquireTime(
                                false, channelCode, composeChannelCode
                            )
                            onFailed(
                                QueryOrderErrorTypes.ORDER_QUERY_TIMEOUT.errorCode,
                                QueryOrderErrorTypes.ORDER_QUERY_TIMEOUT.errorMsg,
                                getQueryInfo()
                            )
                            retryNum = 0
                        }
                    }

                    override fun notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid()
                        if (checkPageClose(activityReference)) return
                        // A token problem is not retried; it ends the run at once with NOT_LOGIN.
                        trackResultInquireTime(
                            false, channelCode, composeChannelCode
                        )
                        onFailed(
                            QueryOrderErrorTypes.NOT_LOGIN.errorCode,
                            QueryOrderErrorTypes.NOT_LOGIN.errorMsg,
                            getQueryInfo()
                        )
                        retryNum = 0
                    }
                })
        }, delayInterval)
    }

    internal fun getQueryInfo(): QueryInfo {
        val queryInfo = QueryInfo()
        // retryNum counts retries, so adding one gives the total number of queries: a success on
        // the first query reports 1.
        queryInfo.queryTimes = retryNum + 1
        queryInfo.queryDuration = System.currentTimeMillis() - startTime
        return queryInfo
    }

    internal fun trackResultInquireTime(
        isSuccess: Boolean,
        channelCode: String?,
        composeChannelCode: String? = null
    ) {
        // Sends the raw retryNum rather than retryNum + 1, so a first-query success is tracked as
        // 0. A null channelCode becomes an empty string, the flag is sent as the text True or
        // False, and the duration as milliseconds in decimal text.
        PayBaseUbt.trackResultInquireTime(
            "com.alphapay.facade.orderSingleQuery",
            channelCode ?: "",
            composeChannelCode,
            retryNum,
            if (isSuccess) "True" else "False",
            "${System.currentTimeMillis() - startTime}"
        )
    }

    /**
     * A page counts as closed when the Activity has been garbage-collected, is destroyed or is
     * finishing; every callback above returns early when this is true.
     */
    internal fun checkPageClose(activityReference: WeakReference<Activity>): Boolean {
        val activity = activityReference.get()
        if (activity == null || activity.isDestroyed || activity.isFinishing) return true
        return false
    }

    /**
     * getQueryInfo builds a new instance for each reported result, so callers get a snapshot that
     * later polling does not change.
     */
    class QueryInfo {
        // 查询时长
        var queryDuration = 0L

        // 查询次数
        var queryTimes = 0
    }
}
