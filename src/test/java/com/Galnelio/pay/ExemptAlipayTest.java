/*
 * Opens an H5 page in BannerViewTencentActivity, registers a listener for the page's
 * native_freeCharge event, and calls the bridge's freeCharge twice. The first call runs with the
 * Alipay stub's unpaid status 6001 and the second with 9000. After each call, the test pauses and
 * resumes the page controller and reads the last javascript: URL the web view loaded. The
 * PageWebView shadow borrowed from DepositFreezeJobTest keeps the page's original URL while those
 * javascript: URLs run.
 */
package com.Galnelio.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.network.stH5Para;
import com.Galnelio.start.AppHost;
import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Deposit-free through Alipay: an H5 page asks the bridge's freeCharge (type 1)
 * to open Alipay with its order string (ExemptAlipay); when the user is back on the page, it hears
 * the outcome through its native_freeCharge event: 2 while Alipay answers unpaid, 0 once granted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DepositFreezeJobTest.PageWebView.class)
public class ExemptAlipayTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        // The PayTask result status is static, so it is put back to unpaid here; otherwise a later
        // test would start out paid.
        PayTask.setResultStatus("6001");
        host.stop();
    }

    @Test
    public void alipayDepositFreeRefusedUnpaidThenGranted() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startThisAct only records the start intent on the plain activity; the page itself is
        // built below from getNextStartedActivity.
        BannerViewTencentActivity.startThisAct(from, new stH5Para("免押金", host.server.baseUrl() + "h5/deposit-free"));
        ActivityController<BannerViewTencentActivity> controller = Robolectric.buildActivity(BannerViewTencentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        BannerViewTencentActivity page = controller.get();
        host.pass(page, 500);
        // The web view is looked up as the first child of the page's web view layout.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.the_webview_layout)).getChildAt(0);
        AtzucheJsInterface js = (AtzucheJsInterface) shadowOf(web).getJavascriptInterface("atzuche");
        // The outcome reaches the page as a javascript: URL that calls onFreeCharge, which is what
        // the assertions read.
        js.addEventListener("{\"eventName\":\"native_freeCharge\",\"callback\":\"onFreeCharge\"}");
        String request = "{\"type\":\"1\",\"tn\":\"app_id=2021000000000001&biz_content=deposit-free&sign=c3d4\"}";

        js.freeCharge(request);
        host.pass(page, 500);
        // The failure toast is already shown before the page is resumed; the page callback is not
        // checked until after the resume.
        assertEquals("支付失败", AppHost.toastText());
        // The event is only delivered once the page is back on screen, which pause then resume
        // stands in for.
        controller.pause().resume();
        host.pass(page, 500);
        // With status 6001 the page gets state 2, echoed with type 1.
        assertEquals("javascript:onFreeCharge('{\"state\":\"2\",\"type\":\"1\"}')", shadowOf(web).getLastLoadedUrl());

        PayTask.setResultStatus("9000");
        js.freeCharge(request);
        host.pass(page, 500);
        controller.pause().resume();
        host.pass(page, 500);
        // With status 9000 the same request gives state 0.
        assertEquals("javascript:onFreeCharge('{\"state\":\"0\",\"type\":\"1\"}')", shadowOf(web).getLastLoadedUrl());
    }
}
