/*
 * Opens WeChat's business view of type wxpayScoreEnable, built from the base class's data, and
 * when the host activity resumes again, passes the parsed SignContractBean to pollingPfpResult.
 * isSupport refuses when WeChat is missing or its supported API level is below a fixed threshold.
 * Both refusals report UNSUPPORTED_ERROR with a local-failure FLResultInfo. goSign calls
 * onSdkEnter before parsing or sending anything.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity

import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.sign.R
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.utils.JsonUtils
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class HBWXSignModule(activity: Activity) : BaseSignModule(activity) {

    private val msgApi: IWXAPI = WXAPIFactory.createWXAPI(activity, InitDataHolder.appConfig?.wxAppId)
    /**
     * Set in goSign; it is passed to polling as-is, so it is null if parsing returned null.
     */
    private var signContractBean: SignContractBean? = null

    /**
     * 打开微信渲染页
     */
    override fun goSign(originRequest: String) {
        onSdkEnter(emptyMap())
        // There is no !! here: a failed parse leaves null and the launch still goes ahead.
        signContractBean = JsonUtils.fromJson(originRequest, SignContractBean::class.java)

        val req = WXOpenBusinessView.Req()
        req.businessType = "wxpayScoreEnable"
        // The query carries data as apply_permissions_token, and extInfo is a fixed JSON string.
        req.query = "apply_permissions_token=$data"
        req.extInfo = "{\"miniProgramType\": 0}"
        try {
            msgApi.sendReq(req)
        } catch (e: Exception) {
            // The exception text goes only into the FLResultInfo detail; the listener gets the
            // generic OTHER message.
            callbackFailed(SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message, flResultInfo = FLResultInfo.localFailedExit(SignCommonError.OTHER_ERROR.code, "唤起微信SDK异常:" + e.message, SignCommonError.OTHER_ERROR.code, PFPErrorMsg.OTHER.message))
        }
    }

    override fun onProxyActivityResumeAgain() {
        super.onProxyActivityResumeAgain()
        pollingPfpResult(signContractBean)
    }

    override fun isSupport(): Boolean {
        if (!msgApi.isWXAppInstalled) {
            val message = activity.getString(R.string.sign_wx_app_not_install)
            callbackFailed(SignCommonError.UNSUPPORTED_ERROR.code, message, flResultInfo = FLResultInfo.simpleLocalFailedExit(SignCommonError.UNSUPPORTED_ERROR.code, message))
            return false
        }
        // Any supported API level below this fixed threshold counts as too old.
        if (msgApi.wxAppSupportAPI < 620889344) {
            val message = activity.getString(R.string.sign_wx_app_version_low_tips)
            callbackFailed(SignCommonError.UNSUPPORTED_ERROR.code, message, flResultInfo = FLResultInfo.simpleLocalFailedExit(SignCommonError.UNSUPPORTED_ERROR.code, message))
            return false
        }
        // Returns true directly, without the base class check.
        return true
    }

}
