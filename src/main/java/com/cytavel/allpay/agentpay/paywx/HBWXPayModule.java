/*
 * Pays through the WeChat open SDK by building a PayReq from the order's extra data, sending it,
 * and waiting for the result on a local broadcast. isSupportPay creates the IWXAPI client and must
 * run before startPay, because msgApi is assigned only there and goPay uses it. startPay registers
 * a PayFinishReceiver and then sends the request. The receiver unregisters itself on the first
 * broadcast, filters repeats, and maps the SDK code to success or to paired error codes. If the
 * host activity resumes again, the receiver is dropped and the result is confirmed through
 * getPayResultByType instead.
 */
package com.cytavel.allpay.agentpay.paywx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cytavel.allpay.agentpay.base.BasePayModule;
import com.cytavel.allpay.agentpay.contanst.PayErrorTypes;
import com.cytavel.allpay.agentpay.paywx.model.WXErrorTypeTransfer;
import com.cytavel.allpay.agentpay.paywx.model.entity.WXPayQuestModel;
import com.cytavel.allpay.base.model.entity.FLResultInfo;
import com.cytavel.allpay.init.AllPayConfig;
import com.cytavel.allpay.init.InitDataHolder;
import com.cytavel.allpay.paycomponent.model.entity.ComponentData;
import com.cytavel.allpay.utils.JsonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 微信支付处理
 */
public class HBWXPayModule extends BasePayModule {

    /**
     * Static and shared by all instances. initWXPay overwrites it from the app config whenever one
     * exists, and goPay registers the client with it.
     */
    public static String APP_ID = "YOUR_WX_APP_ID";

    private PayFinishReceiver payFinishReceiver;

    private IWXAPI msgApi;

    /**
     * receiveCode and receiveTime hold the last handled broadcast for the repeat filter, and
     * realStartPay resets them to -1 and 0 for each payment.
     */
    private int receiveCode;
    private long receiveTime;

    public HBWXPayModule(Activity activity) {
        super(activity);
    }

    @Override
    public boolean isSupportPay() {
        // When WeChat is missing, this method also reports the NOT_INSTALL_APP failure itself, so
        // a caller only needs to stop on false.
        initWXPay(mActivity);
        if (!msgApi.isWXAppInstalled()) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.NOT_INSTALL_APP.getErrorCode(), "您的手机未安装微信,请安装后继续支付！"));
            return false;
        }
        return super.isSupportPay();
    }

    @Override
    public void startPay(Bundle params) {
        if (params != null) {
            componentData = (ComponentData) params.getSerializable("preOrderInfo");
        }
        if (componentData == null) {
            callbackFailed(FLResultInfo.simpleLocalFailedExit(PayErrorTypes.UNKNOWN_ERROR.getErrorCode(), PayErrorTypes.UNKNOWN_ERROR.getErrorMsg()));
            return;
        }
        registerAppLife();
        realStartPay(JsonUtils.toJson(componentData.getExtra()));
    }

    @Override
    public void onHostActivityResumeAgain() {
        super.onHostActivityResumeAgain();
        // Unregistering first means a late pay-finish broadcast cannot report a second result
        // after this confirmation.
        abortReceiver();
        String resultCode = getChannelCodeByConfirmPay();
        // The same channel code fills both string arguments.
        getPayResultByType(null, resultCode, resultCode);
    }

    private void realStartPay(String result) {
        Map extra = new HashMap();
        extra.put("extra", result);
        onSdkEnter(extra);
        receiveTime = 0;
        receiveCode = -1;
        // Drops any receiver left from an earlier attempt so only one is registered at a time.
        abortReceiver();
        payFinishReceiver = new PayFinishReceiver();
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(payFinishReceiver, new IntentFilter("com.dalbelio.paymoudle.pay.finish"));
        goPay(result);
    }

    private void goPay(String result) {
        // startPay turned extra into JSON, and it is read back here as the request model.
        WXPayQuestModel mWxPayQuestModel = JsonUtils.fromJson(result, WXPayQuestModel.class);
        PayReq request = new PayReq();
        request.appId = mWxPayQuestModel.getAppId(); // 微信开放平台审核通过的应用APPID
        request.nonceStr = mWxPayQuestModel.getNonceStr(); // 随机串
        request.packageValue = mWxPayQuestModel.getPackValue();
        request.partnerId = mWxPayQuestModel.getMchId(); // 微信支付分配的商户号
        request.prepayId = mWxPayQuestModel.getPrepayId(); // 预支付交易会话ID
        request.timeStamp = mWxPayQuestModel.getTimeStamp(); // 时间戳
        request.sign = mWxPayQuestModel.getPaySign(); // 签名
        // Registers the app ID taken from config before the request is sent.
        msgApi.registerApp(HBWXPayModule.APP_ID);
        msgApi.sendReq(request);
    }

    private void initWXPay(Activity context) {
        AllPayConfig allPayConfig = InitDataHolder.INSTANCE.getAppConfig();
        if (null != allPayConfig) {
            APP_ID = allPayConfig.getWxAppId();
        }
        msgApi = WXAPIFactory.createWXAPI(context, null);
    }

    private void abortReceiver() {
        if (payFinishReceiver != null) {
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(payFinishReceiver);
            payFinishReceiver = null;
        }
    }

    private class PayFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            //移除广播监听
            abortReceiver();
            // The receiver has just been removed, so only one broadcast per payment reaches the
            // checks below. When noCallbackPageClose() holds, nothing is reported.
            if (noCallbackPageClose()) return;
            if ("com.dalbelio.paymoudle.pay.finish".equalsIgnoreCase(intent.getAction())) {
                // A missing resultCode extra reads as -1 and goes down the error branch.
                int code = intent.getIntExtra("resultCode", -1);

                long timeNow = System.currentTimeMillis();
                // Repeat filter: a broadcast with the same code within 2000 ms of the last handled
                // one is dropped. For example, code 0 at 10000 ms followed by 0 at 11500 ms is
                // skipped, but 0 at 12000 ms or -2 at 11500 ms is handled.
                if (receiveTime != 0 && timeNow - receiveTime < 2000 && receiveCode == code) {
                    return;
                }
                receiveTime = timeNow;
                receiveCode = code;
                // Code 0 means success. The raw channel result is "SUCCESS", and the final outcome
                // is still confirmed through getPayResultByType rather than reported directly.
                if (receiveCode == 0) {
                    onSdkResult(FLResultInfo.success());
                    if (iChannelResultListener != null) {
                        iChannelResultListener.onResult("SUCCESS");
                    }
                    String originRespStr = getChannelCodeByConfirmPay();
                    getPayResultByType(null, originRespStr, originRespStr);
                } else {
                    // Non-zero codes are mapped twice: toTpError gives the SDK-level pair for
                    // tracking, and toPayError gives the module's own pair for the caller.
                    Pair<Integer, String> sdkPair = WXErrorTypeTransfer.toTpError(receiveCode);
                    onSdkResult(FLResultInfo.sdkResultError("" + receiveCode, null, sdkPair.first, sdkPair.second));
                    if (iChannelResultListener != null) {
                        iChannelResultListener.onResult("" + receiveCode);
                    }
                    Pair<Integer, String> customPair = WXErrorTypeTransfer.toPayError(receiveCode);
                    callbackFailed(FLResultInfo.sdkFailedExit(sdkPair.first, sdkPair.second, customPair.first, customPair.second));
                }
            }
        }
    }

}
