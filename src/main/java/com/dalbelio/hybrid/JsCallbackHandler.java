/*
 * Builds the callback as a javascript: URL and loads it into the page's platform WebView on the
 * main thread. The script first checks that window.AppFunctionsCallback exists, so a page without
 * it gets no error.
 */
package com.dalbelio.hybrid;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.alipay.mobile.nebula.webview.APWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers an H5 call: runs the page's callback with {"code":0|1, "data":...} and the call's id.
 */
public class JsCallbackHandler {

    private final APWebView webView;

    public JsCallbackHandler(APWebView webView) {
        this.webView = webView;
    }

    public void callbackOk(JSONObject data, String callbackId) {
        send(0, data, callbackId);
    }

    public void callbackFail(String callbackId) {
        // A failure carries an empty data object.
        send(1, new JSONObject(), callbackId);
    }

    private void send(int code, JSONObject data, String callbackId) {
        final String script;
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("data", data);
            // quote turns the id into a JSON string literal, so quotes inside it cannot break the
            // script.
            script = "javascript:window.AppFunctionsCallback && window.AppFunctionsCallback("
                    + JSONObject.quote(callbackId) + "," + result + ")";
        } catch (JSONException e) {
            // If the result cannot be built, no answer is sent.
            return;
        }
        // The result is dropped when there is no web view or it is not backed by a platform
        // WebView.
        if (webView != null && webView.getView() instanceof WebView) {
            final WebView view = (WebView) webView.getView();
            // WebView must be driven from the main thread, and callers such as the
            // JavascriptInterface path run elsewhere.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    view.loadUrl(script);
                }
            });
        }
    }
}
