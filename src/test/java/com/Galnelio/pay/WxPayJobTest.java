/*
 * Tests WeChat Pay round trips under Robolectric from two entry points: the H5 page's JavaScript
 * bridge and the legacy pay list. Each attempt starts a pay, then weChatAnswers takes the intent
 * the paying screen started, checks that it names WXPayEntryActivity and builds that activity with
 * it, which brings WeChat's answer back. The answer comes from a result held statically on
 * WXAPIFactory and shared by every test. Both tests rely on it being cancel for their first
 * attempt and set ERR_OK before the second; tearDown puts cancel back.
 */
package com.Galnelio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WXPayEntryActivity;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.network.stH5Para;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WeChat Pay: the legacy pay list and the H5 bridge hand the order to
 * WeChat; its answer comes back to the app's WXPayEntryActivity, which tells the page that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class WxPayJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Registers a package named com.tencent.mm with the shadow package manager, so any lookup
        // of WeChat's package during the tests finds it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(host.app.getPackageManager()).installPackage(weChat);
    }

    @After
    public void tearDown() {
        // The result is static, so an ERR_OK left by one test would turn the next test's expected
        // cancel into a payment.
        WXAPIFactory.setPayResult(BaseResp.ERR_USER_CANCEL);
        host.stop();
    }

    /** WeChat's answer, as the app's WeChat pay entry receives it from the screen that paid. */
    private void weChatAnswers(Activity from) throws Exception {
        // host.run returns the intent the screen started within 500 ms; the assert fails if
        // WeChat's answer was routed to any other screen.
        Intent answer = host.run(from, 500);
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        // setup runs the entry activity's creation with the answer intent, which is where the
        // asking page or list hears the outcome.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
    }

    /** The H5 page's gxcPay with source 7 (WeChat) hears cancel while unpaid, then success. */
    @Test
    public void weChatFromThePageIsCancelledUnpaidThenPaid() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewTencentActivity.startThisAct(from, new stH5Para("支付", host.server.baseUrl() + "h5/order"));
        BannerViewTencentActivity page = Robolectric.buildActivity(BannerViewTencentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        host.pass(page, 500);
        // The WebView is the first child of the layout, and the bridge is read from the name under
        // which it was registered on that view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.the_webview_layout)).getChildAt(0);
        AtzucheJsInterface js = (AtzucheJsInterface) shadowOf(web).getJavascriptInterface("atzuche");
        // Source 7 selects WeChat; success, fail and cancel name the page functions the bridge
        // calls back with a JSON result.
        String request = "{\"source\":\"7\",\"tn\":\"wxpay?appId=wx-galnelio&partnerId=1900000001&prepayId=wxO2040"
                + "&nonceStr=a1b2&timeStamp=1700000000&sign=c3d4\",\"success\":\"onPaid\",\"fail\":\"onFail\",\"cancel\":\"onCancel\"}";

        js.gxcPay(request);
        weChatAnswers(page);
        host.pass(page, 300);
        assertEquals("javascript:onCancel('{\"code\":\"600001\",\"msg\":\"支付取消\"}')", shadowOf(web).getLastLoadedUrl());

        WXAPIFactory.setPayResult(BaseResp.ERR_OK);
        js.gxcPay(request);
        weChatAnswers(page);
        host.pass(page, 300);
        String url = shadowOf(web).getLastLoadedUrl();
        // For a URL such as javascript:onPaid('{"code":"000000"}'), the prefix runs through the
        // first quote and the JSON lies between the first and last quotes.
        assertEquals("javascript:onPaid('", url.substring(0, url.indexOf('\'') + 1));
        assertEquals("000000", new JSONObject(url.substring(url.indexOf('\'') + 1, url.lastIndexOf('\''))).getString("code"));
    }

    /** The rent paid by WeChat from the pay list: a cancel keeps the list open, a payment closes it paid. */
    @Test
    public void weChatOnThePayListClosesItOnlyWhenPaid() throws Exception {
        WalletHelp.logIn(host, "13800000001");
        Activity methods = Robolectric.buildActivity(PayListEnterActivity.class, new Intent(host.app, PayListEnterActivity.class)
                .putExtra(PayListEnterActivity.BUNDLE_ORDERNO_INPUT, "O2002").putExtra(PayListEnterActivity.AUTO_PAY_TYPE, "pay_type_h5")
                .putExtra(PayListEnterActivity.PERIODNUM, "-1")).setup().get();
        host.pass(methods, 1500);
        assertTrue(host.texts(methods).toString(), WalletHelp.tapRow(host, methods, "微信支付"));

        host.tap(methods, "确认支付");
        weChatAnswers(methods);
        // A cancel only shows a toast and leaves the list open for another try.
        assertEquals("微信支付取消", AppHost.toastText());
        assertFalse(methods.isFinishing());

        WXAPIFactory.setPayResult(BaseResp.ERR_OK);
        host.tap(methods, "确认支付");
        weChatAnswers(methods);
        // Only a payment finishes the list and returns RESULT_OK to its caller.
        assertTrue(methods.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(methods).getResultCode());
    }
}
