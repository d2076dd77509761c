/*
 * Base for channel modules. doOpen decodes the JSON into typed params through the subclass's
 * innerParamsType and keeps the callback. Subclasses report through callbackSuccess or
 * callbackFailed, which unregister the lifecycle observer, deliver on the main thread, and then
 * clear the callback. The observer receives events only after registerAppLife. It forwards
 * host-resume events to onHostActivityResumeAgain and unregisters itself when the host activity is
 * destroyed.
 */
package com.cytavel.allpay.base.open.module

import android.app.Activity
import com.cytavel.allpay.base.dialog.PayLoading
import com.cytavel.allpay.base.listener.PayAppLifeCycleObserver
import com.cytavel.allpay.base.model.params.OpenChannelParams
import com.cytavel.allpay.base.open.callback.OpenChannelCallback
import com.cytavel.allpay.utils.ThreadUtils

abstract class BaseOpenModule<P>(mActivity: Activity) {

    var mParams: OpenChannelParams<P>? = null

    var mActivity: Activity

    private var mCallback: OpenChannelCallback? = null

    init {
        this.mActivity = mActivity
    }

    /**
     * Overrides must call this first, since it sets mParams and mCallback that later steps read.
     */
    open fun doOpen(paramsJsonStr: String, callback: OpenChannelCallback) {
        mParams = innerParamsType(paramsJsonStr)
        mCallback = callback

    }

    abstract fun innerParamsType(paramsJsonStr: String): OpenChannelParams<P>

    /**
     * 如需Activity级别的应用生命周期，override以下方法
     */
    open fun onHostActivityResumeAgain() {

    }

    private val observer: PayAppLifeCycleObserver = object : PayAppLifeCycleObserver(true, mActivity) {

        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            // Only the host activity's destruction unregisters; other activities being destroyed
            // are ignored.
            if (activity == this@BaseOpenModule.mActivity) {
                unregisterAppLifeCycle()
            }
        }

        override fun onHostActivityResumeAgain() {
            super.onHostActivityResumeAgain()
            this@BaseOpenModule.onHostActivityResumeAgain()
        }
    }

    fun registerAppLife() {
        mActivity.application?.registerActivityLifecycleCallbacks(observer)
    }

    fun unregisterAppLifeCycle() {
        mActivity.application?.unregisterActivityLifecycleCallbacks(observer)
    }

    fun callbackSuccess(result: Map<String, Any?>) {

        unregisterAppLifeCycle()

        ThreadUtils.runOnMainThread {

            mCallback?.let {
                it.onSuccess(result)
            }
            // Cleared after delivery, so a later success or failure report on the main thread
            // reaches no callback.
            mCallback = null
        }
    }

    fun callbackFailed(code: Int, msg: String) {

        unregisterAppLifeCycle()

        ThreadUtils.runOnMainThread {
            mCallback?.let {
                it.onFailed(code, msg)
            }
            mCallback = null
        }
    }

    private var innerLoading: PayLoading? = null


    fun showLoading(loadingText: String, cancelable: Boolean) {
        // Created on the first show and reused afterwards.
        if (null == innerLoading) {
            innerLoading = PayLoading(mActivity)
        }
        innerLoading?.showLoading(loadingText, cancelable)
    }

    fun closeLoading() {
        innerLoading?.closeLoading()
    }

}
