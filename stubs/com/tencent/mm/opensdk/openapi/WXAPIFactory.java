// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk). The served SDK hands each request to the
// WeChat app, which cannot run here, so a pay request would never be answered. Its requests go to the
// one WeChat stand-in, the old SDK's (com.tencent.mm.sdk.openapi.WXAPIFactory): a pay request comes
// back to the app's <package>.wxapi.WXPayEntryActivity as cancelled, unless a test has set another
// answer there with setPayResult.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return (IWXAPI) com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(context, appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return createWXAPI(context, appId);
    }
}
