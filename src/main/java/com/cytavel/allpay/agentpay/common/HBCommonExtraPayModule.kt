/*
 * Starts a third-party payment whose SDK parameters are the order's extra map serialized to JSON,
 * and reports the outcome through the BasePayModule callbacks. startPay reads the preorder
 * ComponentData from the bundle. It fails early if extra is missing, if the channel has no
 * platform, or if the app is not installed. Otherwise it registers app lifecycle tracking and
 * launches the platform SDK. SDK success leads to a server result query. SDK failure is mapped to
 * a local error type. When the host activity resumes again, the payment result is polled through
 * the compose or normal path.
 */
package com.cytavel.allpay.agentpay.common

import android.app.Activity
import android.os.Bundle
import com.cytavel.allpay.agentpay.base.BasePayModule
import com.cytavel.allpay.agentpay.checker.PayChecker
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes
import com.cytavel.allpay.agentpay.utils.PayErrorTypeTransfer
import com.cytavel.allpay.agentpay.utils.PayPlatformTypeTransfer
import com.cytavel.allpay.base.model.entity.FLResultInfo
import com.cytavel.allpay.paycomponent.model.entity.ComponentData
import com.cytavel.allpay.utils.JsonUtils
import com.cytavel.thirdpartypay.listener.PayChannelResultListener
import com.cytavel.thirdpartypay.listener.PayListener
import com.cytavel.thirdpartypay.module.base.BasePayPlatform

/**
 * Description: 适用于通用extra参数支付
 */
class HBCommonExtraPayModule(var activity: Activity) : BasePayModule(activity) {

    /**
     *返回宿主页面后轮询支付结果
     */
    override fun onHostActivityResumeAgain() {
        super.onHostActivityResumeAgain()
        // The same confirm-pay channel code is passed twice, in the second and third argument
        // positions, matching how startPay's success path passes it to getPayResultByType.
        val channelCode = getChannelCodeByConfirmPay()
        if (isComposePay) {
            pollingComposePayResult(null, channelCode, channelCode)
        } else {
            pollingNormalPayResult(null, channelCode, channelCode)
        }

    }

    /**
     *componentData的extra参数作为payParams传给支付渠道
     */
    override fun startPay(bundle: Bundle?) {
        // A missing bundle, or a value that is not a ComponentData, leaves componentData null, so
        // the extra check below then fails with UNKNOWN_ERROR.
        componentData = bundle?.getSerializable("preOrderInfo") as? ComponentData

        if (componentData?.extra == null) {
            callbackFailed(
                FLResultInfo.localFailedExit(
                    PayErrorTypes.UNKNOWN_ERROR.errorCode,
                    "extra:${componentData?.extra}",
                    PayErrorTypes.UNKNOWN_ERROR.errorCode,
                    PayErrorTypes.UNKNOWN_ERROR.errorMsg
                )
            )
            return
        }

        val channelCode = componentData?.channel
        val platformName = PayPlatformTypeTransfer.getPlatformType(channelCode)
        val platform: BasePayPlatform<String>? =
            PayPlatformTypeTransfer.getPlatformByChannel(mActivity, channelCode)
        // Both a platform type name and a platform instance are required; the name is reused below
        // to build the not-installed message.
        if (platformName.isNullOrEmpty() || platform == null) {
            callbackFailed(
                FLResultInfo.localFailedExit(
                    PayErrorTypes.NOT_IMPL.errorCode,
                    "channelCode:${channelCode}未实现",
                    PayErrorTypes.NOT_IMPL.errorCode,
                    PayErrorTypes.NOT_IMPL.errorMsg
                )
            )
            return
        }
        if (!platform.isSupportPay()) {
            callbackFailed(
                FLResultInfo.simpleLocalFailedExit(
                    PayErrorTypes.NOT_INSTALL_APP.errorCode,
                    PayChecker.getNotInstallErrorMsg(platformName)
                )
            )
            return
        }

        //透传渠道回调结果
        platform.setChannelResultListener(object : PayChannelResultListener {
            override fun onResult(data: String) {
                iChannelResultListener?.onResult(data)
            }
        })

        registerAppLife()
        val payBundle = Bundle()
        // The whole extra object becomes one JSON string under the "payParams" key, and the same
        // string is also reported to onSdkEnter.
        val sdkParams = JsonUtils.toJson(componentData?.extra)
        payBundle.putString("payParams", sdkParams)
        onSdkEnter(mapOf("extra" to sdkParams))
        platform.startPay(mActivity, payBundle, object : PayListener<String> {
            override fun onSuccess(resultData: String?) {
                // When noCallbackPageClose() returns true, the SDK outcome is dropped and no
                // result or failure is reported.
                if (noCallbackPageClose()) return
                onSdkResult(FLResultInfo.success())
                getPayResultByType(null, channelCode, channelCode)
            }

            override fun onFailed(code: Int, errMsg: String) {
                if (noCallbackPageClose()) return
                // The SDK code and message are converted into an error code and message pair; its
                // first and second values are passed as the last two arguments of sdkFailedExit.
                val pair = PayErrorTypeTransfer.sdkErrorToErrorType(code, errMsg)
                onSdkResult(FLResultInfo.sdkResultError(null, null, code, errMsg))
                callbackFailed(FLResultInfo.sdkFailedExit(code, errMsg, pair.first, pair.second))
            }
        })
    }


}
