/*
 * Polls the balance-sign result until the server reports signResult "Y" or the retries run out.
 * getResult posts a delayed request on a main-looper Handler. Each non-"Y" answer or API failure
 * increments retryNum and calls getResult again, which schedules the next query 3000 ms later.
 * retryNum and startTime are shared between rounds, so one instance should drive one poll at a
 * time. Each terminal outcome tracks the query, resets retryNum to 0 and invokes one of the two
 * callbacks, while a gone, finishing or destroyed activity stops polling silently.
 */
package com.cytavel.allpay.sign.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper

import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.sign.model.BalanceSignErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.api.GetBalanceSignResultRequest
import com.cytavel.allpay.sign.model.entity.BalanceSignResultData
import com.cytavel.allpay.sign.net.PaySignService
import com.cytavel.allpay.sign.ubt.HBSignTrack
import com.cytavel.networking.http.core.callback.ApiObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

/**
 * 余额签约查询帮数
 *
 */
class GetBalanceSignResultHelper(
    //activity弱引用
    var activityReference: WeakReference<Activity>,
    //重试总次数
    var retryCount: Int
) {

    //计时开始时间
    private var startTime: Long = 0

    //重试次数
    private var retryNum: Int = 0

    /**
     * Handler实现延迟轮询
     */
    private var handler: Handler? = null


    /**
     * @param onSuccess 查询成功回调，返回值为查询次数，查询时长（不包括第一次延迟查询时长）
     * @param onFailed 查询失败回调，返回值为errorcode,errormsg,查询次数,查询时长（不包括第一次延迟查询时长）
     */
    fun getResult(
        onSuccess: (Int, Long) -> Unit,
        onFailed: (Int, String, Int, Long) -> Unit
    ) {
        // The Handler is created lazily on the main looper and then reused, so every scheduled
        // query is posted to the main thread.
        if (null == handler) {
            handler = Handler(Looper.getMainLooper())
        }
        if (checkPageClose(activityReference)) {
            return
        }
        // The first query goes out immediately and each retry waits 3000 ms. For example,
        // retryCount 2 gives queries at about 0 s, 3 s and 6 s plus network time, three in total
        // before the timeout.
        val delayTime: Long = if (retryNum == 0) {
            //首次不等待
            0
        } else {
            3000
        }

        //计时开始
        if (startTime == 0L || retryNum == 0) {
            // The start time is set only on a run's first query, so retries keep the first call's
            // start and durations cover the whole run.
            startTime = System.currentTimeMillis()
        }

        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the observer callbacks below read and change retryNum and startTime on the main thread.
        handler?.postDelayed({
            PayBaseNetClient.getService(PaySignService::class.java)
                .getBalanceSignResult(GetBalanceSignResultRequest()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<BalanceSignResultData>() {
                    override fun onApiSuccess(data: BalanceSignResultData) {
                        super.onApiSuccess(data)
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // Only an exact "Y" counts as success. Any other value, including null, is
                        // treated as still pending and is retried.
                        if ("Y" == data.signResult) {
                            trackResultInquireTime(true)
                            // The count is retryNum + 1 because retryNum counts retries, not the
                            // first query. For example, success on the third query has retryNum 2
                            // and reports 3.
                            onSuccess.invoke(
                                retryNum + 1,
                                System.currentTimeMillis() - startTime
                            )
                            //重置次数
                            retryNum = 0
                        } else {
                            // Retries continue while retryNum < retryCount, so retryCount 0 allows
                            // only one query. Once the budget is used up, a still-pending state is
                            // reported as TIMEOUT_ERROR.
                            if (retryNum < retryCount) {
                                retryNum++
                                getResult(onSuccess, onFailed)
                            } else {
                                trackResultInquireTime(false)
                                // queryTimes and duration are captured before retryNum is reset;
                                // reading them afterwards would always report a count of 1.
                                val queryTimes = retryNum + 1
                                val duration = System.currentTimeMillis() - startTime
                                //重置次数
                                retryNum = 0
                                onFailed.invoke(
                                    SignCommonError.TIMEOUT_ERROR.code,
                                    BalanceSignErrorMsg.TIMEOUT_ERROR.errorMsg,
                                    queryTimes,
                                    duration
                                )
                            }

                        }
                    }

                    override fun onApiFailed(code: Int, msg: String) {
                        super.onApiFailed(code, msg)
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        // API failures draw on the same retry budget as pending answers, so a mix
                        // of both is counted together against retryCount.
                        if (retryNum < retryCount) {
                            retryNum++
                            getResult(onSuccess, onFailed)
                        } else {
                            trackResultInquireTime(false)
                            val queryTimes = retryNum + 1
                            val duration = System.currentTimeMillis() - startTime
                            //重置次数
                            retryNum = 0
                            onFailed.invoke(
                                SignCommonError.TIMEOUT_ERROR.code,
                                BalanceSignErrorMsg.TIMEOUT_ERROR.errorMsg,
                                queryTimes,
                                duration
                            )
                        }
                    }

                    // An invalid login ends polling at once with NOT_LOGIN and does not use any
                    // remaining retries.
                    override fun notLoginOrTokenInvalid() {
                        super.notLoginOrTokenInvalid()
                        if (checkPageClose(activityReference)) {
                            return
                        }
                        trackResultInquireTime(false)
                        val queryTimes = retryNum + 1
                        val duration = System.currentTimeMillis() - startTime
                        //重置次数
                        retryNum = 0
                        onFailed.invoke(
                            SignCommonError.NOT_LOGIN.code,
                            BalanceSignErrorMsg.NOT_LOGIN.errorMsg,
                            queryTimes,
                            duration
                        )
                    }
                })
        }, delayTime)


    }

    /**
     * Reports the same count (retryNum + 1) and the elapsed time since startTime that the
     * callbacks receive. It must therefore run before retryNum is reset, which is the order every
     * terminal branch uses.
     */
    private fun trackResultInquireTime(isSuccess: Boolean) {
        HBSignTrack.trackResultInquireTime(
            "com.alphapay.authSignQuery",
            "013",
            retryNum + 1,
            if (isSuccess) "True" else "False",
            (System.currentTimeMillis() - startTime).toString()
        )
    }

    /**
     * A cleared weak reference counts as closed, just like a finishing or destroyed activity, so
     * results are never delivered to a page that is gone.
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
