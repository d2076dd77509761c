/*
 * Starts a bank-channel payment from the order data in the incoming Bundle, handing it to a
 * channel platform picked by PayPlatformTypeTransfer. startPay checks the order, the channel
 * mapping and platform support in turn, and exits through callbackFailed at the first check that
 * does not pass. It then logs the SDK entry and starts the platform with the credential fields.
 * The platform's success or failure becomes onSdkResult plus callbackSuccess or callbackFailed,
 * while raw channel results are forwarded to iChannelResultListener as they arrive.
 */
package com.cytavel.allpay.agentpay.paycmbc;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes;
import com.cytavel.allpay.agentpay.utils.PayPlatformTypeTransfer;
import com.cytavel.allpay.base.model.entity.FLResultInfo;
import com.cytavel.allpay.base.ubt.PayBaseUbt;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.allpay.paycomponent.model.entity.CredentialData;
import com.cytavel.paycommon.constant.TPPayResultCode;
import com.cytavel.thirdpartypay.listener.PayChannelResultListener;
import com.cytavel.thirdpartypay.listener.PayListener;
import com.cytavel.thirdpartypay.module.base.BasePayPlatform;

import java.util.HashMap;
import java.util.Map;

public class HBCMBCPayModule extends BasePayModule {

    public HBCMBCPayModule(Activity activity) {
        super(activity);
    }

    @Override
    public void startPay(Bundle bundle) {
        PayBaseUbt.trackPayFunc("Native", null, null, "HBCMBCPayModule", null);

        // A null bundle leaves the componentData already held by the base class in place, and the
        // null check below covers both cases.
        if (bundle != null) {
            componentData = (ComponentData) bundle.getSerializable("preOrderInfo");
        }
        if (componentData == null) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.getErrorCode(), PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
            return;
        }

        // Empty strings, not null, are sent when the order has no credential.
        String payParams = "";
        String payUrl = "";
        String originUrl = componentData.getOriginUrl();

        CredentialData credentialData = componentData.getCredential();
        if (credentialData != null) {
            payParams = credentialData.getParams();
            payUrl = credentialData.getUrl();
        }

        String payChannel = PayPlatformTypeTransfer.getPlatformType(componentData.getChannel());
        BasePayPlatform basePayPlatform = PayPlatformTypeTransfer.getPlatformByChannel(mActivity, componentData.getChannel());
        // Both the type string and the platform object are needed. If either is missing, the
        // channel is not handled here and the payment ends with NOT_IMPL.
        if (TextUtils.isEmpty(payChannel) || basePayPlatform == null) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_IMPL.getErrorCode(), PayErrorTypes.NOT_IMPL.getErrorMsg()));
            return;
        }
        if (!basePayPlatform.isSupportPay()) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_INSTALL_APP.getErrorCode(), "您尚不支持民生银行支付"));
            return;
        }
        // The listener is set before startPay so no raw result from the platform is missed.
        basePayPlatform.setChannelResultListener(new PayChannelResultListener() {
            @Override
            public void onResult(String result) {
                if (iChannelResultListener != null) {
                    iChannelResultListener.onResult(result);
                }
            }
        });
        // The platform reads payParams, payUrl and originUrl, while the tracking map below uses
        // params, url and originUrl for the same three values.
        Bundle bundler = new Bundle();
        bundler.putString("payParams", payParams);
        bundler.putString("payUrl", payUrl);
        bundler.putString("originUrl", originUrl);

        Map extra = new HashMap();
        extra.put("params", payParams);
        extra.put("url", payUrl);
        extra.put("originUrl", originUrl);
        onSdkEnter(extra);
        basePayPlatform.startPay(mActivity, bundler, new PayListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Returns without any report when noCallbackPageClose() holds.
                if (noCallbackPageClose()) return;
                onSdkResult(FLResultInfo.success());
                callbackSuccess("");
            }

            @Override
            public void onFailed(int code, String msg) {
                if (noCallbackPageClose()) return;
                // The code and msg from the platform are not used here, so each failure is
                // reported with the UNKNOWN result and error codes.
                onSdkResult(FLResultInfo.sdkResultError(null, null, TPPayResultCode.UNKNOWN.getResultCode(), TPPayResultCode.UNKNOWN.getResultMsg()));
                callbackFailed(FLResultInfo.sdkFailedExit(TPPayResultCode.UNKNOWN.getResultCode(), TPPayResultCode.UNKNOWN.getResultMsg(), PayErrorTypes.UNKNOWN_ERROR.getErrorCode(),PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
            }
        });

    }
}
