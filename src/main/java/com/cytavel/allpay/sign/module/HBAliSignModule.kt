/*
 * Starts an Alipay deduct-agreement authorization through OpenAuthTask and turns its callback into
 * success or failure reports. goSign first stores the parsed SignContractBean, then hands the
 * module's data string, not originRequest, to the SDK. The stored bean is passed to
 * pollingPfpResult both after a signed result and when the proxy activity resumes again. A
 * successful agreement response reports success and polls. Otherwise a failure is mapped either
 * from the response code or from the raw result code.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import com.alipay.sdk.app.OpenAuthTask
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.init.InitDataHolder
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.utils.AliSignErrorTypeTransfer
import com.cytavel.allpay.utils.JsonUtils
import org.json.JSONObject

internal class HBAliSignModule(activity: Activity) : BaseSignModule(activity) {

    /**
     * Kept from goSign so that polling can use the same parsed request, whether the SDK callback
     * or the activity resuming triggers it; stays null until goSign runs.
     */
    private var signContractBean: SignContractBean? = null

    override fun goSign(originRequest: String) {
        //解析
        signContractBean = JsonUtils.fromJson(originRequest, SignContractBean::class.java)
        //签约
        signWithSdk(data)
    }

    /**
     * Polls again after the proxy activity resumes, using the bean stored by goSign, so the sign
     * state is checked even when no successful callback arrives.
     */
    override fun onProxyActivityResumeAgain() {
        super.onProxyActivityResumeAgain()
        pollingPfpResult(signContractBean)
    }

    private fun signWithSdk(data: String) {

        // Reports SDK entry before the auth task starts; no extra tracking fields are passed.
        onSdkEnter(emptyMap())

        val params = mutableMapOf<String, String>()
        //补充签约sdk 参数
        params["sign_params"] = data

        // Launches the Alipay auth flow with the deduct business type and the configured return
        // scheme; the callback receives a result code, its text and a result bundle.
        OpenAuthTask(activity).execute(
            getScheme(), OpenAuthTask.BizType.Deduct, params,
            { resultCode, resultCodeString, data ->

                //拿到ReturnUrl
                val returnUrl = data?.getString("alipay_user_agreement_page_sign_response")
                // Only result code 9000 with a non-empty agreement response is parsed here; 9000
                // with a null or empty response falls through to the generic error path below and
                // is reported as code "9000".
                if (resultCode == 9000) {
                    // resultCode 9000 且 returnUrl 为空时按错误处理
                    if (!returnUrl.isNullOrEmpty()) {
                        // resultCode 9000
                        // returnUrl 非空
                        // 通过returnUrl中的code获取是否签约
                        try {
                            // The agreement response is parsed as JSON and its code field decides
                            // the outcome, e.g. {"code":"10000"} means signed.
                            val jsonResponse = JSONObject(returnUrl)
                            val code = jsonResponse.optString("code")
                            // The comparison ignores case; a missing code field makes optString
                            // return an empty string, which takes the error branch.
                            if ("10000".equals(code, true)) {
                                onSdkResult(FLResultInfo.success())
                                pollingPfpResult(signContractBean)
                            } else {
                                //sdk返回签约错误
                                val tpError = AliSignErrorTypeTransfer.toTpError(code)
                                // The response code is mapped twice: the third-party pair goes to
                                // onSdkResult, and the sign pair goes to the listener through
                                // callbackFailed.
                                val signError = AliSignErrorTypeTransfer.toSignError(
                                    code,
                                    resultCodeString
                                )
                                onSdkResult(
                                    FLResultInfo.sdkResultError(
                                        code,
                                        resultCodeString,
                                        tpError.first,
                                        tpError.second
                                    )
                                )

                                callbackFailed(
                                    signError.first,
                                    signError.second,
                                    flResultInfo = FLResultInfo.sdkFailedExit(
                                        tpError.first,
                                        tpError.second,
                                        signError.first,
                                        signError.second
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Returning here keeps the success, response-error and parse-exception
                        // paths from falling into the result-code error handling below, which
                        // would report a second outcome.
                        return@execute
                    }
                }

                //sdk返回签约错误
                val tpError = AliSignErrorTypeTransfer.toTpError(resultCode.toString())
                // Fallback for any other result code, e.g. 6001 becomes "6001" for both mappings,
                // and resultCodeString is kept as the SDK message.
                val signError = AliSignErrorTypeTransfer.toSignError(
                    resultCode.toString(),
                    resultCodeString
                )

                onSdkResult(
                    FLResultInfo.sdkResultError(
                        resultCode.toString(),
                        resultCodeString,
                        tpError.first,
                        tpError.second
                    )
                )

                // The sign pair becomes the listener's code and message, while the exit info
                // carries both the third-party and the sign pairs.
                callbackFailed(
                    signError.first,
                    signError.second,
                    flResultInfo = FLResultInfo.sdkFailedExit(
                        tpError.first,
                        tpError.second,
                        signError.first,
                        signError.second
                    )
                )
            }, false
        )
    }

    private fun getScheme(): String {

        // Returns an empty string when no app config or scheme is set.
        return InitDataHolder.getAppConfig()?.schemePayConfig?.scheme ?: ""
    }

}
