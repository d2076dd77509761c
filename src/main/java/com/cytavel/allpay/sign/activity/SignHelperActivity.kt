/*
 * A transparent intermediary activity that hosts a sign module for the length of one signing flow.
 * doHoldSign stores three callbacks in companion fields and starts the activity with the type,
 * charge info and original request as extras. onCreate reads the extras back, and doSign gets a
 * module from getPayModule, wires its callbacks to the stored ones and starts it. The callbacks
 * are static, so a second doHoldSign call replaces the callbacks of the first. onDestroy clears
 * them and releases the module.
 */
package com.cytavel.allpay.sign.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.cytavel.allpay.base.AllPayBaseActivity
import com.cytavel.allpay.base.listener.FLModuleListener
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.SignResultCommonBean
import com.cytavel.allpay.sign.module.BaseSignModule
import com.cytavel.allpay.sign.module.HBSignModuleFactoryKt.getPayModule
import com.cytavel.allpay.sign.module.listener.SignModuleResultCallback
import com.cytavel.allpay.utils.AllPayLogger

/**
 * 用于签约流程的承载透明中介Activity
 */
class SignHelperActivity : AllPayBaseActivity() {

    companion object {

        const val KEY_ORIGINAL_REQUEST = "key_original_request"
        const val KEY_CHANNEL = "channel"
        const val KEY_CHARGE_INFO = "chargeInfo"
        /**
         * These are shared across all instances. Each is set to null after its one use or in
         * onDestroy.
         */
        var signCallback: CallBack? = null
        var signResultCallback: SignModuleResultCallback? = null
        var signFlModuleListener: FLModuleListener? = null

        /**
         * The callbacks are stored before startActivity, so they are in place when the new
         * instance's onCreate reads them.
         */
        fun doHoldSign(context: Context, signType: String, chargeInfo: String, originRequest: String, callback: CallBack, resultCallback: SignModuleResultCallback?, flModuleListener: FLModuleListener?) {
            signCallback = callback
            signResultCallback = resultCallback
            signFlModuleListener = flModuleListener
            val intent = Intent(context, SignHelperActivity::class.java)
            intent.putExtra(KEY_CHANNEL, signType)
            intent.putExtra(KEY_CHARGE_INFO, chargeInfo)
            intent.putExtra(KEY_ORIGINAL_REQUEST, originRequest)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return 0
    }

    /**
     * 三方支付模块，给予hostActivity吸附持有
     */
    private var signModule: BaseSignModule? = null

    /**
     * onPause计数
     */
    private var stopCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val signType = intent.getStringExtra(KEY_CHANNEL) ?: ""
        val originRequest = intent.getStringExtra(KEY_ORIGINAL_REQUEST) ?: ""
        val chargeInfo = intent.getStringExtra(KEY_CHARGE_INFO) ?: ""
        doSign(signType, chargeInfo, originRequest)
    }

    /**
     * stopCount equals 1 only after exactly one pause with no result delivered yet. For example,
     * the page pauses while signing opens elsewhere (count 1), then resumes, so the module is
     * notified. The first resume sees 0 and skips the call.
     */
    override fun onResume() {
        super.onResume()
        if (stopCount == 1) {
            signModule?.onProxyActivityResumeAgain()
        }
    }

    override fun onPause() {
        super.onPause()
        stopCount++
    }

    /**
     * The statics are cleared so later calls cannot reach this flow's caller, and the module gets
     * the chance to free its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        signCallback = null
        signModule?.release()
        signResultCallback = null
        signFlModuleListener = null
        AllPayLogger.d("SignHelperActivity onDestroy --->")
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the closing transition has no animation.
        overridePendingTransition(0, 0)
    }

    /**
     * 按签约类型创建签约模块并开始签约，不支持的类型直接回调失败
     */
    private fun doSign(signType: String, chargeInfo: String, originRequest: String) {
        // A null result means getPayModule has no module for this type.
        signModule = getPayModule(this, signType)
        if (signModule == null) {
            // An unsupported type notifies all three channels with OTHER_ERROR: the FL listener
            // exit, the CallBack failure (which also finishes), and the result callback.
            signFlModuleListener?.onResultExit(FLResultInfo.localFailedExit(
                SignCommonError.OTHER_ERROR.code,
                "\u6682\u4e0d\u652f\u6301signType:$signType",
                SignCommonError.OTHER_ERROR.code,
                "\u7b7e\u7ea6\u5931\u8d25"
            ))
            callbackFailed(SignCommonError.OTHER_ERROR.code, "\u7b7e\u7ea6\u5931\u8d25")
            signResultCallback?.onResult(SignResultCommonBean().apply {
                errorCode = SignCommonError.OTHER_ERROR.code
                errorMsg = "\u7b7e\u7ea6\u5931\u8d25"
            })
            signResultCallback = null
            return
        }

        signModule?.data = chargeInfo
        signModule?.signType = signType

        // Results that arrive once the activity is finishing or destroyed are dropped, so finish
        // and the callbacks run at most once.
        signModule?.listener = object : OnSignResultListener {
            override fun onSuccess() {
                if (isFinishing || isDestroyed) return
                callbackSuccess()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                if (isFinishing || isDestroyed) return
                callbackFailed(errorCode, errorMsg)
            }
        }
        // Forwards the module's result to the caller, then clears the field so a repeated result
        // is not delivered twice.
        signModule?.resultCallback = object : SignModuleResultCallback {
            override fun onResult(result: SignResultCommonBean) {
                signResultCallback?.onResult(result)
                signResultCallback = null
            }
        }
        signModule?.setFLListener(signFlModuleListener)
        // Started last, after data, signType and every listener are set on the module.
        signModule?.startSign(originRequest)
    }

    /**
     * 处理业务方回调 并关闭中介Activity
     */
    private fun callbackFailed(code: Int, msg: String?) {
        // Lowering the count means a resume after delivery no longer matches 1. For example, one
        // pause (1) followed by a failure (0) keeps onResume from notifying the module.
        stopCount--
        signCallback?.onFail(code, msg ?: "")
        // Cleared right after use so the caller hears at most one result.
        signCallback = null
        finish()
    }

    /**
     * 处理业务方回调 并关闭中介Activity
     */
    private fun callbackSuccess() {
        stopCount--
        signCallback?.onSuccess()
        signCallback = null
        finish()
    }

    /**
     * The caller's success or failure hook, invoked once before the activity finishes.
     */
    interface CallBack {

        fun onSuccess()

        fun onFail(errorCode:Int, errorMsg: String)
    }
}
