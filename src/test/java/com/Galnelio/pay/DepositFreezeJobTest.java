package com.Galnelio.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.start.AppHost;
import com.alipay.sdk.app.PayTask;
import com.cytavel.allpay.sign.activity.SignHelperActivity;
import com.cytavel.nettest.startup.AtStartup;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * An H5 order page asks the app to freeze the order's deposit
 * (postMessage "helloPreAuth"); the app gets the freeze voucher, the cashier's freeze hands the
 * channel its freeze string, and the page hears the outcome (event native_preAuthResult) once it
 * is back on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DepositFreezeJobTest.PageWebView.class)
public class DepositFreezeJobTest {

    /** As a device's web view: a javascript: URL runs in the page and leaves the page's URL as it is. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        private String pageUrl;

        @Override
        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            if (!url.startsWith("javascript:")) {
                pageUrl = url;
            }
        }

        @Override
        @Implementation
        protected String getOriginalUrl() {
            return pageUrl;
        }
    }

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        JsonObject user = host.server.user("13800000003");
        String[] tokens = host.server.logIn(user);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(tokens[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        LogInBean hello = new LogInBean();
        hello.helloToken = tokens[1];
        HelloLoginInfoHelper.save(hello);
        AtStartup.startAfterConsent(host.app);
    }

    @After
    public void tearDown() throws Exception {
        PayTask.setResultStatus("6001");
        host.stop();
    }

    /** The page's freeze request for order O2004, through the channel, to the page's callback. */
    private String freeze(ActivityController<BannerViewTencentActivity> page, WebView web) throws Exception {
        AtzucheJsInterface js = (AtzucheJsInterface) shadowOf(web).getJavascriptInterface("atzuche");
        js.postMessage("{\"propertys\":{\"type\":\"helloPreAuth\",\"payload\":{\"orderNo\":\"O2004\"}}}");
        Intent proxy = host.run(page.get(), 3000);
        assertEquals(SignHelperActivity.class.getName(), proxy.getComponent().getClassName());
        Activity sign = Robolectric.buildActivity(SignHelperActivity.class, proxy).setup().get();
        host.pass(sign, 1000);
        page.pause().resume();
        host.pass(page.get(), 1000);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void depositFreezeIsRefusedUnpaidThenHeld() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewTencentActivity.startThisAct(from, new stH5Para("押金", host.server.baseUrl() + "h5/order"));
        ActivityController<BannerViewTencentActivity> page =
                Robolectric.buildActivity(BannerViewTencentActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        host.pass(page.get(), 500);
        WebView web = (WebView) ((ViewGroup) page.get().findViewById(R.id.the_webview_layout)).getChildAt(0);
        AtzucheJsInterface js = (AtzucheJsInterface) shadowOf(web).getJavascriptInterface("atzuche");
        js.addEventListener("{\"eventName\":\"native_preAuthResult\",\"callback\":\"onPreAuth\"}");

        // the channel answers unpaid: the deposit is not held
        assertEquals("javascript:onPreAuth('{\"state\":\"1\"}')", freeze(page, web));

        PayTask.setResultStatus("9000");
        assertEquals("javascript:onPreAuth('{\"state\":\"0\"}')", freeze(page, web));
        // Alipay told the gateway: the deposit is held on the server
        assertEquals("SUCCESS", host.server.find("signVouchers", "orderVoucherNo", "FVO2004").get("orderStatus").getAsString());
    }
}
