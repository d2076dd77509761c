/*
 * Starts Alipay and WeChat payments for an Activity and reports Alipay pay outcomes to a
 * PayResultListener. aliPay runs the Alipay SDK call on a new thread and posts the result map to
 * mHandler, which wraps it in an AliPayResult and maps its status to paySuccess or payFailed.
 * wxPay takes a URL, splits its query string into a map with parseUrl, registers a WeChat API for
 * the appId found there and sends a PayReq built from the same map. The listener must be set with
 * setPayResultListener before a result arrives; while it is null, the outcome is only logged.
 */
package com.Galnelio.pay.gxc_pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.Galnelio.model.bean.AliPayResult;
import com.Galnelio.widget.MyLog;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class PayManager {

    public static final String TAG = "PayManager";

    public static final String H5_FAILED_CODE = "999999";
    public static final String H5_PAY_CANCEL_CODE = "600001";
    public static final String H5_SHARE_CANCEL_CODE = "500001";
    public static final String H5_SUCCESS_CODE = "000000";

    /**
     * Replaced on every wxPay call by initWx, so it holds the API object for the most recent
     * appId.
     */
    private IWXAPI wxapi;
    private Activity mActivity;

    public PayManager(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Android   支付宝 相关
     **/
    private static final int ALI_SDK_PAY_FLAG = 1;
    private static final int ALI_SDK_AUTH_FLAG = 2;
    public static final int ALI_PAY_WHAT = 1;
    /**
     * Only the Alipay pay branch of mHandler calls it; nothing in this class reports WeChat
     * results to it.
     */
    private PayResultListener mListener;


    /**
     * Built with no Looper argument, so it binds to the Looper of the thread that constructs the
     * PayManager; results posted from the pay thread are handled there, which is why listener
     * callbacks and toasts run on that thread rather than on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyLog.e(TAG, "handleMessage: =================>支付宝：" + String.valueOf(msg.what));
            switch (msg.what) {
                case ALI_SDK_PAY_FLAG:
                    MyLog.e(TAG, "handleMessage: ========支付结果：" + msg.obj.toString());
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = null;
                    try {
                        // If the map cannot be wrapped, for example because the cast or the
                        // constructor throws, payResult stays null and the message is dropped
                        // below, so no listener method is called.
                        payResult = new AliPayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (payResult == null) {
                        return;
                    }
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    MyLog.e(TAG, "handleMessage: ========支付结果状态码：========>" + resultStatus);
                    // Only "9000" counts as success; "4000", "6001", "6002" and "8000" go to
                    // payFailed with that code and the memo, and any other status reaches no
                    // listener method. The "" + prefix turns a null memo into the text "null".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyLog.e(TAG, "handleMessage: ========支付成功：========>");

                      if (mListener!=null){
                          mListener.paySuccess();
                      }
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        // 订单支付失败
                        if (mListener!=null){
                            mListener.payFailed("4000",""+payResult.getMemo());
                        }


                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        if (mListener!=null){
                            mListener.payFailed("6001",""+payResult.getMemo());
                        }
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        if (mListener!=null){
                            mListener.payFailed("6002",""+payResult.getMemo());
                        }
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        if (mListener!=null){
                            mListener.payFailed("8000",""+payResult.getMemo());
                        }

                    }
                    break;
                // Authorization results only raise a toast: success needs both status "9000" and
                // result code "200", and anything else shows the failure text with the auth code.
                case ALI_SDK_AUTH_FLAG: {
                    AuthResultBean authResult = new AuthResultBean((Map<String, String>) msg.obj, true);
                    String resultInfo = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultInfo, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mActivity, "授权成功\n" + String.format("authCode:%s",
                                authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mActivity, "授权失败" + String.format("authCode:%s",
                                authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void aliPay(final String payInfo) {
        // The pay string is passed to payV2, with null becoming empty, and the result map travels
        // to mHandler tagged ALI_SDK_PAY_FLAG, so the listener sees it on the handler's thread,
        // not on this worker.
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                String data = payInfo == null ? "" : payInfo;
                Map<String, String> result = alipay.payV2(data, true);

                Message msg = new Message();
                msg.what = ALI_SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Called on each wxPay, creating and registering a new API object for the appId parsed from
     * the URL.
     */
    private void initWx(String appid) {
        wxapi = WXAPIFactory.createWXAPI(mActivity, appid, false);
        wxapi.registerApp(appid);
    }

    /**
     * Every PayReq field except packageValue and extData comes from the URL query, and a key
     * missing from the query leaves that field null; for example
     * "x?appId=a&partnerId=p&prepayId=q&nonceStr=n&timeStamp=1&sign=s" gives appId "a", partnerId
     * "p" and so on.
     */
    public void wxPay(String url) {
        Map<java.lang.String, java.lang.String> paran = parseUrl(url);
        initWx(paran.get("appId"));
        PayReq req = new PayReq();
        req.appId = paran.get("appId");
        req.partnerId = paran.get("partnerId");
        req.prepayId = paran.get("prepayId");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = paran.get("nonceStr");
        req.timeStamp = paran.get("timeStamp");
        req.sign = paran.get("sign");
        req.extData = "atzuche_pay";
        wxapi.sendReq(req);


    }

    /**
     * Takes everything after the first '?' (or the whole string when there is none, since indexOf
     * gives -1 and -1 + 1 is 0), then splits on '&' and on '='. A repeated key keeps its last
     * value, a value is cut at its own first '=' because only the second part is stored, and a
     * pair with no '=' or an empty value throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> parseUrl(String url) {
        HashMap<String, String> result = new HashMap<>();
        String pars = url.substring(url.indexOf("?") + 1);
        String[] strings = pars.split("&");
        for (String temp : strings) {
            String[] keyValue = temp.split("=");
            result.put(keyValue[0], keyValue[1]);
        }

        return result;
    }

    /**
     * Holds one listener; a later call replaces the earlier one, and null silences the callbacks.
     */
    public void setPayResultListener(PayResultListener p){
        this.mListener = p;
    }
}
