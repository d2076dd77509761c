/*
 * Opens Alipay for agreement signing by joining a scheme prefix to a caller-supplied path and
 * firing an ACTION_VIEW intent. Each public method picks its own prefix. openAliPay checks whether
 * the Alipay app is installed; if it is not, it wraps the URL-encoded full link into a web URL so
 * a browser handles it instead.
 */
package com.cytavel.allpay.sign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cytavel.allpay.utils.SystemUtils;

/**
 * 协议签约 utils
 */
public class SignAgreement {

    private static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";
    private static final String APP_SCHEMA_PAY_AND_WITHHOLD = "alipays://platformapi/startapp?appId=60000157&url=";
    private static final String WEB_SCHEMA = "http://d.alipay.com/i/index.htm?iframeSrc=";
    private static final String APP_SCHEMA = "alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=";//免密

    public static void openAliPayPayAndWithhold(Context context, String path) {
        openAliPay(context, path, APP_SCHEMA_PAY_AND_WITHHOLD);
    }

    public static void openAliSign(Context context, String path) {
        // The prefix is empty here, so the path must already be a complete URI.
        openAliPay(context, path, "");
    }


    public static void openSignWithoutPwd(Context context, String sign) {
        openAliPay(context, sign, APP_SCHEMA);
    }


    private static void openAliPay(Context context, String path, String prefixScheme) {
        path = prefixScheme+path;
        Uri uri;
        if (SystemUtils.isAliPayInstall(context)) {
            uri = Uri.parse(path);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            // Uri.encode escapes the whole scheme link, so it travels as a single query value of
            // the web page.
            uri = Uri.parse(WEB_SCHEMA + Uri.encode(path));
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

}
