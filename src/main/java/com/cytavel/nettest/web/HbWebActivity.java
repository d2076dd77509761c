package com.cytavel.nettest.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.dalbelio.hybrid.control.HybridControl;
import com.dalbelio.hybrid.host.HybridActivityHost;

/**
 * The SDK's web page: shows the "url" that WebStarter puts in the extras; its page calls the
 * bridge services (AotuNative, SystemUtil, User; registered at start-up) through window.AppFunctions,
 * which answers only while the page shown is on the host of that "url".
 */
public class HbWebActivity extends Activity {

    private WebView webView;
    /** The page shown, as its load starts. */
    private volatile String pageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        HybridControl hybridControl = new HybridControl(this, new HybridActivityHost(this), new Page(), null) {
            @Override
            @JavascriptInterface
            public void callNative(String service, String method, String model, String callbackId) {
                String page = pageUrl;
                String host = page == null ? null : Uri.parse(page).getHost();
                if (host != null && host.equalsIgnoreCase(Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                    super.callNative(service, method, model, callbackId);
                }
            }
        };
        webView.addJavascriptInterface(hybridControl, "AppFunctions");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            pageUrl = url;
            webView.loadUrl(url);
        }
    }

    /** The page's title, as the page's bridge sets it. */
    public void setWebTitle(String title) {
        setTitle(title);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** This page's WebView as the bridge answers it. */
    private class Page implements APWebView {
        @Override
        public View getView() {
            return webView;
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
            webView.addJavascriptInterface(object, name);
        }
    }
}
