/*
 * Pays through the Alipay SDK. startPay reads the credential params from the serialized
 * preOrderInfo, reports entry, then runs PayTask.payV2 on a new thread. The SDK's result map is
 * posted to a PayHandler, which runs on the looper thread that created it. The handler either
 * reports success and queries the pay result, or maps the status to SDK and pay error pairs and
 * fails. The inherited componentData field and mHandler are shared by startPay, the worker thread
 * and the handler, and mHandler must exist before the thread starts.
 */
package com.cytavel.allpay.agentpay.payali;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.sdk.app.PayTask;
import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes;
import com.cytavel.allpay.agentpay.payali.model.AliErrorTypeTransfer;
import com.cytavel.allpay.agentpay.payali.model.entity.PayResult;
import com.cytavel.allpay.base.model.entity.FLResultInfo;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.allpay.paycomponent.model.entity.CredentialData;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class HBAliIPayModule extends BasePayModule {
    /**
     * Message.what tag for the SDK result; handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created anew for each payment in startPayBySDK and read by the worker thread when it posts
     * the result.
     */
    private PayHandler mHandler = null;

    private class PayHandler extends Handler {
        PayHandler() {
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            // When noCallbackPageClose() is true, nothing runs: no onSdkResult, no listener call
            // and no callback.
            if (noCallbackPageClose()) {
                return;
            }

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the raw map returned by payV2; the cast is unchecked because
                    // Message stores a plain Object.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // A null memo becomes an empty string, so the info passed to sdkResultError is
                    // never null.
                    String resultInfo = payResult.getMemo() == null ? "" : payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    boolean isSuccess = TextUtils.equals(resultStatus, "9000");
                    if (isSuccess) {
                        onSdkResult(FLResultInfo.success());
                        if (iChannelResultListener != null) {
                            iChannelResultListener.onResult("SUCCESS");
                        }

                        // On success the module then queries the pay result by type, passing no
                        // order and the confirm-pay channel code as both channel arguments.
                        String channelCodeByConfirmPay = getChannelCodeByConfirmPay();
                        getPayResultByType(null, channelCodeByConfirmPay, channelCodeByConfirmPay);
                    } else {
                        // The same status is translated twice: toTpError gives the SDK-level pair
                        // reported via onSdkResult, and toPayError gives the pay-level pair; both
                        // go into sdkFailedExit.
                        Pair<Integer, String> sdkPair = AliErrorTypeTransfer.toTpError(resultStatus);

                        onSdkResult(FLResultInfo.sdkResultError(resultStatus, resultInfo,
                                sdkPair.first, sdkPair.second));
                        if (iChannelResultListener != null) {
                            iChannelResultListener.onResult(resultStatus);
                        }
                        Pair<Integer, String> payPair = AliErrorTypeTransfer.toPayError(resultStatus);

                        callbackFailed(FLResultInfo.sdkFailedExit(sdkPair.first, sdkPair.second,
                                payPair.first, payPair.second));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public HBAliIPayModule(Activity activity) {
        super(activity);
    }


    @Override
    public void startPay(Bundle extras) {
        // Null extras leave the existing componentData field unchanged.
        if (null != extras) {
            componentData = (ComponentData) extras.getSerializable("preOrderInfo");
        }

        String applyId = "";
        if (null != componentData) {
            CredentialData credential = componentData.getCredential();
            if (null != credential) {
                applyId = credential.getParams();
            }
        }

        // A missing componentData, credential or params all end here as UNKNOWN_ERROR, before the
        // SDK is touched.
        if (TextUtils.isEmpty(applyId)) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.getErrorCode(), PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
            return;
        }

        //支付宝
        startPayBySDK(applyId);
    }

    /**
     * 通过支付宝SDK发起支付
     *
     * @param preOrderInfo 预支付信息
     */
    @SuppressWarnings("unchecked")
    private void startPayBySDK(final String preOrderInfo) {

        // The raw params string is reported under the key params before the SDK starts.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("params", preOrderInfo);
        onSdkEnter(extraMap);

        // 必须异步调用
        mHandler = new PayHandler();
        // payV2 runs on a new thread and hands its result map back through mHandler, whose
        // no-argument Handler constructor bound it to the thread that called startPayBySDK.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(preOrderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean isSupportPay() {
        // Always true; no install check is made for Alipay here.
        return true;
    }
}
