package com.cytavel.nettest.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.APWebViewClient;
import com.dalbelio.hybrid.control.HybridControl;
import com.dalbelio.hybrid.host.HybridActivityHost;

/**
 * The SDK's web page: shows the "url" that WebStarter puts in the extras; its page calls the
 * bridge services (AotuNative, SystemUtil, User; registered at start-up) through window.AppFunctions.
 */
public class HbWebActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        HybridControl hybridControl = new HybridControl(this, new HybridActivityHost(this), new Page(), null);
        webView.addJavascriptInterface(hybridControl, "AppFunctions");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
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
