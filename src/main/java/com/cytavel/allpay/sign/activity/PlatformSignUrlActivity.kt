/*
 * Turns a deep-link URI into one contract-signing attempt. onCreate reads the "type" and "signStr"
 * query parameters, shows a toast and finishes if either is missing, then passes both to goSign.
 * goSign picks the signing path from the type. One path runs a withholding sign through
 * SignContractManager with a SignContractBean parsed from JSON. The other runs a balance sign with
 * an actionOrigin read from JSON. Every path either finishes the activity or finds it already
 * closing, so one instance serves exactly one attempt.
 */
package com.cytavel.allpay.sign.activity

import android.net.Uri
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.cytavel.allpay.sign.OnSignResultListener
import com.cytavel.allpay.sign.R
import com.cytavel.allpay.sign.SignContractManager
import com.cytavel.allpay.sign.model.HBPFPSignChannel
import com.cytavel.allpay.sign.model.HBSignType
import com.cytavel.allpay.sign.model.entity.SettleBalanceSignModel
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.allpay.utils.OrientationUtils
import com.cytavel.ui.widget.HMUIToast

/**
 * 签约唤端类
 */
class PlatformSignUrlActivity : AppCompatActivity() {

    /**
     * URL expands to "/platform_pay/sign". TYPE and SIGN_STR are the query keys that onCreate
     * reads from the launching URI.
     */
    companion object {

        /**
         * 标识
         */
        const val TAG = "platform_pay"

        /**
         * scheme 地址
         */
        const val URL = "/$TAG/sign"

        /**
         * Scheme url的签约类型参数的名称
         */
        const val TYPE = "type"

        /**
         * Scheme url的签约参数字串的名称
         */
        const val SIGN_STR = "signStr"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        OrientationUtils.fixOrientation(this)
        super.onCreate(savedInstanceState)
        // A launch without URI data has nothing to parse, so the activity closes at once with no
        // toast.
        val uri = intent?.data
        if (uri == null) {
            finish()
            return
        }
        //解析获取签约类型
        val signType = uri.getQueryParameter(TYPE)
        // isNullOrEmpty rejects both an absent parameter (null) and one present with no value,
        // such as "type=".
        if (signType.isNullOrEmpty()) {
            HMUIToast.toast(this, getString(R.string.sign_url_model_sign_type_empty))
            finish()
            return
        }
        //解析获取签约数据
        val signStr = uri.getQueryParameter(SIGN_STR)
        if (signStr.isNullOrEmpty()) {
            HMUIToast.toast(this, getString(R.string.sign_url_model_sign_str_empty))
            finish()
            return
        }

        Log.i(TAG, "signType=$signType signStr=$signStr")
        goSign(signType, signStr)
    }

    /**
     * 执行签约
     */
    private fun goSign(signType: String, signStr: String) {
        // Each branch compares against an HBSignType's type string. Five types go to doPFP with
        // the matching HBPFPSignChannel type, BALANCE goes to doBalanceSign, and any other value
        // shows a toast and closes.
        when (signType) {
            HBSignType.SIGN_CHANNEL_ALI.type -> {
                doPFP(signStr, HBPFPSignChannel.ALI.type)
            }
            HBSignType.SIGN_CHANNEL_CMB.type -> {
                doPFP(signStr, HBPFPSignChannel.CMB.type)
            }
            HBSignType.BALANCE.type -> {
                doBalanceSign(signStr)
            }
            HBSignType.SIGN_CHANNEL_CUQP.type -> {
                doPFP(signStr, HBPFPSignChannel.CUQP.type)
            }
            HBSignType.SIGN_CHANNEL_DOUYIN.type -> {
                doPFP(signStr, HBPFPSignChannel.DOUYIN.type)
            }
            HBSignType.ZHIMA_PL.type -> {
                doPFP(signStr, HBPFPSignChannel.ZHIMA.type)
            }
            else -> {
                HMUIToast.toast(this, getString(R.string.sign_url_model_sign_type_not_support))
                finish()
            }
        }
    }

    /**
     * 进行传统代扣签约
     */
    private fun doPFP(data: String, channel: String) {
        // getQueryParameter has already decoded the value once, and Uri.decode decodes it a second
        // time before JSON parsing.
        val signBean = JsonUtils.fromJson<SignContractBean>(Uri.decode(data), SignContractBean::class.java)
        // Unparseable JSON closes the page silently, without the toasts used for missing
        // parameters.
        if (signBean == null) {
            finish()
            return
        }
        // The loading view is always switched on. Any signChannel in the JSON is overwritten with
        // the channel chosen from the URI type.
        signBean.needLoadingView = true
        signBean.signChannel = channel
        val contractManager = SignContractManager(this@PlatformSignUrlActivity)
        contractManager.signContractBean = signBean
        // Each callback checks checkPageClose first, so a result that arrives after the page began
        // closing neither shows a toast nor calls finish again.
        contractManager.listener = object : OnSignResultListener {
            override fun onSuccess() {
                if (checkPageClose()) {
                    return
                }
                HMUIToast.toast(this@PlatformSignUrlActivity, getString(R.string.sign_url_model_success))
                finish()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                if (checkPageClose()) {
                    return
                }
                HMUIToast.toast(this@PlatformSignUrlActivity, errorMsg)
                finish()
            }
        }
        // Started only after the bean and listener are assigned, because the manager reads both.
        contractManager.startSign()
    }

    /**
     * 余额免密签约
     */
    private fun doBalanceSign(actionOrigin: String) {
        // Parsed as an untyped map, of which only the "actionOrigin" key is used.
        val parseObj = JsonUtils.fromJson<Map<*, *>>(Uri.decode(actionOrigin), Map::class.java)
        if (parseObj == null) {
            finish()
            return
        }
        val actionOriginValue = parseObj["actionOrigin"]
        // A missing or non-string value becomes an empty string instead of aborting. For example,
        // {"actionOrigin":5} yields "".
        val actionOriginStr = if (actionOriginValue is String) actionOriginValue else ""
        val contractManager = SignContractManager(this@PlatformSignUrlActivity)
        contractManager.listener = object : OnSignResultListener {
            override fun onSuccess() {
                if (checkPageClose()) {
                    return
                }
                HMUIToast.toast(this@PlatformSignUrlActivity, getString(R.string.sign_url_model_success))
                finish()
            }

            override fun onFail(errorCode: Int, errorMsg: String) {
                if (checkPageClose()) {
                    return
                }
                HMUIToast.toast(this@PlatformSignUrlActivity, errorMsg)
                finish()
            }
        }
        val signBalanceModel = SettleBalanceSignModel()
        signBalanceModel.actionOrigin = actionOriginStr
        contractManager.startSettleBalanceSign(signBalanceModel)
    }

    /**
     * 判断签约页面是否正在关闭或已销毁
     */
    private fun checkPageClose(): Boolean {
        // True once finish has been called or onDestroy has run.
        return isFinishing || isDestroyed
    }
}
