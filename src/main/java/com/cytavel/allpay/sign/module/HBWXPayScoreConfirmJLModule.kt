/*
 * Launches a WeChat mini program to confirm a pay-score agreement, then settles the outcome in one
 * of two ways: a local broadcast carrying the mini program's result code, or, when the host
 * activity resumes again, polling the order through QuerySignResultCommonHelper. goSign parses the
 * request into model, sends the launch request and registers PayFinishReceiver. The receiver and
 * the query share isQuerying, so once a query starts, a late broadcast is ignored. Both paths end
 * in callbackSuccess or callbackFailed, which unregister the receiver and set listener to null, so
 * a second result in the same flow finds no listener to notify.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.sign.R
import com.cytavel.allpay.sign.helper.QuerySignResultCommonHelper
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.WxPayScoreConfirmJLResultMessage
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.model.entity.WxPayScoreConfirmJLModel
import com.cytavel.allpay.sign.ubt.HBSignTrack
import com.cytavel.allpay.utils.AllPayLogger
import com.cytavel.allpay.utils.AllQueryConfigHelper
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.WXMiniProgramDebugTool
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.lang.ref.WeakReference

class HBWXPayScoreConfirmJLModule(activity: Activity) : BaseSignModule(activity) {

    /**
     * Non-null only from registration in goSign until unregisterReceiver runs; the null check
     * there makes repeated unregistration do nothing.
     */
    private var payFinishReceiver: PayFinishReceiver? = null

    /**
     * The app id comes from the nullable app config in InitDataHolder, so null can be passed when
     * no config is set.
     */
    private var api: IWXAPI = WXAPIFactory.createWXAPI(activity, InitDataHolder.appConfig?.wxAppId)

    /**
     * Replaced by the parsed request in goSign; querySignResult and both tracking calls read
     * channelCode, orderVoucherNo and the launch fields from it.
     */
    private var model: WxPayScoreConfirmJLModel = WxPayScoreConfirmJLModel()

    /**
     * Set true when a query starts and false again in its success and failure callbacks; while
     * true, PayFinishReceiver drops broadcasts so the two result paths cannot both report.
     */
    private var isQuerying: Boolean = false

    override fun goSign(originRequest: String) {
        // A null parse result throws at the !! before the try block, so that case does not go
        // through callbackFailed.
        model = JsonUtils.fromJson(originRequest, WxPayScoreConfirmJLModel::class.java)!!
        try {
            val req = WXLaunchMiniProgram.Req()
            req.userName = model.userName // 填小程序原始id
            req.path = model.path
            req.miniprogramType = WXMiniProgramDebugTool.getRequestEnvType(activity)
            api.sendReq(req)
            payFinishReceiver = PayFinishReceiver()
            // Registration happens only after sendReq returns; an exception in either step reports
            // OTHER_ERROR with SIGN_FAIL and tracks it.
            LocalBroadcastManager.getInstance(activity).registerReceiver(payFinishReceiver!!, IntentFilter("com.cytavel.pay.wechat.payscoreconfirmjl"))
        } catch (e: Exception) {
            callbackFailed(SignCommonError.OTHER_ERROR.code, WxPayScoreConfirmJLResultMessage.SIGN_FAIL.message, true)
        }
    }

    override fun onProxyActivityResumeAgain() {
        super.onProxyActivityResumeAgain()
        // A query starts only while a listener is still waiting; once a callback has cleared
        // listener, a later resume does nothing here.
        if (listener == null) {
        } else {
            querySignResult()
        }
    }

    override fun isSupport(): Boolean {
        // When WeChat is missing, this fails with UNSUPPORTED_ERROR and skips the base check,
        // which runs only when WeChat is installed.
        if (!api.isWXAppInstalled) {
            callbackFailed(SignCommonError.UNSUPPORTED_ERROR.code, WxPayScoreConfirmJLResultMessage.UNINSTALL_ERROR.message, true)
            return false
        }
        return super.isSupport()
    }

    override fun release() {
        super.release()
        unregisterReceiver()
    }


    private fun querySignResult() {
        isQuerying = true
        // Retry settings come from the channel's wxPayScoreConfirmJL entry; if the channel or the
        // entry is absent, the query uses 3 tries, a 2000 ms first delay and 1000 ms between
        // tries.
        val channelConfig = AllQueryConfigHelper.getChannelConfig(model.channelCode)
        val queryConfig = channelConfig?.wxPayScoreConfirmJL
        val count = queryConfig?.retryCount ?: 3
        val firstDelayTime = queryConfig?.firstQueryDelayMillisecond ?: 2000L
        val interval = queryConfig?.intervalMillisecond ?: 1000L
        var messageText = activity.getString(R.string.sign_wx_pay_score_confirm_jl_query)
        // A configured loadingText replaces the string resource only when it is non-empty; null or
        // "" keeps the default text.
        if (!queryConfig?.loadingText.isNullOrEmpty()) {
            messageText = queryConfig?.loadingText!!
        }
        showHorizontalLoading(messageText)
        // The first callback handles success; the second receives a code and message, drops the
        // message and maps the code; the third receives each result bean only for tracking.
        QuerySignResultCommonHelper(WeakReference(activity), firstDelayTime, interval, count)
                .getResult(model.orderVoucherNo, {
                    isQuerying = false
                    closeHorizontalLoading()
                    // isTrack is false because query results are tracked through the third
                    // callback, not here.
                    callbackSuccess(false)
                }, { code, msg ->
                    isQuerying = false
                    closeHorizontalLoading()
                    callbackFailed(code, queryCodeToRealMsg(code), false)
                }, { bean ->
                    if (bean.isSuccess) {
                    } else {
                        // A failing bean gets the same user-facing message the listener would see
                        // before it is tracked.
                        bean.errorMsg = queryCodeToRealMsg(bean.errorCode)
                    }
                    HBSignTrack.wxPayScoreConfirmJLResult(model, bean)
                })
    }

    /**
     * NOT_LOGIN, TIMEOUT_ERROR and USER_CANCEL each map to their own message; any other code,
     * including null, gives SIGN_FAIL.
     */
    private fun queryCodeToRealMsg(code: Int?): String {
        return when (code) {
            SignCommonError.NOT_LOGIN.code -> {
                WxPayScoreConfirmJLResultMessage.NOT_LOGIN.message
            }
            SignCommonError.TIMEOUT_ERROR.code -> {
                WxPayScoreConfirmJLResultMessage.TIMEOUT_ERROR.message
            }
            SignCommonError.USER_CANCEL.code -> {
                WxPayScoreConfirmJLResultMessage.USER_CANCEL.message
            }
            else -> {
                WxPayScoreConfirmJLResultMessage.SIGN_FAIL.message
            }
        }
    }

    /**
     * isTrack is true only on the broadcast path; the receiver is unregistered before the listener
     * hears the result.
     */
    private fun callbackSuccess(isTrack: Boolean) {
        unregisterReceiver()
        listener?.onSuccess()
        listener = null
        if (isTrack) {
            trackSDKSignResult(null, null, true)
        }
    }

    private fun callbackFailed(code: Int, errorMsg: String, isTrack: Boolean) {
        unregisterReceiver()
        listener?.onFail(code, errorMsg)
        listener = null
        if (isTrack) {
            trackSDKSignResult(code, errorMsg, false)
        }
    }

    private fun trackSDKSignResult(code: Int?, message: String?, isSuccess: Boolean) {
        // On success the code and message stay null, so only isSuccess and model describe the
        // event.
        val signResultCommonBean = SignResultCommonBean()
        signResultCommonBean.isSuccess = isSuccess
        signResultCommonBean.errorCode = code
        signResultCommonBean.errorMsg = message
        HBSignTrack.wxPayScoreConfirmJLResult(model, signResultCommonBean)
    }

    private fun unregisterReceiver() {
        if (payFinishReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(payFinishReceiver!!)
            payFinishReceiver = null
        }
    }


    /**
     * An inner class, so it can read isQuerying and call the module's callbacks directly.
     */
    inner class PayFinishReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.cytavel.pay.wechat.payscoreconfirmjl" == action) {
                if (isQuerying) {
                    AllPayLogger.d("HBWXPayScoreConfirmJLModule receive result but isQuerying ignore")
                    return
                }
                // If the "code" extra is missing, the default FAILED value makes it fall to the
                // else branch: OTHER_ERROR with SIGN_FAIL.
                val errCode = intent.getIntExtra("code", MINI_PROGRAM_RESULT_FAILED)
                when (errCode) {
                    MINI_PROGRAM_RESULT_OK -> {
                        callbackSuccess(true)
                    }
                    MINI_PROGRAM_RESULT_CANCEL -> {
                        callbackFailed(SignCommonError.USER_CANCEL.code, WxPayScoreConfirmJLResultMessage.USER_CANCEL.message, true)
                    }
                    else -> {
                        callbackFailed(SignCommonError.OTHER_ERROR.code, WxPayScoreConfirmJLResultMessage.SIGN_FAIL.message, true)
                    }
                }
                // Each branch has already unregistered, so here payFinishReceiver is null and this
                // call does nothing.
                unregisterReceiver()
            }
        }
    }


    companion object {
        //小程序支付成功
        const val MINI_PROGRAM_RESULT_OK = 0

        //小程序支付失败
        const val MINI_PROGRAM_RESULT_FAILED = -1

        //小程序支付取消
        const val MINI_PROGRAM_RESULT_CANCEL = -2
    }

}
