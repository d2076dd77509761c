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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An H5 page in the app's web view asks to pay through the bridge call gxcPay
 * (source 6: Alipay); PayManager hands the order string to the channel, and the channel's answer
 * comes back to the page's cancel or success callback.
 */
@RunWith(RobolectricTestRunner.class)
public class GxcPayJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        PayTask.setResultStatus("6001");
        host.stop();
    }

    @Test
    public void alipayFromThePageIsCancelledUnpaidThenPaid() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BannerViewTencentActivity.startThisAct(from, new stH5Para("支付", host.server.baseUrl() + "h5/order"));
        BannerViewTencentActivity page = Robolectric.buildActivity(BannerViewTencentActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        host.pass(page, 500);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.the_webview_layout)).getChildAt(0);
        AtzucheJsInterface js = (AtzucheJsInterface) shadowOf(web).getJavascriptInterface("atzuche");
        String request = "{\"source\":\"6\",\"tn\":\"O2040-pay\",\"success\":\"onPaid\",\"fail\":\"onFail\",\"cancel\":\"onCancel\"}";

        // the channel answers unpaid (6001, cancelled): the page hears the cancel code
        js.gxcPay(request);
        host.pass(page, 500);
        assertEquals("javascript:onCancel('{\"code\":\"600001\",\"msg\":\"支付取消\"}')", shadowOf(web).getLastLoadedUrl());

        PayTask.setResultStatus("9000");
        js.gxcPay(request);
        host.pass(page, 500);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("javascript:onPaid('", url.substring(0, url.indexOf('\'') + 1));
        assertEquals("000000", new JSONObject(url.substring(url.indexOf('\'') + 1, url.lastIndexOf('\''))).getString("code"));
    }
}
