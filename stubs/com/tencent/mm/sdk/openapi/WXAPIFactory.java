// Stand-in for the old WeChat SDK (com.tencent.mm.sdk). Paying is a payment service and is not rebuilt: a
// pay request sent while the WeChat app is installed comes straight back to the app's
// <package>.wxapi.WXPayEntryActivity as a PayResp that says the user cancelled, unless a test has
// set another answer with setPayResult. A request paid (ERR_OK) is first told to WeChat Pay's server
// (WXPayServer), which notifies the merchant of a prepay id it issued. It is the one WeChat stand-in:
// the OpenSDK stand-in (com.tencent.mm.opensdk) hands its requests here too.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String EXTRA_TYPE = "wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_PREPAY_ID = "wxapi_prepay_id";
    private static final String EXTRA_EXT_DATA = "wxapi_ext_data";

    private static int payResult = BaseResp.ERR_USER_CANCEL;

    /** for tests: the errCode that the next pay requests answer with */
    public static void setPayResult(int errCode) {
        payResult = errCode;
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new com.tencent.mm.opensdk.openapi.IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int getWXAppSupportAPI() {
                return isWXAppInstalled() ? 1 : 0;
            }

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq) || !isWXAppInstalled()) {
                    return false;
                }
                PayReq pay = (PayReq) req;
                if (payResult == BaseResp.ERR_OK) {
                    WXPayServer.paid(pay.prepayId);
                }
                Intent intent = new Intent()
                        .setComponent(new ComponentName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                        .putExtra(EXTRA_TYPE, pay.getType())
                        .putExtra(EXTRA_ERR_CODE, payResult)
                        .putExtra(EXTRA_PREPAY_ID, pay.prepayId)
                        .putExtra(EXTRA_EXT_DATA, pay.extData)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ERR_USER_CANCEL);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                resp.extData = intent.getStringExtra(EXTRA_EXT_DATA);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
