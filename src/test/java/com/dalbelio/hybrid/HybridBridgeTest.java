/*
 * Sends H5 calls to the AotuNativeService through HybridControl, using a Page that wraps a plain
 * WebView as the APWebView the control takes. Answers come back as script loaded into that WebView
 * and are read by lastScript. Tests check the callback id and the code, 0 for success and 1 for
 * failure.
 */
package com.dalbelio.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.cytavel.nettest.web.HbWebActivity;
import com.cytavel.nettest.web.bridge.AotuNativeService;
import com.dalbelio.hybrid.control.HybridControl;
import com.dalbelio.hybrid.host.HybridActivityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An H5 page's calls through the bridge to the AotuNative service of the SDK's web page. */
@RunWith(RobolectricTestRunner.class)
public class HybridBridgeTest {

    private HbWebActivity activity;
    private WebView webView;
    private HybridControl control;

    @Before
    public void setUp() {
        // The url extra starts the activity on a page; setTitle later acts on this activity.
        activity = Robolectric.buildActivity(HbWebActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/page")).setup().get();
        webView = new WebView(activity);
        HybridControl.register(AotuNativeService.class);
        control = new HybridControl(activity, new HybridActivityHost(activity), new Page(webView), null);
    }

    private String lastScript() {
        // Idling first lets posted answers load; null means nothing was loaded.
        ShadowLooper.idleMainLooper();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void pageSetsTitleAndGetsEchoBack() {
        control.callNative("AotuNative", "setTitle", "{\"title\":\"Trip\"}", "7");
        assertEquals("Trip", activity.getTitle().toString());
        // The answer names callback id 7 with code 0.
        assertTrue(lastScript().contains("\"7\",{\"code\":0"));

        control.callNative("AotuNative", "echo", "ping", "8");
        assertTrue(lastScript().contains("{\"code\":0,\"data\":{\"echo\":\"ping\"}}"));
    }

    @Test
    public void unknownServiceOrMethodAnswersFailed() {
        control.callNative("AotuNative", "noSuchMethod", "{}", "9");
        // An unknown method and an unknown service both answer code 1 under their own callback
        // ids.
        assertTrue(lastScript().contains("\"9\",{\"code\":1"));
        control.callNative("Nobody", "echo", "{}", "10");
        assertTrue(lastScript().contains("\"10\",{\"code\":1"));
    }

    @Test
    public void callWithoutCallbackIdIsNotAnswered() {
        // With an empty callback id, no answer is loaded at all.
        control.callNative("AotuNative", "echo", "ping", "");
        assertNull(lastScript());
    }

    /**
     * getView and addJavascriptInterface pass to the wrapped WebView; getWebViewClient gives null
     * and setWebViewClient drops its argument.
     */
    private static class Page implements APWebView {
        private final WebView view;

        Page(WebView view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public APWebViewClient getWebViewClient() {
            return null;
        }

        @Override
        public void setWebViewClient(APWebViewClient client) {
        }

        @Override
        public void addJavascriptInterface(Object object, String name) {
            view.addJavascriptInterface(object, name);
        }
    }
}
