/*
 * Runs the same mini program launch flow, but takes its input from a serialized ComponentData
 * instead of a JSON string. credential.params, when present, is appended unencoded as the query
 * string of the configured path. No order is parsed, so every result query passes null for the
 * order. The module listens on its own broadcast action. Each of the broadcast and the host
 * activity resuming unregisters payFinishReceiver, then either queries the result or reports
 * failure.
 */
package com.cytavel.allpay.agentpay.paywxminiprogram

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cytavel.allpay.agentpay.base.BasePayModule
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.agentpay.paywx.model.WXErrorTypeTransfer
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.paycomponent.model.entity.ComponentData
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.WXMiniProgramDebugTool
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 第三方地址模式
 */
class TPWxMiniProgramPayUrlModule(activity: Activity) : BasePayModule(activity) {

    var activity: Activity = activity

    val api: IWXAPI = WXAPIFactory.createWXAPI(activity, InitDataHolder.getAppConfig()?.wxAppId)

    private var payFinishReceiver: PayFinishReceiver? = null
    override fun startPay(bundle: Bundle?) {
        // The as? cast gives null for a missing extra or one of another type. That fails the check
        // below instead of throwing.
        componentData = bundle?.getSerializable("preOrderInfo") as? ComponentData
        if (channelData == null || componentData == null) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.errorCode, PayErrorTypes.UNKNOWN_ERROR.errorMsg))
            return
        }
        val credential = componentData?.credential
        val params = credential?.params
        // Example: params "a=1&b=2" gives "?a=1&b=2" appended to the path. Null or empty params
        // leave the path unchanged.
        val newParams: String = if (!params.isNullOrEmpty()) {
            "?$params"
        } else {
            ""
        }
        try {
            registerAppLife()
            val req = WXLaunchMiniProgram.Req()
            // 填小程序原始id
            req.userName = channelData?.userName
            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = channelData?.path + newParams //拼接参数

            // 可选打开 开发版，体验版和正式版
            req.miniprogramType = WXMiniProgramDebugTool.getRequestEnvType(activity);
            onSdkEnter(mapOf("userName" to req.userName, "path" to req.path))
            api.sendReq(req)
            // Registered only after sendReq succeeds. On an exception, the catch reports the
            // failure and nothing is registered.
            payFinishReceiver = PayFinishReceiver()
            // This action differs from the other mini program module's, so each receiver only
            // hears its own results.
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(payFinishReceiver!!,
                    IntentFilter("com.cytavel.pay.wechat.thirdpartyminiprogram"))
        } catch (e: Exception) {
            callbackFailed(FLResultInfo.localFailedExit(PayErrorTypes.UNKNOWN_ERROR.errorCode, "唤起微信小程序失败:${e.message}",
                    PayErrorTypes.UNKNOWN_ERROR.errorCode, PayErrorTypes.UNKNOWN_ERROR.errorMsg))
            return
        }
    }

    override fun isSupportPay(): Boolean {
        if (!api.isWXAppInstalled) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_INSTALL_APP.errorCode, "您的手机未安装微信,请安装后继续支付！"))
            return false
        }
        return super.isSupportPay()
    }

    override fun onHostActivityResumeAgain() {
        super.onHostActivityResumeAgain()
        unregisterReceiver()
        // The order argument is always null here because this module never parses orders.
        getPayResultByType(null, PayTypeEnum.WX_MINI_PROGRAM.channelCode, channelData?.channelCode)
    }

    private fun unregisterReceiver() {
        payFinishReceiver?.let {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(it)
        }
        // Clearing the field lets both the resume path and the receiver call this without a double
        // unregister.
        payFinishReceiver = null
    }

    inner class PayFinishReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //获取到通道支付的结果，可以取消当前的回调监听了
            unregisterReceiver()
            // Checked after unregistering, so the receiver is gone even when no callback is
            // delivered.
            if (noCallbackPageClose()) return
            if ("com.cytavel.pay.wechat.thirdpartyminiprogram" != intent.action) {
                return
            }
            // A missing "code" defaults to -1, which is reported as an unknown failure.
            val errorCode = intent.getIntExtra("code", -1)
            val errStr = intent.getStringExtra("msg")
            if (errorCode == 0) {//code为0 代表成功
                onSdkResult(FLResultInfo.success())
                iChannelResultListener?.onResult("SUCCESS")
                // Success is confirmed through this query, not reported straight from the
                // broadcast.
                getPayResultByType(null, PayTypeEnum.WX_MINI_PROGRAM.channelCode, channelData?.channelCode)
            } else {
                // Only -2 becomes a cancel. Every other nonzero code is mapped to the unknown
                // result for both the SDK record and the final failure.
                val thirdError = WXErrorTypeTransfer.toTpError(errorCode)
                onSdkResult(FLResultInfo.sdkResultError(errorCode.toString(), errStr, thirdError.first, thirdError.second))
                iChannelResultListener?.onResult(errorCode.toString())
                val realError = WXErrorTypeTransfer.toPayError(errorCode)
                callbackFailed(FLResultInfo.sdkFailedExit(thirdError.first, thirdError.second, realError.first, realError.second))
            }
        }
    }

}
