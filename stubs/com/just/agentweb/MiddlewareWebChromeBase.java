package com.just.agentweb;

import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's MiddlewareWebChromeBase: a chrome client placed in front of the
 * AgentWeb's own; what a subclass passes to super goes on to the next one.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
    private android.webkit.WebChromeClient next;

    void setNext(android.webkit.WebChromeClient next) {
        this.next = next;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) {
            next.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) {
            next.onReceivedTitle(view, title);
        }
    }
}
