/*
 * Runs an Alipay payment for a deposit-waiver order and reports through aliPayCallback whether the
 * deposit was waived. gotoAliPay calls the blocking PayTask.payV2 on a new thread and posts the
 * result map back to the UI thread, where onAliPayResult classifies the status code. For success
 * or pending codes it asks the server through getSesameFreeResult whether the order ended with
 * freeFlag "1", but only when an order number and an http service were given; otherwise it reports
 * success without asking. The server reply overwrites orderNo, freeFlag, creditAmt and fundAmt on
 * this instance.
 */
package com.Galnelio.pay.exempt;

import android.app.Activity;
import android.text.TextUtils;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.bean.AliPayResult;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExemptAlipay {
    private Activity activity;
    private String orderNo;
    private ExemptAlipay.aliPayCallback aliPayCallback;
    private AutoHttpService autoHttpService;
    /**
     * freeFlag, creditAmt and fundAmt stay null until getSesameFreeResult gets a response; only
     * freeFlag is read, to pick the callback.
     */
    private String freeFlag;
    private String creditAmt;
    private String fundAmt;
    public ExemptAlipay(Activity activity,String orderNo,AutoHttpService autoHttpService,ExemptAlipay.aliPayCallback callback) {
        this.activity = activity;
        this.orderNo = orderNo;
        this.autoHttpService = autoHttpService;
        this.aliPayCallback = callback;
    }

    //跳转到手机支付并得到免押结果
    public void gotoAliPay(final String payInfo){
        // payV2 blocks until the Alipay flow ends, so it must not run on the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                // Result handling fires callbacks and toasts, so it is posted back to the UI
                // thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onAliPayResult(result);
                    }
                });

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Traced: "9000" leads to the server check or a direct success; "8000" or "6004" follow the
     * same path as "9000"; any other status, null included, leads to aliPayCancel plus a failure
     * toast.
     */
    private void onAliPayResult(Map<String, String> result){
        AliPayResult payResult = new AliPayResult(result);
        /*
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
        if (TextUtils.equals(resultStatus, "9000")) {
            //支付宝支付成功
            if (StringUtil.isNotEmpty(orderNo) && autoHttpService != null) {
                getSesameFreeResult();
            } else {
                aliPayCallback.aliPayReduceSucceed();
            }
        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
            if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                // Pending codes are verified the same way as success, so the server reply decides
                // the final outcome.
                if (StringUtil.isNotEmpty(orderNo) && autoHttpService != null) {
                    getSesameFreeResult();
                } else {
                    aliPayCallback.aliPayReduceSucceed();
                }
                // "支付成功，因为状态码正在处理中，以最终到账信息为准，不要重复提交支付"
            } else {
                aliPayCallback.aliPayCancel();
                // 其他值就可以判断为支付失败
                ToastUtil.show("支付失败");
            }
        }
    }

    //阿里免押查询
    private void getSesameFreeResult(){
        // Query parameters are the user token from the MMKV store and the current orderNo.
        HashMap<String,Object> map = new HashMap<>();
        map.put("token",AppMMkvData.getUserMMKV().getToken());
        map.put("orderNo",orderNo);

        List<String> strings = new ArrayList<>();
        strings.add("all");

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,"v510/getByOrderNoPayResult",map,true,strings,new HttpReqCallback(){

            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onResponse(String response) {
                BaseParser baseParser = new BaseParser(response);
                    // orderNo is replaced by the server's value, so any later query on this
                    // instance uses whatever the response held.
                    orderNo = JsonUtil.getValueOfStr2(baseParser.resData, "orderNo");//订单号
                    freeFlag = JsonUtil.getValueOfStr2(baseParser.resData, "freeFlag");//芝麻分(1=免押，0=不免押)
                    creditAmt = JsonUtil.getValueOfStr2(baseParser.resData, "creditAmt");//可减免金额额度
                    fundAmt = JsonUtil.getValueOfStr2(baseParser.resData, "fundAmt"); //基金预授权金额
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the exact string "1" counts as waived; "0", null or any other
                            // value reports cancel.
                            if ("1".equals(freeFlag)) {
                                aliPayCallback.aliPayReduceSucceed();
                            } else {
                                aliPayCallback.aliPayCancel();
                            }
                        }
                    });
            }

            @Override
            public void onErrorResponse() {
                // A failed request is reported as a cancel, with no separate error path.
                aliPayCallback.aliPayCancel();
            }
        });
    }

    public interface aliPayCallback {
        void aliPayReduceSucceed(); //免押成功回调
        void aliPayCancel(); //免押取消回调
        void aliPayError(); //免押错误回调
    }
}
