package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's WebViewClient: the page client an AgentWeb is given. A failed main
 * frame shows the AgentWeb's error view; the next finished page without a failure hides it.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    AgentWeb agentWeb;
    private boolean mainFrameFailed;

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        mainFrameFailed = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            mainFrameFailed = true;
            if (agentWeb != null) {
                agentWeb.showErrorView(true);
            }
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (agentWeb != null && !mainFrameFailed) {
            agentWeb.showErrorView(false);
        }
        super.onPageFinished(view, url);
    }
}
