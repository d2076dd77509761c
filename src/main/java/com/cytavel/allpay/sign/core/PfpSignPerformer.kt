/*
 * Runs the no-password ("免密") sign and unsign flows against the PaySignService API and reports
 * each outcome to an OnSignResultListener and the tracking helpers. startSign checks its inputs,
 * logs entry events and calls startSignInner with isConfirm false. startSignInner checks the
 * channel, builds a SignContractRequest, sends it on the IO scheduler and handles the reply on the
 * main thread. Data in the reply goes to goSign, error codes 2302 and 2306 count as success, and
 * 2305 opens confirmSign's dialog, whose agree button re-sends with isConfirm true. callSuccess
 * and callFailed notify the listener first and then, if asked, record a pfpResult event;
 * startUnSign is a separate single request.
 */
package com.cytavel.allpay.sign.core

import android.app.Activity
import android.view.View
import android.text.TextUtils
import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.base.net.PayBaseNetClient
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.SignConfigCenter
import com.cytavel.allpay.sign.activity.SignHelperActivity
import com.cytavel.allpay.sign.model.HBSignConstants
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.api.SignContractRequest
import com.cytavel.allpay.sign.model.api.UnSignContractRequest
import com.cytavel.allpay.sign.model.entity.ResultSourceInfo
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.model.entity.UnSignContractBean
import com.cytavel.allpay.sign.module.listener.SignModuleResultCallback
import com.cytavel.allpay.sign.net.PaySignService
import com.cytavel.allpay.sign.ubt.HBPFPFLTrack
import com.cytavel.allpay.sign.ubt.HBSignTrack
import com.cytavel.allpay.sign.utils.SignTypeTransfer
import com.cytavel.networking.http.core.callback.ApiObserver
import com.cytavel.ui.app.dialog.HMUIDialogHelper
import com.cytavel.ui.app.dialog.IDialogContentProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//处理免密签约的各种情况
class PfpSignPerformer : BaseSignPerformer() {

    /**
     * Server error codes seen in onApiFailed of the sign request; each one changes the flow
     * instead of ending it as a plain failure.
     */
    companion object {
        //已签约-成功，拥有免密支付能力
        private const val CODE_SIGNED_SUCCESS = 2306

        //提示用户是否确定签约
        private const val CODE_NEED_CONFIRM = 2305

        //已签约，已拥有免密支付能力
        private const val CODE_HAS_SIGNED = 2302

    }

    /**
     * A null activity or bean fails at once with OTHER_ERROR, before any tracking event is
     * written; otherwise both trackers record entry and the first request is sent unconfirmed.
     */
    fun startSign(activity: Activity?, signContractBean: SignContractBean?, listener: OnSignResultListener?) {
        if (signContractBean == null || activity == null) {
            listener?.onFail(SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message)
            return
        }
        HBPFPFLTrack.signEnter(signContractBean)
        HBSignTrack.pfpCall(signContractBean)
        startSignInner(activity, signContractBean, listener, false)
    }

    /**
     * Unlike the sign flow, this has no loading view, no page-close check and no tracking;
     * listener callbacks arrive on the main thread because of observeOn.
     */
    fun startUnSign(unSignContractBean: UnSignContractBean?, listener: OnSignResultListener?) {
        if (unSignContractBean == null) {
            listener?.onFail(SignCommonError.OTHER_ERROR.code, "解约失败")
            return
        }
        // Only these five fields are copied from the bean into the unsign request.
        val request = UnSignContractRequest()
        request.businessType = unSignContractBean.businessType
        request.actionOrigin = unSignContractBean.actionOrigin
        request.unsignReason = unSignContractBean.unsignReason
        request.sceneType = unSignContractBean.sceneType
        request.signChannel = unSignContractBean.signChannel
        PayBaseNetClient.getService(PaySignService::class.java)
            .unSignNoPwd(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<String>() {
                // Any successful response counts as unsigned; the body t is not inspected.
                override fun onApiSuccess(t: String?) {
                    super.onApiSuccess(t)
                    listener?.onSuccess()
                }

                override fun onApiFailed(errorCode: Int, errorMessage: String?) {
                    super.onApiFailed(errorCode, errorMessage)
                    // An empty or null server message is replaced by the default text; the !!
                    // holds because isEmpty already returned true for null.
                    val errorMsg = if (TextUtils.isEmpty(errorMessage)) "解约失败" else errorMessage!!
                    listener?.onFail(errorCode, errorMsg)
                }

                // A login or token problem reaches the listener as NOT_LOGIN with its fixed
                // message, not as a server error code.
                override fun notLoginOrTokenInvalid() {
                    super.notLoginOrTokenInvalid()
                    listener?.onFail(SignCommonError.NOT_LOGIN.code, PFPErrorMsg.NOT_LOGIN.message)
                }

            })
    }

    /**
     * isConfirm 用户是否已确认签约
     */
    private fun startSignInner(
        activity: Activity,
        signContractBean: SignContractBean,
        listener: OnSignResultListener?,
        isConfirm: Boolean,
    ) {
        // The channel check runs before showLoading, so this early return has no loading view to
        // close.
        val signChannel = signContractBean.signChannel
        if (!HBSignConstants.PFP_SIGN_CHANNEL.contains(signChannel)) {
            HBPFPFLTrack.signResult(
                signContractBean,
                FLResultInfo.localFailedExit(
                    SignCommonError.OTHER_ERROR.code,
                    "暂不支持signChannel:$signChannel",
                    SignCommonError.OTHER_ERROR.code,
                    PFPErrorMsg.NOT_SUPPORT.message
                )
            )
            // Local rejection: source is 0 here, while every failure recorded after a server reply
            // uses source 2.
            callFailed(
                SignCommonError.OTHER_ERROR.code,
                PFPErrorMsg.NOT_SUPPORT.message,
                ResultSourceInfo().apply {
                    source = 0
                    errorCode = "2001"
                    errorMsg = "暂不支持signChannel=${signChannel}"
                }, signContractBean, true, listener
            )
            return
        }

        // closeLoading is still called on every reply path below, whether or not a loading view
        // was shown.
        if (signContractBean.needLoadingView) {
            showLoading(activity)
        }

        val request = SignContractRequest()
        request.businessType = signContractBean.businessType
        request.actionOrigin = signContractBean.actionOrigin
        request.creditModel = signContractBean.creditModel
        request.aliPayReturnUrl = SignConfigCenter.getSignUrl()
        request.signChannel = signContractBean.signChannel
        request.sceneType = signContractBean.sceneType
        request.memo = signContractBean.memo
        request.paySignOrderNo = signContractBean.paySignOrderNo
        // False on the first request; true only when confirmSign's agree button re-enters this
        // method.
        request.confirmed = isConfirm
        //告诉后台返回 SDK格式的数据
        request.useSDK = "NATIVE"
        request.periodRuleParams = signContractBean.periodRuleParams
        request.extInfo = signContractBean.agreementOperationInfo
        request.supportCompose = signContractBean.supportCompose
        request.extension = signContractBean.extras
        request.tenantId = signContractBean.tenantId
        request.promoType = signContractBean.promoType
        request.marketingActivityId = signContractBean.marketingActivityId


        val signContractCityCode: String? = signContractBean.cityCode
        val signContractAdCode: String? = signContractBean.adCode
        // City and ad code are taken as a pair: if either one is set on the bean, both come from
        // the bean. For example, cityCode "x" with a null adCode sends adCode null, and the global
        // location is not read.
        if (signContractCityCode.isNullOrEmpty() && signContractAdCode.isNullOrEmpty()) {
            //未传入时使用全局配置中的定位信息
            request.cityCode = InitDataHolder.getAppConfig()?.locationInfo?.cityCode
            request.adCode = InitDataHolder.getAppConfig()?.locationInfo?.adcode
        } else {
            request.cityCode = signContractCityCode
            request.adCode = signContractAdCode
        }

        // Recorded before the request so that every reply event below has a matching request-enter
        // event.
        HBPFPFLTrack.signRequestEnter(signContractBean, isConfirm)
        PayBaseNetClient.getService(PaySignService::class.java)
            .signNoPwd(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<String>() {
                override fun onApiSuccess(t: String?) {
                    super.onApiSuccess(t)
                    // When checkPageClose reports the page as closed, the method returns before
                    // closeLoading and before any listener call, so the listener hears nothing for
                    // this attempt.
                    if (checkPageClose(activity)) return
                    closeLoading()
                    // A success reply with null or empty data cannot go to goSign, so it is turned
                    // into a tracked OTHER_ERROR failure.
                    if (t.isNullOrEmpty()) {
                        HBPFPFLTrack.onSignRequestResult(
                            signContractBean,
                            isConfirm,
                            FLResultInfo.serverFailedExit(
                                "0",
                                "服务器返回data为null",
                                SignCommonError.OTHER_ERROR.code,
                                PFPErrorMsg.OTHER.message
                            )
                        )
                        //异常情况：返回data为空视为签约失败
                        callFailed(
                            SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message, ResultSourceInfo().apply {
                                source = 2
                                errorCode = "-1"
                                errorMsg = "前置接口data为null"
                            }, signContractBean, true, listener
                        )
                        return
                    }

                    HBPFPFLTrack.signRequestResult(
                        signContractBean,
                        isConfirm,
                        FLResultInfo.success()
                    )

                    // A channel that SignTypeTransfer cannot map gives null, and goSign then
                    // receives an empty string as the type.
                    val signType = SignTypeTransfer.getSignType(signChannel)
                    // goSign receives the server data t. The final result goes to the listener
                    // through CallBack with needTrack false, while HBSignTrack.pfpResult is fed by
                    // the SignModuleResultCallback instead.
                    goSign(
                        activity,
                        signType ?: "",
                        t,
                        signContractBean,
                        object : SignHelperActivity.CallBack {
                            override fun onSuccess() {
                                callSuccess(signContractBean, false, listener)
                            }

                            override fun onFail(code: Int, msg: String) {
                                callFailed(code, msg, null, signContractBean, false, listener)
                            }
                        },
                        object : SignModuleResultCallback {
                            override fun onResult(result: SignResultCommonBean) {
                                HBSignTrack.pfpResult(signContractBean, result)
                            }
                        },
                        object : FLModuleListener {
                            // These FLModuleListener hooks only forward each SDK and query stage,
                            // and the final exit, to HBPFPFLTrack.
                            override fun onSdkEnter(map: Map<String, Any>?) {
                                HBPFPFLTrack.signSdkEnter(signContractBean, t)
                            }

                            override fun onSdkResult(info: FLResultInfo) {
                                HBPFPFLTrack.signSdkResult(signContractBean, info)
                            }

                            override fun onQueryEnter() {
                                HBPFPFLTrack.signQueryEnter(signContractBean)
                            }

                            override fun onQueryResult(info: FLResultInfo) {
                                HBPFPFLTrack.signQueryResult(signContractBean, info)
                            }

                            override fun onResultExit(info: FLResultInfo) {
                                HBPFPFLTrack.signResult(signContractBean, info)
                            }
                        },
                    )
                }

                // The order is: record the request result, close the loading view, then pick an
                // outcome by error code.
                override fun onApiFailed(errorCode: Int, errorMessage: String?) {
                    super.onApiFailed(errorCode, errorMessage)
                    if (checkPageClose(activity)) return

                    HBPFPFLTrack.signRequestResult(
                        signContractBean,
                        isConfirm,
                        FLResultInfo.serverResultFailed(errorCode.toString(), errorMessage)

                    )
                    closeLoading()
                    // Both "already signed" codes end the flow as success, with the pfpResult
                    // event written by callSuccess.
                    if (errorCode == CODE_HAS_SIGNED || errorCode == CODE_SIGNED_SUCCESS) {
                        HBPFPFLTrack.signResult(
                            signContractBean,
                            FLResultInfo.success()
                        )
                        callSuccess(signContractBean, true, listener)
                        return
                    }

                    // The server message becomes the dialog title, and null becomes an empty
                    // title. The listener is not called here; it hears later from the dialog's
                    // buttons or from the confirmed request.
                    if (errorCode == CODE_NEED_CONFIRM) {
                        if (errorMessage.isNullOrEmpty()) {
                            confirmSign(activity, signContractBean, "", listener)
                        } else {
                            confirmSign(activity, signContractBean, errorMessage, listener)
                        }
                        return
                    }

                    // For any other code the listener gets OTHER_ERROR and not the server code.
                    // The server code is kept only in the ResultSourceInfo, and an empty message
                    // falls back to the generic "签约失败" text.
                    val msg = if (errorMessage.isNullOrEmpty()) "签约失败" else errorMessage
                    HBPFPFLTrack.signResult(
                        signContractBean,
                        FLResultInfo.serverFailedExit(
                            errorCode.toString(),
                            errorMessage,
                            SignCommonError.OTHER_ERROR.code,
                            msg
                        )
                    )
                    callFailed(
                        SignCommonError.OTHER_ERROR.code, msg, ResultSourceInfo().apply {
                            source = 2
                            this.errorCode = errorCode.toString()
                            this.errorMsg = msg
                        }, signContractBean, true, listener
                    )
                }

                // A login or token problem ends the flow as NOT_LOGIN, after the same page-close
                // check and closeLoading as the other reply paths.
                override fun notLoginOrTokenInvalid() {
                    if (checkPageClose(activity)) return
                    closeLoading()

                    HBPFPFLTrack.onSignRequestResult(
                        signContractBean,
                        isConfirm,
                        FLResultInfo.tokenFailedExit(
                            SignCommonError.NOT_LOGIN.code,
                            SignCommonError.NOT_LOGIN.code,
                            PFPErrorMsg.NOT_LOGIN.message
                        )
                    )

                    callFailed(
                        SignCommonError.NOT_LOGIN.code,
                        PFPErrorMsg.NOT_LOGIN.message,
                        ResultSourceInfo().apply {
                            source = 2
                            this.errorCode = SignCommonError.NOT_LOGIN.code.toString()
                            this.errorMsg = PFPErrorMsg.NOT_LOGIN.message
                        },
                        signContractBean,
                        true,
                        listener
                    )
                }
            })
    }

    /**
     * Shows the confirmation dialog for code 2305. Agreeing calls startSignInner again with
     * isConfirm true, which repeats the channel check and may show the loading view again; another
     * 2305 reply would open this dialog again.
     */
    private fun confirmSign(
        activity: Activity,
        signContractBean: SignContractBean,
        title: String,
        listener: OnSignResultListener?
    ) {

        val builder = HMUIDialogHelper.Builder02(activity).setTitle(title)
        // Cancelling ends the flow as USER_CANCEL. No request is re-sent.
        val cancelSign = {
            HBPFPFLTrack.signResult(
                signContractBean,
                FLResultInfo.localFailedExit(
                    SignCommonError.USER_CANCEL.code,
                    "确认弹窗,用户主动取消",
                    SignCommonError.USER_CANCEL.code,
                    PFPErrorMsg.USER_CANCEL.message
                )
            )
            callFailed(
                SignCommonError.USER_CANCEL.code,
                PFPErrorMsg.USER_CANCEL.message,
                ResultSourceInfo().apply {
                    source = 2
                    errorCode = SignCommonError.USER_CANCEL.code.toString()
                    errorMsg = "前置确认弹窗用户主动取消"
                }, signContractBean, true, listener
            )
        }
        // The ButtonParams fields text, buttonType and onClickListener are all set before the
        // button is added to the builder.
        val cancelParmas = IDialogContentProvider.ButtonParams()
        cancelParmas.text = "算了"
        cancelParmas.buttonType = 1
        // The cancel button closes the dialog, then cancels.
        cancelParmas.onClickListener = View.OnClickListener {
            HMUIDialogHelper.dismissAlertDialog(it)
            cancelSign()
        }

        val okParmas = IDialogContentProvider.ButtonParams()
        okParmas.text = "同意"
        okParmas.buttonType = 0
        // The agree button closes the dialog first and then re-sends the sign request with
        // confirmed set to true.
        okParmas.onClickListener = View.OnClickListener {
            HMUIDialogHelper.dismissAlertDialog(it)
            startSignInner(activity, signContractBean, listener, true)
        }
        // The buttons are added cancel first, then agree.
        builder.addButton(cancelParmas)
        builder.addButton(okParmas)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        // Back press and outside taps may dismiss the dialog, and end the flow as USER_CANCEL like
        // the cancel button.
        dialog.setCancelable(true)
        // Both back press and an outside tap reach this listener, because
        // setCanceledOnTouchOutside and setCancelable are both true.
        dialog.setOnCancelListener { cancelSign() }
        dialog.show()
    }

    /**
     * The listener is notified first. The success event is written only when needTrack is true,
     * which is the case for the "already signed" path but not for the SDK callback path.
     */
    private fun callSuccess(
        signContractBean: SignContractBean,
        needTrack: Boolean,
        listener: OnSignResultListener?
    ) {
        listener?.onSuccess()
        if (needTrack) {
            HBSignTrack.pfpResult(signContractBean, SignResultCommonBean().apply { success = true })
        }
    }

    /**
     * The listener is notified before any tracking. sourceInfo is null only on the SDK CallBack
     * path, which also passes needTrack false, so a tracked failure always carries a
     * ResultSourceInfo.
     */
    private fun callFailed(
        errorCode: Int,
        errorMsg: String,
        sourceInfo: ResultSourceInfo?,
        signContractBean: SignContractBean,
        needTrack: Boolean,
        listener: OnSignResultListener?
    ) {
        // The listener gets the same code and message that is stored in the tracked
        // SignResultCommonBean below.
        listener?.onFail(errorCode, errorMsg)
        if (needTrack) {
            HBSignTrack.pfpResult(
                signContractBean, SignResultCommonBean().apply {
                    success = false
                    this.errorMsg = errorMsg
                    this.errorCode = errorCode
                    this.sourceInfo = sourceInfo
                }
            )
        }
    }
}
