/*
 * Shared base for sign performers, holding one loading dialog per performer instance plus a
 * hand-off into SignHelperActivity. goSign turns the originating request into a string and
 * delegates to SignHelperActivity.doHoldSign. The loading helpers skip work for a closed page,
 * create the dialog lazily, and swallow any exception so that dialog problems never break the sign
 * flow.
 */
package com.cytavel.allpay.sign.core

import android.app.Activity

import com.cytavel.allpay.base.dialog.PayLoading
import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.sign.activity.SignHelperActivity
import com.cytavel.allpay.sign.module.listener.SignModuleResultCallback
import com.cytavel.allpay.utils.JsonUtils

open class BaseSignPerformer {

    /**
     * Created on the first show call and reused afterwards, so it stays bound to the activity
     * passed on that first call.
     */
    private var payLoading: PayLoading? = null

    protected fun <T> goSign(
        activity: Activity,
        signType: String,
        signData: String?,
        originRequest: T,
        callback: SignHelperActivity.CallBack,
        resultCallback: SignModuleResultCallback?,
        flModuleListener: FLModuleListener?
    ) {
        // A String passes through unchanged, null becomes an empty string, and any other value is
        // serialized to JSON.
        val request = when (originRequest) {
            is String -> originRequest
            null -> ""
            else -> JsonUtils.toJson(originRequest)
        }
        SignHelperActivity.doHoldSign(
            activity,
            signType,
            signData ?: "",
            request,
            callback,
            resultCallback,
            flModuleListener
        )
    }

    protected fun showHorizontalLoading(activity: Activity?, text: String) {
        try {
            // Once checkPageClose returns false the activity is non-null, so the following
            // non-null assertion cannot throw.
            if (checkPageClose(activity)) return
            if (payLoading == null) {
                payLoading = PayLoading(activity!!)
            }
            payLoading?.showHorizontalLoading(text, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun closeHorizontalLoading() {
        try {
            payLoading?.closeHorizontalLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun showLoading(activity: Activity?) {
        try {
            if (checkPageClose(activity)) return
            if (payLoading == null) {
                payLoading = PayLoading(activity!!)
            }
            payLoading?.showLoading(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun closeLoading() {
        try {
            payLoading?.closeLoading()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true when the activity is null, finishing or destroyed, and callers treat that as a
     * signal to skip UI work.
     */
    protected fun checkPageClose(activity: Activity?): Boolean {
        return if (activity == null) {
            true
        } else {
            activity.isFinishing || activity.isDestroyed
        }
    }

}
