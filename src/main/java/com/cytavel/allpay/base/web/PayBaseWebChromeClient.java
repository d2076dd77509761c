/*
 * Watches a WebView's page loads and reports them to one optional WebClientListener: each URL
 * about to load, each load error and each successful finish. URLs that the listener calls scheme
 * URLs are kept from loading in the WebView. An isError flag is cleared when a page starts and set
 * on error. It decides whether the next finish counts as a success.
 */
package com.cytavel.allpay.base.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PayBaseWebChromeClient extends WebViewClient {


    private WebClientListener webClientListener;

    public void setWebClientListener(WebClientListener webClientListener) {
        this.webClientListener = webClientListener;
    }

    public interface WebClientListener {
        void onLoadingUrl(String url);

        boolean isSchemeUrl(String url);

        void onReceivedError();

        void onLoadingSuccess(WebView view, String url);
    }

    private boolean isError = false;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!isError) {
            if (webClientListener != null) {
                webClientListener.onLoadingSuccess(view, url);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webClientListener != null) {
            webClientListener.onLoadingUrl(url);
            if (webClientListener.isSchemeUrl(url)) return true;
        }
        // Returning true stops the WebView from loading a scheme URL; otherwise the default
        // handling decides.
        return super.shouldOverrideUrlLoading(view, url);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Redirects are checked for scheme URLs but are not reported through onLoadingUrl.
        if (request.isRedirect()) {
            if (webClientListener != null && webClientListener.isSchemeUrl(request.getUrl().toString())) return true;
            return super.shouldOverrideUrlLoading(view, request);
        }

        if (webClientListener != null) {
            String url = request.getUrl().toString();
            webClientListener.onLoadingUrl(url);
            if (webClientListener.isSchemeUrl(url)) return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webClientListener != null) {
            webClientListener.onReceivedError();
        }
        // Setting the flag after the listener call makes the coming onPageFinished skip
        // onLoadingSuccess for this page.
        isError = true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load, and the listener is not told.
        handler.cancel();
    }
}
