/*
 * Wraps an existing APWebViewClient so that URL navigation can be blocked by a HybridInterceptor
 * while all other callbacks behave as before. Only shouldOverrideUrlLoading(webView, url) adds
 * logic. A URL that the interceptor matches is reported through handlePostIntercept and its load
 * is cancelled. Every other call, including the UC variant, is forwarded unchanged to the wrapped
 * client, and its result is returned.
 */
package com.dalbelio.hybrid.plugin

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Message
import android.view.KeyEvent
import android.webkit.WebResourceResponse
import com.alipay.mobile.nebula.webview.APHttpAuthHandler
import com.alipay.mobile.nebula.webview.APSslErrorHandler
import com.alipay.mobile.nebula.webview.APWebResourceRequest
import com.alipay.mobile.nebula.webview.APWebView
import com.alipay.mobile.nebula.webview.APWebViewClient

/**
 * client is public so callers can reach the wrapped original. The proxy holds no state of its own.
 */
class WebViewClientProxy(val client: APWebViewClient, private val interceptor: HybridInterceptor) : APWebViewClient {
    override fun shouldOverrideUrlLoading(webView: APWebView?, url: String?): Boolean {
        // A null webView or url skips interception and falls through to the wrapped client.
        // handlePostIntercept runs only after the interceptor matches, using the web view's
        // Android context.
        if (null != webView && null != url && interceptor.intercept(url)) {
            val context = webView.getView().context
            interceptor.handlePostIntercept(context, url)
            // Returning true tells the web view not to load the URL, and the wrapped client is not
            // consulted.
            return true
        }

        // Non-matching URLs keep the wrapped client's own decision, so its overrides still apply.
        return client.shouldOverrideUrlLoading(webView, url)
    }

    override fun doUpdateVisitedHistory(webView: APWebView?, url: String?, isReload: Boolean) {
        client.doUpdateVisitedHistory(webView, url, isReload)
    }

    /**
     * The bridge script and page URL come from the wrapped client, so the container sees the same
     * values as before wrapping.
     */
    override fun getJSBridge(): String? {
        return client.getJSBridge()
    }

    override fun getPageUrl(): String? {
        return client.getPageUrl()
    }

    override fun getRequestMap(): MutableMap<Any?, Any?>? {
        return client.getRequestMap()
    }

    override fun onFirstVisuallyRender(webView: APWebView?) {
        client.onFirstVisuallyRender(webView)
    }

    override fun onFormResubmission(webView: APWebView?, dontResend: Message?, resend: Message?) {
        client.onFormResubmission(webView, dontResend, resend)
    }

    override fun onLoadResource(webView: APWebView?, url: String?) {
        client.onLoadResource(webView, url)
    }

    override fun onPageFinished(webView: APWebView?, url: String?, timestamp: Long) {
        client.onPageFinished(webView, url, timestamp)
    }

    override fun onPageStarted(webView: APWebView?, url: String?, favicon: Bitmap?) {
        client.onPageStarted(webView, url, favicon)
    }

    override fun onReceivedError(
        webView: APWebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        client.onReceivedError(webView, errorCode, description, failingUrl)
    }

    override fun onReceivedHttpAuthRequest(
        webView: APWebView?,
        handler: APHttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        client.onReceivedHttpAuthRequest(webView, handler, host, realm)
    }

    override fun onReceivedHttpError(webView: APWebView?, errorCode: Int, description: String?) {
        client.onReceivedHttpError(webView, errorCode, description)
    }

    override fun onReceivedLoginRequest(
        webView: APWebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        client.onReceivedLoginRequest(webView, realm, account, args)
    }

    override fun onReceivedResponseHeader(headers: MutableMap<String, MutableList<String>>?) {
        client.onReceivedResponseHeader(headers)
    }

    /**
     * SSL errors go to the wrapped client unchanged, so the proxy adds no handling of its own for
     * certificate errors.
     */
    override fun onReceivedSslError(webView: APWebView?, handler: APSslErrorHandler?, error: SslError?) {
        client.onReceivedSslError(webView, handler, error)
    }

    override fun onResourceFinishLoad(webView: APWebView?, url: String?, timestamp: Long) {
        client.onResourceFinishLoad(webView, url, timestamp)
    }

    override fun onResourceResponse(webView: APWebView?, headers: HashMap<String, String>?) {
        client.onResourceResponse(webView, headers)
    }

    override fun onScaleChanged(webView: APWebView?, oldScale: Float, newScale: Float) {
        client.onScaleChanged(webView, oldScale, newScale)
    }

    override fun onTooManyRedirects(webView: APWebView?, dontResend: Message?, resend: Message?) {
        client.onTooManyRedirects(webView, dontResend, resend)
    }

    override fun onUnhandledKeyEvent(webView: APWebView?, event: KeyEvent?) {
        client.onUnhandledKeyEvent(webView, event)
    }

    override fun onWebViewEvent(webView: APWebView?, what: Int, obj: Any?) {
        client.onWebViewEvent(webView, what, obj)
    }

    /**
     * Both request interception overloads pass through, so resource loads are never filtered here.
     * Only navigation through shouldOverrideUrlLoading is.
     */
    override fun shouldInterceptRequest(
        webView: APWebView?,
        request: APWebResourceRequest?
    ): WebResourceResponse? {
        return client.shouldInterceptRequest(webView, request)
    }

    override fun shouldInterceptRequest(webView: APWebView?, url: String?): WebResourceResponse? {
        return client.shouldInterceptRequest(webView, url)
    }

    override fun shouldInterceptResponse(
        webView: APWebView?,
        headers: HashMap<String, String>?
    ): Boolean {
        return client.shouldInterceptResponse(webView, headers)
    }

    override fun shouldOverrideKeyEvent(webView: APWebView?, event: KeyEvent?): Boolean {
        return client.shouldOverrideKeyEvent(webView, event)
    }

    /**
     * The UC-specific override is forwarded without consulting the interceptor, so URLs that
     * arrive through this path are not blocked by it.
     */
    override fun shouldOverrideUrlLoadingForUC(
        webView: APWebView?,
        url: String?,
        type: Int
    ): Boolean {
        return client.shouldOverrideUrlLoadingForUC(webView, url, type)
    }

}
