/*
 * Signs through a third-party platform chosen from signType, for the channels the factory sends
 * here. goSign stores the parsed SignContractBean and passes the module's data string to the
 * platform. On success it reports the SDK result and polls with that bean, as the proxy activity
 * resuming again also does. An unsupported sign type fails locally without entering the SDK.
 * Platform failures are mapped to common sign codes and carry the platform's error source along.
 */
package com.cytavel.allpay.sign.module

import android.app.Activity
import android.os.Bundle
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.sign.model.PFPErrorMsg
import com.cytavel.allpay.sign.model.SignCommonError
import com.cytavel.allpay.sign.model.entity.ResultSourceInfo
import com.cytavel.allpay.sign.model.entity.SignContractBean
import com.cytavel.allpay.sign.utils.SignErrorTransfer
import com.cytavel.allpay.sign.utils.SignPlatformTypeTransfer
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.paycommon.model.TPErrorSourceInfo
import com.cytavel.thirdpartypay.HelloThirdPartySign
import com.cytavel.thirdpartypay.listener.SignDetailListener
import com.cytavel.thirdpartypay.module.base.BaseSignPlatform

internal class HBCommonSignModule(activity: Activity) : BaseSignModule(activity) {

    /**
     * Null until goSign parses the request; both polling paths read it.
     */
    private var signContractBean: SignContractBean? = null

    override fun goSign(originRequest: String) {
        //解析
        signContractBean = JsonUtils.fromJson(originRequest, SignContractBean::class.java)
        //签约
        signWithSdk(data)
    }

    override fun onProxyActivityResumeAgain() {
        super.onProxyActivityResumeAgain()
        pollingPfpResult(signContractBean)
    }

    private fun signWithSdk(data: String) {
        // A sign type with no platform mapping yields null or empty, which leads to the
        // unsupported-type failure below, as does getPlatform returning null.
        val tpPlatformSignType: String? = SignPlatformTypeTransfer.getPlatformType(signType)
        val signModule: BaseSignPlatform<String>? =
            if (!tpPlatformSignType.isNullOrEmpty()) {
                HelloThirdPartySign.getPlatform(
                    activity,
                    tpPlatformSignType
                ) as BaseSignPlatform<String>?
            } else {
                null
            }
        // Reported as a local failure with source 0 and error code "-1"; onSdkEnter is not called
        // on this path.
        if (signModule == null) {
            callbackFailed(
                SignCommonError.OTHER_ERROR.code,
                PFPErrorMsg.NOT_SUPPORT.message,
                flResultInfo = FLResultInfo.localFailedExit(
                    SignCommonError.OTHER_ERROR.code,
                    "signType:${signType}未实现",
                    SignCommonError.OTHER_ERROR.code,
                    PFPErrorMsg.NOT_SUPPORT.message
                ),
                sourceInfo = ResultSourceInfo().apply {
                    source = 0
                    errorCode = "-1"
                    errorMsg = "signType:${signType}未实现"
                }
            )

        } else {
            onSdkEnter(emptyMap())

            val bundle = Bundle()
            // The platform reads the sign string from the bundle key signStr.
            bundle.putString("signStr", data)
            signModule.startSign(activity, bundle, object : SignDetailListener<String>() {
                // resultData is not used; the actual sign state comes from polling.
                override fun onSuccess(resultData: String?) {
                    onSdkResult(FLResultInfo.success())
                    pollingPfpResult(signContractBean)
                }

                override fun onDetailFailed(
                    code: Int,
                    errMsg: String,
                    sourceInfo: TPErrorSourceInfo
                ) {

                    // Platform codes are translated to common sign codes for the listener, while
                    // the untranslated code and message go into the SDK result.
                    var signCode: Int = SignErrorTransfer.tp2SignCommonError(code)
                    var signMsg: String = errMsg

                    // source 为 1 时错误信息来自 sdk
                    val errorInfoSource = sourceInfo.source == 1
                    // For example, source 0 sends a null SDK code and message, so only the
                    // platform code and message are reported.
                    onSdkResult(
                        FLResultInfo.sdkResultError(
                            sdkErrorCode = if (errorInfoSource) sourceInfo.errorCode else null,
                            sdkErrorMsg = if (errorInfoSource) sourceInfo.errorMsg else null,
                            errorCode = code,
                            errorMsg = errMsg
                        )
                    )

                    callbackFailed(
                        signCode,
                        signMsg,
                        flResultInfo = FLResultInfo.sdkFailedExit(
                            code,
                            errMsg,
                            signCode,
                            signMsg
                        ),
                        sourceInfo = ResultSourceInfo().apply {
                            // The full source info is copied to the listener whatever its source
                            // value.
                            source = sourceInfo.source
                            errorCode = sourceInfo.errorCode
                            errorMsg = sourceInfo.errorMsg
                        }
                    )
                }
            })
        }


    }
}
