/*
 * Launches a WeChat mini program to pay a pre-order, then waits for the outcome. startPay checks
 * the channel data and the bundle's preOrderInfo string, and keeps the first order from its
 * "orders" field. It base64-encodes the whole string into the mini program path, sends the launch
 * request, and registers a local broadcast receiver. The outcome arrives as that broadcast or as
 * the host activity resuming. Each path unregisters the shared payFinishReceiver. Each then either
 * queries the result with orderBean or, on a nonzero code, reports failure.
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
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum
import com.cytavel.allpay.utils.EncryptUtil
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.WXMiniProgramDebugTool
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.json.JSONObject

class HBWxMiniProgramPayModule(activity: Activity) : BasePayModule(activity) {

    var activity: Activity = activity

    val api: IWXAPI = WXAPIFactory.createWXAPI(activity, InitDataHolder.getAppConfig()?.wxAppId)

    private var payFinishReceiver: PayFinishReceiver? = null

    /**
     * Set only by parseOrders. It stays null if preOrderInfo has no "orders" string or the list is
     * empty, and is then passed as null to getPayResultByType.
     */
    private var orderBean: OrderInfoBean? = null

    override fun startPay(bundle: Bundle?) {
        var payParams = bundle?.getString("preOrderInfo", "") //比如：aabbcc
        // A null bundle gives null payParams, so it fails here too. channelData must be present
        // because it supplies userName and path.
        if (channelData == null || payParams.isNullOrEmpty()) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.errorCode, PayErrorTypes.UNKNOWN_ERROR.errorMsg))
            return
        }
        //解析拿到orderNo
        parseOrders(payParams);
        try {
            registerAppLife()
            val req = WXLaunchMiniProgram.Req()
            // 填小程序原始id
            req.userName = channelData?.userName
            // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
            req.path = channelData?.path + "?baseJson=" + EncryptUtil.base64EncodeStr(payParams) //拼接参数

            // 可选打开 开发版，体验版和正式版
            req.miniprogramType = WXMiniProgramDebugTool.getRequestEnvType(activity);
            onSdkEnter(mapOf("userName" to req.userName, "path" to req.path))
            api.sendReq(req)
            // The receiver is created only after sendReq returns without throwing. If anything
            // above throws, no receiver is registered and the catch reports the failure.
            payFinishReceiver = PayFinishReceiver()
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(payFinishReceiver!!,
                    IntentFilter("com.cytavel.pay.wechat.miniprogram"))
        } catch (e: Exception) {
            callbackFailed(FLResultInfo.localFailedExit(PayErrorTypes.UNKNOWN_ERROR.errorCode, "唤起微信小程序失败:${e.message}",
                    PayErrorTypes.UNKNOWN_ERROR.errorCode, PayErrorTypes.UNKNOWN_ERROR.errorMsg))
            return
        }
    }

    override fun isSupportPay(): Boolean {
        // Reports the failure itself before returning false, so the caller has nothing more to
        // report.
        if (!api.isWXAppInstalled) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_INSTALL_APP.errorCode, "您的手机未安装微信,请安装后继续支付！"))
            return false
        }
        return super.isSupportPay()
    }

    override fun onHostActivityResumeAgain() {
        super.onHostActivityResumeAgain()
        // Drops the receiver first, so a broadcast arriving after the return to the host no longer
        // triggers a second report.
        abortReceiver()
        getPayResultByType(orderBean, PayTypeEnum.WX_MINI_PROGRAM.channelCode, channelData?.channelCode)
    }

    //解析orderbean
    private fun parseOrders(payParams: String?) {
        try {
            // Returns without touching orderBean for empty input.
            if (payParams.isNullOrEmpty()) return;
            val json = JSONObject(payParams)
            // JSONObject.get throws if "orders" is absent. The catch below then leaves orderBean
            // null.
            val orderParams = json.get("orders")
            // The field must be a JSON string holding an encoded list, e.g. {"orders":"[{...}]"}.
            // A nested array is a JSONArray, so it is ignored.
            val paramsStr = if (orderParams is String) orderParams else null
            if (paramsStr.isNullOrEmpty()) return;
            val orderBeans = JsonUtils.fromJsonList(paramsStr, OrderInfoBean::class.java)
            // Only the first order is kept. Later ones are dropped.
            orderBean = if (orderBeans != null && orderBeans.size > 0) orderBeans[0] else null;
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注销支付结果广播
     */
    private fun abortReceiver() {
        payFinishReceiver?.let {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(it)
        }
        // Clearing the field makes a second call a no-op, so the resume path and the receiver can
        // both call this.
        payFinishReceiver = null
    }

    inner class PayFinishReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //获取到通道支付的结果，可以取消当前的回调监听了
            abortReceiver()
            // Runs after unregistering, so the receiver is removed even when no callback follows.
            if (noCallbackPageClose()) return
            if ("com.cytavel.pay.wechat.miniprogram" != intent.action) {
                return
            }
            // A missing "code" extra defaults to -1. That takes the failure branch and maps to
            // UNKNOWN.
            val errorCode = intent.getIntExtra("code", -1)
            val errStr = intent.getStringExtra("msg")
            if (errorCode == 0) {//code为0 代表成功
                onSdkResult(FLResultInfo.success())
                iChannelResultListener?.onResult("SUCCESS")
                // Even on success, the final result comes from this query rather than from the
                // broadcast alone.
                getPayResultByType(orderBean, PayTypeEnum.WX_MINI_PROGRAM.channelCode, channelData?.channelCode)
            } else {
                // Example: -2 yields CANCEL for the SDK record and USER_CANCEL for callbackFailed.
                // Any other nonzero code yields the unknown pairs.
                val thirdError = WXErrorTypeTransfer.toTpError(errorCode)
                onSdkResult(FLResultInfo.sdkResultError(errorCode.toString(), errStr, thirdError.first, thirdError.second))
                // The listener gets the raw code as text, e.g. "-2".
                iChannelResultListener?.onResult(errorCode.toString())
                val realError = WXErrorTypeTransfer.toPayError(errorCode)
                callbackFailed(FLResultInfo.sdkFailedExit(thirdError.first, thirdError.second, realError.first, realError.second))
            }
        }
    }
}
