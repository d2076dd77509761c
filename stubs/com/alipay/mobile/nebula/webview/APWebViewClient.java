// Stand-in for the mPaaS Nebula H5 container (com.alipay.mobile, com.mpaas). The container is a
// whole host program (its own web engine, pages and plug-in bus) and is not rebuilt: these are the
// types the project's plug-ins are written against, and nothing here creates pages or events.
package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface APWebViewClient {
    boolean shouldOverrideUrlLoading(APWebView webView, String url);

    boolean shouldOverrideUrlLoadingForUC(APWebView webView, String url, int type);

    void doUpdateVisitedHistory(APWebView webView, String url, boolean isReload);

    String getJSBridge();

    String getPageUrl();

    Map getRequestMap();

    void onFirstVisuallyRender(APWebView webView);

    void onFormResubmission(APWebView webView, Message dontResend, Message resend);

    void onLoadResource(APWebView webView, String url);

    void onPageFinished(APWebView webView, String url, long timestamp);

    void onPageStarted(APWebView webView, String url, Bitmap favicon);

    void onReceivedError(APWebView webView, int errorCode, String description, String failingUrl);

    void onReceivedHttpAuthRequest(APWebView webView, APHttpAuthHandler handler, String host, String realm);

    void onReceivedHttpError(APWebView webView, int errorCode, String description);

    void onReceivedLoginRequest(APWebView webView, String realm, String account, String args);

    void onReceivedResponseHeader(Map<String, List<String>> headers);

    void onReceivedSslError(APWebView webView, APSslErrorHandler handler, SslError error);

    void onResourceFinishLoad(APWebView webView, String url, long timestamp);

    void onResourceResponse(APWebView webView, HashMap<String, String> headers);

    void onScaleChanged(APWebView webView, float oldScale, float newScale);

    void onTooManyRedirects(APWebView webView, Message dontResend, Message resend);

    void onUnhandledKeyEvent(APWebView webView, KeyEvent event);

    void onWebViewEvent(APWebView webView, int what, Object obj);

    WebResourceResponse shouldInterceptRequest(APWebView webView, APWebResourceRequest request);

    WebResourceResponse shouldInterceptRequest(APWebView webView, String url);

    boolean shouldInterceptResponse(APWebView webView, HashMap<String, String> headers);

    boolean shouldOverrideKeyEvent(APWebView webView, KeyEvent event);
}
