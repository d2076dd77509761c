/*
 * Delegates a CCB RMB payment to a third-party BasePayPlatform chosen by the order's channel.
 * startPay validates the serialized preOrderInfo, resolves the platform type and instance, and
 * checks that the platform supports paying. It then forwards channel statuses to
 * iChannelResultListener, reports entry and starts the platform with the credential params. A
 * platform success ends in callbackSuccess; a failure reports the SDK error and then queries the
 * result of the first order. Each early failure ends in callbackFailed with a local error code.
 */
package com.cytavel.allpay.agentpay.payccbrmb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes;
import com.cytavel.allpay.agentpay.utils.PayPlatformTypeTransfer;
import com.cytavel.allpay.base.model.entity.FLResultInfo;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.allpay.paycomponent.model.entity.CredentialData;
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean;
import com.cytavel.allpay.utils.EmptyUtils;
import com.cytavel.thirdpartypay.listener.PayChannelResultListener;
import com.cytavel.thirdpartypay.listener.PayListener;
import com.cytavel.thirdpartypay.module.base.BasePayPlatform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HBCCBRMBPayModule extends BasePayModule {

    public HBCCBRMBPayModule(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void startPay(Bundle extras) {
        if (null != extras) {
            // Declared locally, so the inherited componentData field is left unchanged by this
            // module.
            ComponentData componentData = (ComponentData) extras.getSerializable("preOrderInfo");

            if (null == componentData) {
                callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.getErrorCode(), PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
                return;
            }

            // Stays empty when the credential is missing; empty params are not rejected here and
            // are still passed to the platform.
            String data = "";
            CredentialData credential = componentData.getCredential();
            if (null != credential) {
                data = credential.getParams();
            }
            // Both lookups use the same channel; a missing type or a missing platform is reported
            // as NOT_IMPL.
            String platformType = PayPlatformTypeTransfer.getPlatformType(componentData.getChannel());
            BasePayPlatform iPayNet = PayPlatformTypeTransfer.getPlatformByChannel(mActivity, componentData.getChannel());
            if (TextUtils.isEmpty(platformType) || null == iPayNet) {
                callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_IMPL.getErrorCode(), PayErrorTypes.NOT_IMPL.getErrorMsg()));
                return;
            }
            // Final so that the failure callback can read the orders later.
            final List<OrderInfoBean> orders = componentData.getOrders();
            // Support is checked only after the platform resolves; the message tells the user to
            // pay another way because the channel's app is not installed.
            if (!iPayNet.isSupportPay()) {
                callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_INSTALL_APP.getErrorCode(), "您未安装该支付渠道APP，请使用其他方式支付"));
                return;
            }

            // Relays each raw channel status to iChannelResultListener if one is set when the
            // status arrives.
            iPayNet.setChannelResultListener(new PayChannelResultListener() {
                @Override
                public void onResult(String status) {
                    if (iChannelResultListener != null) {
                        iChannelResultListener.onResult(status);
                    }
                }
            });

            final String parmas = data;
            Bundle bundle = new Bundle();
            // The platform receives only the params string and a from tag of CCB_RMB_PAY, not the
            // whole ComponentData.
            bundle.putString("preOrderInfo", parmas);
            bundle.putString("from", "CCB_RMB_PAY");
            final ComponentData finalComponentData = componentData;

            //上报
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put("params", parmas);
            onSdkEnter(extraMap);

            iPayNet.startPay(mActivity, bundle, new PayListener<String>() {
                @Override
                public void onSuccess(String message) {
                    // Both callbacks return silently when noCallbackPageClose() is true, skipping
                    // all reporting.
                    if (noCallbackPageClose()) {
                        return;
                    }
                    onSdkResult(FLResultInfo.success());
                    callbackSuccess("SUCCESS");
                }

                @Override
                public void onFailed(int code, String message) {
                    if (noCallbackPageClose()) {
                        return;
                    }
                    onSdkResult(FLResultInfo.sdkResultError(null, null, code, message));

                    // Without a non-null first order the result cannot be queried, so the payment
                    // fails with UNKNOWN_ERROR; otherwise only orders.get(0) is queried, with the
                    // component's channel.
                    if (EmptyUtils.isEmpty(orders) || null == orders.get(0)) {
                        callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.getErrorCode(), PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
                        return;
                    }

                    getPayResult(orders.get(0), finalComponentData.getChannel());
                }
            });
        } else {
            // Null extras fail at once, before any platform lookup.
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.getErrorCode(), PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
        }

    }
}
