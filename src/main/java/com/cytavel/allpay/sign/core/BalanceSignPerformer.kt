/*
 * Starts a balance-signing flow and reports its outcome to an OnSignResultListener, logging each
 * stage through HBBalanceSignFLTrack. The flow checks the activity, shows a loading dialog, and
 * builds a request carrying the model's actionOrigin and an optional return URL. It then fetches a
 * sign URL from PaySignService, doing the network work on an IO thread and handling the reply on
 * the main thread. A reply goes to onBalanceSign, which branches on applyStatus. Only
 * APPLY_SUCCESS with a non-empty signUrl goes on to SignHelperActivity through the base class's
 * goSign; every other case ends as a tracked failure before the listener is notified.
 */
package com.cytavel.allpay.sign.core

import android.app.Activity

import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.activity.SignHelperActivity
import com.cytavel.allpay.sign.model.BalanceSignErrorMsg
import com.cytavel.allpay.sign.model.HBSignType
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.api.GetBalanceSignRequest
import com.cytavel.allpay.sign.model.entity.BalanceSignData
import com.cytavel.allpay.sign.model.entity.SettleBalanceSignModel
import com.cytavel.allpay.sign.net.PaySignService
import com.cytavel.allpay.sign.ubt.HBBalanceSignFLTrack
import com.cytavel.networking.http.core.callback.ApiObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BalanceSignPerformer : BaseSignPerformer() {

    /**
     * A null activity fails at once with OTHER_ERROR, before any tracking, loading or request. A
     * null settleBalanceSignModel is allowed and passed along unchanged.
     */
    fun startSettleBalanceSign(activity: Activity?, settleBalanceSignModel: SettleBalanceSignModel?, listener: OnSignResultListener?) {
        if (activity == null) {
            listener?.onFail(SignCommonError.OTHER_ERROR.code, BalanceSignErrorMsg.OTHER.errorMsg)
            return
        }
        HBBalanceSignFLTrack.signEnter(settleBalanceSignModel)
        // The loading dialog held by the base class is shown here, and each API callback closes it
        // once the page is still open.
        showLoading(activity)
        val request = GetBalanceSignRequest()
        request.actionOrigin = settleBalanceSignModel?.actionOrigin
        val schemePayConfig = InitDataHolder.getAppConfig()?.schemePayConfig
        val scheme = schemePayConfig?.scheme
        val host = schemePayConfig?.host
        if (!scheme.isNullOrEmpty() && !host.isNullOrEmpty()) {
            request.returnUrl = "${scheme}://${host}/settlebalance/sign/success"
        }
        HBBalanceSignFLTrack.signRequestEnter(settleBalanceSignModel)
        PayBaseNetClient.getService(PaySignService::class.java)
            .getBalanceSignUrl(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<BalanceSignData>() {
                override fun onApiSuccess(data: BalanceSignData?) {
                    super.onApiSuccess(data)
                    // If the activity is null, finishing or destroyed by the time the reply
                    // arrives, the callback returns before closing the loading dialog or notifying
                    // the listener. The same guard opens the other two callbacks.
                    if (checkPageClose(activity)) return
                    closeLoading()
                    HBBalanceSignFLTrack.signRequestResult(settleBalanceSignModel, FLResultInfo.success())
                    onBalanceSign(activity, data, settleBalanceSignModel, listener)
                }

                override fun onApiFailed(code: Int, msg: String?) {
                    super.onApiFailed(code, msg)
                    if (checkPageClose(activity)) return
                    closeLoading()
                    // A null or empty server message is replaced by a fixed default message for
                    // the listener, while the raw server message is still passed to tracking.
                    val copyMsg = if (msg.isNullOrEmpty()) {
                        "签约失败"
                    } else {
                        msg
                    }
                    // Tracking receives the server code as a string and the raw message, alongside
                    // OTHER_ERROR and the shown message. The listener, by contrast, gets the
                    // server's numeric code unchanged.
                    HBBalanceSignFLTrack.onSignRequestFailedExit(
                        settleBalanceSignModel,
                        FLResultInfo.serverFailedExit(
                            code.toString(),
                            msg,
                            SignCommonError.OTHER_ERROR.code,
                            copyMsg
                        ))
                    listener?.onFail(code, copyMsg)
                }

                // An invalid or missing login is reported as NOT_LOGIN with its fixed message
                // rather than through onApiFailed.
                override fun notLoginOrTokenInvalid() {
                    super.notLoginOrTokenInvalid()
                    if (checkPageClose(activity)) return
                    closeLoading()
                    HBBalanceSignFLTrack.onSignRequestFailedExit(
                        settleBalanceSignModel,
                        FLResultInfo.tokenFailedExit(
                            SignCommonError.NOT_LOGIN.code,
                            SignCommonError.NOT_LOGIN.code,
                            BalanceSignErrorMsg.NOT_LOGIN.errorMsg
                        ))
                    listener?.onFail(
                        SignCommonError.NOT_LOGIN.code,
                        BalanceSignErrorMsg.NOT_LOGIN.errorMsg
                    )
                }
            })
    }

    /**
     * Maps the server's applyStatus to the next step: APPLY_SUCCESS leads to the signing screen,
     * AUTHORIZED to an already-signed failure, and anything else to a general failure.
     */
    private fun onBalanceSign(
        activity: Activity,
        data: BalanceSignData?,
        settleBalanceSignModel: SettleBalanceSignModel?,
        listener: OnSignResultListener?
    ) {
        // Both null data and a null status land here and are reported as OTHER_ERROR.
        val status = data?.applyStatus
        if (status == null) {
            HBBalanceSignFLTrack.signResult(
                settleBalanceSignModel,
                FLResultInfo.localFailedExit(SignCommonError.OTHER_ERROR.code, "applyStatus为null", SignCommonError.OTHER_ERROR.code, BalanceSignErrorMsg.OTHER.errorMsg)
            )
            listener?.onFail(SignCommonError.OTHER_ERROR.code, BalanceSignErrorMsg.OTHER.errorMsg)
            return
        }
        val signUrl = data.signUrl
        var reason = data.failReason
        // Status values are matched as exact, case-sensitive strings.
        when (status) {
            "APPLY_SUCCESS" -> {
                // A success status without a usable signUrl is still treated as a failure, because
                // there is nothing to open.
                if (signUrl.isNullOrEmpty()) {
                    HBBalanceSignFLTrack.signResult(
                        settleBalanceSignModel,
                        FLResultInfo.localFailedExit(SignCommonError.OTHER_ERROR.code, "signUrl为空", SignCommonError.OTHER_ERROR.code, BalanceSignErrorMsg.OTHER.errorMsg)
                    )
                    listener?.onFail(SignCommonError.OTHER_ERROR.code, BalanceSignErrorMsg.OTHER.errorMsg)
                    return
                }
                // The model is passed as originRequest, so goSign serializes it to JSON, or to an
                // empty string when it is null. No SignModuleResultCallback is supplied.
                goSign(
                    activity,
                    HBSignType.BALANCE.type,
                    signUrl,
                    settleBalanceSignModel,
                    object :
                        SignHelperActivity.CallBack {
                        // The final sign result from SignHelperActivity is forwarded straight to
                        // the caller's listener.
                        override fun onSuccess() {
                            listener?.onSuccess()
                        }

                        override fun onFail(code: Int, msg: String) {
                            listener?.onFail(code, msg)
                        }
                    },
                    null,
                    object : FLModuleListener {
                        // Each SDK and query stage reported by the sign module is mirrored into
                        // tracking under the same model.
                        override fun onSdkEnter(sdkParams: Map<String, Any>?) {
                            HBBalanceSignFLTrack.signSdkEnter(settleBalanceSignModel, signUrl)
                        }

                        override fun onSdkResult(info: FLResultInfo) {
                            HBBalanceSignFLTrack.signSdkResult(settleBalanceSignModel, info)
                        }

                        override fun onQueryEnter() {
                            HBBalanceSignFLTrack.signQueryEnter(settleBalanceSignModel)
                        }

                        override fun onQueryResult(info: FLResultInfo) {
                            HBBalanceSignFLTrack.signQueryResult(settleBalanceSignModel, info)
                        }

                        // Tracking of the final result happens here, separately from the listener
                        // notification made through the CallBack.
                        override fun onResultExit(info: FLResultInfo) {
                            HBBalanceSignFLTrack.signResult(settleBalanceSignModel, info)
                        }
                    }
                )
            }
            "AUTHORIZED" -> {
                // AUTHORIZED means the account is already signed, so it ends as a HAS_SIGN
                // failure. The server's failReason is used when present, otherwise a fixed
                // message.
                if (reason.isNullOrEmpty()) {
                    reason = BalanceSignErrorMsg.HAS_SIGN.errorMsg
                }
                HBBalanceSignFLTrack.signResult(
                    settleBalanceSignModel,
                    FLResultInfo.localFailedExit(SignCommonError.HAS_SIGN.code, reason, SignCommonError.HAS_SIGN.code, reason)
                )
                listener?.onFail(SignCommonError.HAS_SIGN.code, reason)
            }
            else -> {
                // Covers every other status, including unknown ones, as OTHER_ERROR, using the
                // server reason or a default message.
                if (reason.isNullOrEmpty()) {
                    reason = BalanceSignErrorMsg.OTHER.errorMsg
                }
                HBBalanceSignFLTrack.signResult(
                    settleBalanceSignModel,
                    FLResultInfo.localFailedExit(SignCommonError.OTHER_ERROR.code, reason, SignCommonError.OTHER_ERROR.code, reason)
                )
                listener?.onFail(SignCommonError.OTHER_ERROR.code, reason)
            }
        }
    }
}
