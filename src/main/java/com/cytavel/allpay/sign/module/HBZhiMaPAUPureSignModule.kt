/*
 * Starts an Alipay deposit-free signing flow through a URL: an alipays scheme link wrapping an
 * encoded render page that takes data as signStr, or, when Alipay is not installed, a web page
 * that receives that scheme link. After a successful launch, a local receiver listens for cancel
 * and success actions. Resuming the host activity polls with the parsed bean. release only
 * unregisters that receiver.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.SystemUtils
import com.cytavel.paycommon.constant.TPSignResultCode

/**
 * 支付宝免押签约
 */
class HBZhiMaPAUPureSignModule(activity: Activity) : BaseSignModule(activity) {
    private var signContractBean: SignContractBean? = null

    override fun goSign(originRequest: String) {
        onSdkEnter(emptyMap())
        signContractBean = JsonUtils.fromJson(originRequest, SignContractBean::class.java)

        // data is encoded once inside the render URL, then the whole render URL is encoded as the
        // url parameter, so its own ? and & stay inside that one value.
        var url = "alipays://platformapi/startapp?appId=20000067&url=" + Uri.encode("https://render.alipay.com/p/yuyan/180020010000706007/index.html?signStr=" + Uri.encode(data))
        if (!SystemUtils.isAliPayInstall(this@HBZhiMaPAUPureSignModule.activity)) {
            // The scheme link is encoded once more as the scheme parameter of the web fallback,
            // which adds a third encoding layer for data.
            url = "https://render.alipay.com/p/s/i/?scheme=" + Uri.encode(url)
        }
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // If no activity can handle the URL, the failure is reported and the method returns
            // before registerReceiver.
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            callbackFailed(SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message, flResultInfo = FLResultInfo.localFailedExit(SignCommonError.OTHER_ERROR.code, "唤起芝麻Url失败:" + e.message, SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message))
            return
        }
        registerReceiver()
    }

    override fun onProxyActivityResumeAgain() {
        super.onProxyActivityResumeAgain()
        pollingPfpResult(signContractBean)
    }

    /**
     * Registration errors are only printed, so the flow goes on without broadcast results, and
     * resume polling still runs.
     */
    private fun registerReceiver() {
        try {
            val mFilter = IntentFilter()
            mFilter.addAction("com.cytavel.pay.zhima.apso.cancel")
            mFilter.addAction("com.cytavel.pay.zhima.apso.success")
            LocalBroadcastManager.getInstance(activity).registerReceiver(signFinishReceiver, mFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun release() {
        unRegisterReceiver()
    }

    /**
     * Exceptions are printed and swallowed, so release never throws from here.
     */
    private fun unRegisterReceiver() {
        try {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(signFinishReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Property initializers run during construction, so this receiver exists before goSign
     * registers it, even though it is declared last.
     */
    private val signFinishReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            when (action) {
                "com.cytavel.pay.zhima.apso.cancel" -> {
                    // Cancel first reports the SDK result, then fails the listener with
                    // USER_CANCEL and a matching sdkFailedExit info.
                    onSdkResult(FLResultInfo.sdkResultError(null, null, TPSignResultCode.CANCEL.getResultCode(), TPSignResultCode.CANCEL.getResultMsg()))
                    callbackFailed(SignCommonError.USER_CANCEL.code, PFPErrorMsg.USER_CANCEL.message,
                            flResultInfo = FLResultInfo.sdkFailedExit(TPSignResultCode.CANCEL.getResultCode(), TPSignResultCode.CANCEL.getResultMsg(), SignCommonError.USER_CANCEL.code, PFPErrorMsg.USER_CANCEL.message))
                }
                "com.cytavel.pay.zhima.apso.success" -> {
                    // Success only records the SDK result; the listener is not called here.
                    onSdkResult(FLResultInfo.success())
                }
            }
        }
    }

}
