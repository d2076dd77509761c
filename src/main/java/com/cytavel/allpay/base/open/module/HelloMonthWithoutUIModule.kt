/*
 * Opens a monthly-payment channel with no screen of its own by sending one server request, then
 * reports the result through the base module's success and failure callbacks. doOpen makes sure a
 * "finance" network client and parsed params exist, and fails with NOT_IMPL or PARAMS_ERROR if
 * either is missing. openByServer shows a loading message, builds a "cp.user.account.open"
 * request, runs it on the IO scheduler and handles the reply on the main thread. Each reply branch
 * closes the loading before calling back. innerParamsType gives the generic type used to parse the
 * JSON params.
 */
package com.cytavel.allpay.base.open.module

import android.app.Activity

import com.cytavel.allpay.base.R
import com.cytavel.allpay.base.model.ChannelOpenErrorTypes
import com.cytavel.allpay.base.model.params.OpenChannelParams
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.base.net.PayCrossService
import com.cytavel.allpay.base.open.callback.OpenChannelCallback
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.buildRequest
import com.cytavel.networking.http.core.callback.ApiObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.codehaus.jackson.type.TypeReference

import retrofit2.Retrofit

/**
 * 无UI开通hello月付通道模块
 */
class HelloMonthWithoutUIModule(var activity: Activity) : BaseOpenModule<Map<String, Any?>>(activity) {

    override fun doOpen(paramsJsonStr: String, callback: OpenChannelCallback) {
        super.doOpen(paramsJsonStr, callback)
        // This is null when the app config, its net client info or the "finance" client is absent,
        // and any of these ends the open with NOT_IMPL.
        val retrofit = InitDataHolder.appConfig?.netClientInfo?.getNetClient("finance")
        if (retrofit == null) {
            callbackFailed(ChannelOpenErrorTypes.NOT_IMPL.errorCode, ChannelOpenErrorTypes.NOT_IMPL.errorMsg)
            return
        }
        val params = mParams?.params
        if (params == null) {
            callbackFailed(ChannelOpenErrorTypes.PARAMS_ERROR.errorCode, ChannelOpenErrorTypes.PARAMS_ERROR.errorMsg)
            return
        }
        // The catch only covers exceptions thrown while the request is built and subscribed; the
        // request's own outcome arrives through the observer callbacks.
        try {
            openByServer(params, retrofit)
        } catch (e: Exception) {
            e.printStackTrace()
            callbackFailed(ChannelOpenErrorTypes.OTHER_ERROR.errorCode, ChannelOpenErrorTypes.OTHER_ERROR.errorMsg)
        }
    }

    private fun openByServer(requestParams: Map<String, Any?>, netClient: Retrofit) {
        val msg = activity.getString(R.string.pay_base_open_hello_month_ing)
        showLoading(msg, false)
        val requestHashMap = requestParams.buildRequest("cp.user.account.open")
        PayBaseNetClient.getService(PayCrossService::class.java, netClient)
            .payRequest(requestHashMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<Any>() {
                override fun onApiSuccess(data: Any?) {
                    closeLoading()
                    // The casts are lenient: a non-map body, or a status that is missing or not an
                    // Int, leaves status null and goes to the failure branch. For example,
                    // {"status": 1} and {"status": "2"} both fail.
                    val map = data as? Map<*, *>
                    val status = map?.get("status") as? Int
                    AllPayLogger.d("无UI开通月付 onApiSuccess data=" + JsonUtils.toJson(map))
                    // Only status 2 succeeds, and the caller receives an empty map whatever the
                    // response held.
                    if (status != null && status == 2) { //开通成功
                        callbackSuccess(emptyMap())
                    } else {
                        callbackFailed(
                            ChannelOpenErrorTypes.OTHER_ERROR.errorCode,
                            ChannelOpenErrorTypes.OTHER_ERROR.errorMsg
                        )
                    }
                }

                // The server code and message are only logged; the caller always gets the generic
                // OTHER_ERROR.
                override fun onApiFailed(code: Int, msg: String?) {
                    closeLoading()
                    AllPayLogger.w("无UI开通月付 onApiFailed code=$code msg=$msg")
                    callbackFailed(
                        ChannelOpenErrorTypes.OTHER_ERROR.errorCode,
                        ChannelOpenErrorTypes.OTHER_ERROR.errorMsg
                    )
                }

                // Login and token problems map to NOT_LOGIN, so callers can tell them apart from
                // other failures.
                override fun notLoginOrTokenInvalid() {
                    closeLoading()
                    AllPayLogger.w("无UI开通月付 notLoginOrTokenInvalid")
                    callbackFailed(ChannelOpenErrorTypes.NOT_LOGIN.errorCode, ChannelOpenErrorTypes.NOT_LOGIN.errorMsg)
                }
            })
    }

    override fun innerParamsType(paramsJsonStr: String): OpenChannelParams<Map<String, Any?>> {
        // The anonymous TypeReference subclass keeps the nested generic type at runtime, so the
        // JSON parses into OpenChannelParams holding a Map rather than a raw type.
        val typeReference = object :
            TypeReference<OpenChannelParams<Map<String, Any?>>>() {}
        return JsonUtils.fromJson(paramsJsonStr, typeReference)
    }
}
