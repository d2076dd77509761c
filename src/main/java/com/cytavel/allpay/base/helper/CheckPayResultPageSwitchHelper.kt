/*
 * Asks the server, through PayBaseService, for pay-result page data for a list of business trade
 * numbers, with a PayLoading spinner shown while the request is in flight. The list is first
 * converted to an array, and an empty list fails at once with no network call. Otherwise results
 * arrive on the main thread and are passed on only while the Activity is still open.
 */
package com.cytavel.allpay.base.helper

import android.app.Activity
import com.cytavel.allpay.base.dialog.PayLoading
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.base.net.PayBaseService
import com.cytavel.allpay.paycomponent.model.api.GetPayResultSwitchRequest
import com.cytavel.allpay.paycomponent.model.entity.PayResultData
import com.cytavel.networking.http.core.callback.ApiObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class CheckPayResultPageSwitchHelper(private var context: Activity) {
    /**
     * A new PayLoading is created by each check call that gets past the empty-list check.
     */
    private var payLoading: PayLoading? = null
    fun check(
        businessTradeNos: ArrayList<String>,
        onSuccess: (data: PayResultData) -> Unit,
        onFailed: (code: Int, msg: String?) -> Unit
    ) {
        val array: Array<String>? = try {
            businessTradeNos.toTypedArray()
        } catch (ex: Exception) {
            null
        }
        // An empty list or a failed conversion reports code -9999 with an empty message and shows
        // no loading spinner.
        if (array == null || array.isEmpty()) {
            onFailed(-9999, "")
            return
        }
        payLoading = PayLoading(context)
        payLoading?.showLoading()
        val mService = PayBaseNetClient.getService(PayBaseService::class.java)
        val request = GetPayResultSwitchRequest()
        request.businessTradeNos = array
        mService.getPayResultPageSwitch(request).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<PayResultData>() {
                override fun onApiSuccess(data: PayResultData) {
                    super.onApiSuccess(data)
                    // If the Activity is destroyed or finishing, the result is dropped and neither
                    // callback runs.
                    if (checkPageClose(context)) return
                    payLoading?.closeLoading()
                    onSuccess(data)
                }

                override fun onApiFailed(code: Int, msg: String?) {
                    super.onApiFailed(code, msg)
                    if (checkPageClose(context)) return
                    payLoading?.closeLoading()
                    onFailed(code, msg)
                }

                override fun notLoginOrTokenInvalid() {
                    super.notLoginOrTokenInvalid()
                    if (checkPageClose(context)) return
                    payLoading?.closeLoading()
                    // A token problem is reported with the fixed code 103 and a not-logged-in
                    // message instead of values from the server.
                    onFailed(103, "用户未登录")
                }
            })
    }

    /**
     * The Activity is held directly here, so only its lifecycle flags need checking, with no null
     * case.
     */
    private fun checkPageClose(activity: Activity): Boolean {
        return activity.isDestroyed || activity.isFinishing
    }
}
