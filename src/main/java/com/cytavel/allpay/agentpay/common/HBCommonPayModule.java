/*
 * Runs a payment through the third-party SDK platform selected by the confirmed channel code, then
 * asks for the final result. startPay reads ComponentData from the bundle and resolves the
 * platform. It fails early if the platform is unimplemented or unsupported; otherwise it registers
 * the app-lifecycle hook and sends the credential params to the SDK. When the SDK calls back, a
 * success or a recognised special error code leads to a result query, and any other error is
 * mapped and reported as a failure. A result query by type also starts whenever the host activity
 * resumes again.
 */
package com.cytavel.allpay.agentpay.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.checker.PayChecker;
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes;
import com.cytavel.allpay.agentpay.utils.PayErrorTypeTransfer;
import com.cytavel.allpay.agentpay.utils.PayPlatformTypeTransfer;
import com.cytavel.allpay.base.model.entity.FLResultInfo;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.allpay.paycomponent.model.entity.CredentialData;
import com.cytavel.allpay.paycomponent.model.entity.PayTypeEnum;
import com.cytavel.paycommon.constant.TPSignResultCode;
import com.cytavel.thirdpartypay.listener.PayChannelResultListener;
import com.cytavel.thirdpartypay.listener.PayListener;
import com.cytavel.thirdpartypay.module.base.BasePayPlatform;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * 通用的支付流程
 */
public class HBCommonPayModule extends BasePayModule {

    /**
     * SDK error code that the Bank of China app channel returns when the outcome is unknown and
     * must be queried instead of treated as a failure.
     */
    private static final int BOC_NEED_QUERY_CODE = -110;

    public HBCommonPayModule(Activity hostAct) {
        super(hostAct);
    }

    @Override
    public void onHostActivityResumeAgain() {
        super.onHostActivityResumeAgain();
        String channelCode = getChannelCodeByConfirmPay();
        getPayResultByType(null, channelCode, channelCode);
    }

    @Override
    public void startPay(Bundle bundle) {

        // A null bundle leaves the inherited componentData field as it was, so a previously set
        // value is still used.
        if (bundle != null) {
            componentData = (ComponentData) bundle.getSerializable("preOrderInfo");
        }

        if (componentData == null) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.getErrorCode(),
                    PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
            return;
        }

        CredentialData credential = componentData.getCredential();
        // A missing credential sends an empty params string to the SDK rather than failing.
        String params = "";
        if (credential != null) {
            params = credential.getParams();
        }

        String channelCode = getChannelCodeByConfirmPay();
        String platformType = PayPlatformTypeTransfer.getPlatformType(channelCode);
        BasePayPlatform basePayPlatform = PayPlatformTypeTransfer.getPlatformByChannel(mActivity, channelCode);

        // A channel with no platform type or no platform object fails as NOT_IMPL, and the local
        // message includes the channel code.
        if (TextUtils.isEmpty(platformType) || basePayPlatform == null) {
            callbackFailed(FLResultInfo.localFailedExit(PayErrorTypes.NOT_IMPL.getErrorCode(),
                    "channelCode:"+channelCode+"未实现",
                    PayErrorTypes.NOT_IMPL.getErrorCode(),
                    PayErrorTypes.NOT_IMPL.getErrorMsg()));
            return;
        }
        // CUQ_PAY skips the support check. Every other channel fails with the not-installed
        // message for its platform type when isSupportPay is false.
        if (!PayTypeEnum.CUQ_PAY.getChannelCode().equals(channelCode) && !basePayPlatform.isSupportPay()) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_INSTALL_APP.getErrorCode(),
                    PayChecker.INSTANCE.getNotInstallErrorMsg(platformType)));
            return;
        }
        registerAppLife();
        // Forwards the platform's raw result string to iChannelResultListener, if one is set.
        basePayPlatform.setChannelResultListener(new PayChannelResultListener() {
            @Override
            public void onResult(String platformResult) {
                if (iChannelResultListener != null) {
                    iChannelResultListener.onResult(platformResult);
                }
            }
        });
        // The SDK receives the params string under "preOrderInfo", and onSdkEnter records the same
        // string under "params" before the SDK starts.
        Bundle params4SDK = new Bundle();
        params4SDK.putString("preOrderInfo", params);

        Map<String, String> sdkData = new HashMap<>();
        sdkData.put("params", params);
        onSdkEnter(sdkData);
        basePayPlatform.startPay(mActivity, params4SDK, new PayListener<String>() {
            @Override
            public void onSuccess(String onSuccessResult) {
                // When noCallbackPageClose returns true, the SDK callback is ignored entirely.
                if (noCallbackPageClose()) {
                    return;
                }
                onSdkResult(FLResultInfo.success());
                // SDK success is not taken as final. The result is still fetched by type, using
                // the channel code for both code arguments.
                getPayResultByType(null, channelCode, channelCode);
            }

            @Override
            public void onFailed(int errAdditionalInfo, String errMessage) {
                if (noCallbackPageClose()) {
                    return;
                }
                onSdkResult(FLResultInfo.sdkResultError(null, null, errAdditionalInfo, errMessage));
                // Failures that need a query go to getPayResult with the confirmed order. All
                // others are turned into an error code and message pair by sdkErrorToErrorType and
                // reported as failures.
                if (needQueryResultOnFailed(channelCode, errAdditionalInfo)) {
                    getPayResult(getOrderByConfirmPay(), channelCode);
                } else {
                    Pair<Integer, String> pair = PayErrorTypeTransfer.INSTANCE.sdkErrorToErrorType(errAdditionalInfo, errMessage);
                    callbackFailed(FLResultInfo.sdkFailedExit(errAdditionalInfo, errMessage,
                            pair.component1(),pair.component2()));
                }
            }
        });
    }

    /**
     * Returns true in only two cases: CUQ_PAY with the CANCEL result code, or BOC_BANK_PAY with
     * -110. For example, CANCEL from BOC_BANK_PAY returns false, so it ends as a failure.
     */
    private boolean needQueryResultOnFailed(String channelCode, int errAdditionalInfo) {
        if (TPSignResultCode.CANCEL.getResultCode() == errAdditionalInfo &&
                PayTypeEnum.CUQ_PAY.getChannelCode().equals(channelCode)) {
            return true;
        }
        // 中行app支付特殊处理
        return BOC_NEED_QUERY_CODE == errAdditionalInfo && PayTypeEnum.BOC_BANK_PAY.getChannelCode().equals(channelCode);
    }
}
