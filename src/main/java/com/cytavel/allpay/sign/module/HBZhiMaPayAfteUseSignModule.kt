/*
 * Starts a ZhiMa pay-after-use signing flow. It parses the request, opens an Alipay deep link, and
 * then listens for a local cancel broadcast. The link opens directly when the app is installed;
 * otherwise it goes through an https render page that carries the same scheme. The parsed request
 * is kept in a field, and its orderVoucherNo drives the result query when the proxy activity
 * resumes after the user returns. A launch failure and a user cancellation both report through
 * callbackFailed with source 1, and release unregisters the receiver that goSign registers.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cytavel.allpay.sign.model.APSOErrorMsg
import com.cytavel.allpay.sign.model.HBSignType
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.CreateOrderOfZhiMaPayAfterUseBean
import com.cytavel.allpay.sign.model.entity.ResultSourceInfo
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.SystemUtils

/**
 * 代扣签约模块
 */
class HBZhiMaPayAfteUseSignModule(activity: Activity) : BaseSignModule(activity) {

    //代扣签约请求实例
    private var createOrderOfZmPau: CreateOrderOfZhiMaPayAfterUseBean? = null

    /**
     * Registered by registerReceiver with a filter holding only the cancel action, so any other
     * action would fall into the empty else branch.
     */
    var signFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts are dropped unless the module's current signType matches the ZhiMa
            // pay-after-use type, so this receiver ignores other sign flows.
            if (signType != HBSignType.SIGN_ZHI_MA_PAY_AFTER_USE.type) {
                return
            }
            when (intent?.action) {
                "com.cytavel.pay.zhima.apso.cancel" -> {
                    callbackFailed(
                        SignCommonError.USER_CANCEL.code,
                        APSOErrorMsg.USER_CANCEL.message,
                        null,
                        ResultSourceInfo().apply {
                            source = 1
                            errorCode = SignCommonError.USER_CANCEL.code.toString()
                            errorMsg = APSOErrorMsg.USER_CANCEL.message
                        }
                    )
                }
                else -> {
                }
            }
        }
    }

    override fun goSign(originRequest: String) {
        // Kept for onProxyActivityResumeAgain, which reads orderVoucherNo from it.
        createOrderOfZmPau = JsonUtils.fromJson(originRequest, CreateOrderOfZhiMaPayAfterUseBean::class.java)
        // The signStr value and the page URL carrying it are each URL-encoded, so reserved
        // characters in data survive both levels of nesting; the fallback branch encodes the whole
        // alipays link once more as the scheme parameter.
        val uriStr: String = if (SystemUtils.isAliPayInstall(activity)) {
            "alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(
                "https://render.alipay.com/p/yuyan/180020010000706007/index.html?signStr=" + Uri.encode(
                    data
                )
            )
        } else {
            "https://render.alipay.com/p/s/i/?scheme=" + Uri.encode(
                "alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode(
                    "https://render.alipay.com/p/yuyan/180020010000706007/index.html?signStr=" + Uri.encode(
                        data
                    )
                )
            )
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(uriStr)
            }
            activity.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
            // A launch failure, for example no activity able to handle ACTION_VIEW for this URI,
            // is reported as OTHER_ERROR instead of being thrown.
            callbackFailed(
                SignCommonError.OTHER_ERROR.code,
                APSOErrorMsg.OTHER.message,
                null,
                ResultSourceInfo().apply {
                    source = 1
                    errorCode = SignCommonError.OTHER_ERROR.code.toString()
                    errorMsg = APSOErrorMsg.OTHER.message
                }
            )
        }
        // Runs after both the successful launch and the failure path.
        registerReceiver()
    }

    override fun onProxyActivityResumeAgain() {
        super.onProxyActivityResumeAgain()
        // If parsing produced null, a null voucher number is passed to the query.
        getOrderVoucherResult(createOrderOfZmPau?.orderVoucherNo)
    }

    private fun registerReceiver() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.cytavel.pay.zhima.apso.cancel")
            LocalBroadcastManager.getInstance(activity).registerReceiver(signFinishReceiver, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unRegisterReceiver() {
        try {
            // Errors are only printed, so release never propagates them.
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(signFinishReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release() {
        unRegisterReceiver()
    }
}
