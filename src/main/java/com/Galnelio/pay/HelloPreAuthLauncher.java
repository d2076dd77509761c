/*
 * Starts a deposit-free pre-authorization for a rental order: it posts the order number to the
 * backend for a voucher, checks the reply on the UI thread, and then passes the voucher to the
 * HelloAllPay SDK's freeze flow. The class keeps no state between calls, and the caller's
 * callback, which may be null, is the only way the outcome is reported.
 */
package com.Galnelio.pay;

import android.app.Activity;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.PreAuthVoucherFeed;
import com.Galnelio.model.bean.PreAuthVoucherBean;
import com.Galnelio.network.response.PreAuthVoucherResponse;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.cytavel.allpay.HelloAllPay;
import com.cytavel.allpay.freeze.FreezeModel;
import com.cytavel.allpay.sign.OnSignResultListener;

import java.util.HashMap;

/**
 * CytaVel 免押授权入口类
 *
 * 流程：
 * 1. 请求后台 getPreAuthVoucherNo 获取预授权凭证（orderVoucherNo/amount/freezeMode）
 * 2. 调用 HelloAllPay.authFreeze 拉起预授权弹窗
 * 3. 结果通过 PreAuthCallback 回调
 */
public class HelloPreAuthLauncher {

    /**
     * CHANNEL_CODE goes into the SDK FreezeModel, while SYSTEM_CODE is only sent as the systemCode
     * field of the voucher request.
     */
    private static final String CHANNEL_CODE = "106";
    private static final String SYSTEM_CODE = "at02";

    /**
     * Failures raised in this class always use errorCode -1, while SDK failures pass through the
     * SDK's own code and message unchanged.
     */
    public interface PreAuthCallback {
        void onSuccess();
        void onFail(int errorCode, String errorMsg);
    }

    /**
     * 一键完成预授权（先请求凭证，再弹授权面板）
     *
     * @param activity   当前 Activity
     * @param httpService 网络服务
     * @param rentOrderNo 租车订单号
     * @param callback   回调
     */
    public static void freeze(final Activity activity,
                               AutoHttpService httpService,
                               String rentOrderNo,
                               final PreAuthCallback callback) {
        // Invalid input fails at once, before any request is made, and without a toast.
        if (activity == null || httpService == null || StringUtil.isEmpty(rentOrderNo)) {
            if (callback != null) callback.onFail(-1, "免押参数为空");
            return;
        }

        // Step 1: 请求预授权凭证
        HashMap<String, Object> params = new HashMap<>();
        params.put("rentOrderNo", rentOrderNo);
        params.put("systemCode", SYSTEM_CODE);
        // The token is read from the user MMKV store on each call, so a login change takes effect
        // on the next freeze.
        params.put("token", AppMMkvData.getUserMMKV().getToken());

        httpService.postRequest(
                HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM,
                "trade/deposit/getPreAuthVoucherNo",
                params,
                true,
                null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String responseBody) {
                        // The body is parsed on whatever thread the HTTP layer calls back on, and
                        // only the result handling moves to the UI thread, where toasts and
                        // launching the SDK from an Activity belong.
                        final PreAuthVoucherFeed feed = new PreAuthVoucherResponse()
                                .parseResponse(new PreAuthVoucherFeed(), responseBody);
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!feed.isSucessed()) {
                                    ToastUtil.show(StringUtil.isNotEmpty(feed.resMsg) ? feed.resMsg : "获取免押凭证失败");
                                    // The toast falls back to a default text, but the callback
                                    // receives resMsg as is, so it may be empty.
                                    if (callback != null) callback.onFail(-1, feed.resMsg);
                                    return;
                                }
                                PreAuthVoucherBean voucher = feed.voucher;
                                // A successful reply can still carry no usable voucher, for
                                // example a null voucher or an empty orderVoucherNo, so this is
                                // treated as a failure too.
                                if (voucher == null || StringUtil.isEmpty(voucher.orderVoucherNo)) {
                                    ToastUtil.show("免押凭证为空");
                                    if (callback != null) callback.onFail(-1, "免押凭证为空");
                                    return;
                                }
                                // Step 2: 调用 SDK 授权冻结
                                doAuthFreeze(activity, voucher, callback);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the parse failure above, a network error shows no toast
                                // here.
                                if (callback != null) callback.onFail(-1, "获取免押凭证失败");
                            }
                        });
                    }

                    // Reload clicks are ignored, so a retry has to come from the caller calling
                    // freeze again.
                    @Override
                    public void onReLoadBtnClick() {
                    }
                }
        );
    }

    private static void doAuthFreeze(Activity activity, PreAuthVoucherBean voucher, final PreAuthCallback callback) {
        FreezeModel model = new FreezeModel();
        model.setChannelCode(CHANNEL_CODE);
        model.setFreezeOrderVoucherNo(voucher.orderVoucherNo);
        model.setFreezeAmount(voucher.amount);
        // 未返回 freezeMode 时默认 credit_funds_mix
        model.setFreezeModel(StringUtil.isNotEmpty(voucher.freezeMode) ? voucher.freezeMode : "credit_funds_mix");

        // Both SDK outcomes are forwarded straight to the callback, with no change of thread added
        // here.
        HelloAllPay.authFreeze(activity, model, new OnSignResultListener() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                if (callback != null) callback.onFail(code, msg);
            }
        });
    }
}
