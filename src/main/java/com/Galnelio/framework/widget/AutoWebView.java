/*
 * Embeds a web page and talks to its script through a JavaScript bridge. init builds two callback
 * objects and passes them with the URL to openUrl. Of these callbacks, only finishWebView does
 * anything: it forwards its code to the listener set by setFinishCmdListener. show and dismiss
 * send a "resume" or "pause" command. createFnStr wraps the id in a JSON object and Base64-encodes
 * it, and clickJsMethod passes the result to NativeJsBridge.callback.fn in the page.
 */
package com.Galnelio.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.Galnelio.framework.web_view.AtNativeWebView;
import com.Galnelio.framework.web_view.WebLoadingCB;
import com.Galnelio.framework.web_view.Webmethod;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.tencent.weibo.sdk.android.component.sso.tools.Base64;

import org.json.JSONObject;

public class AutoWebView extends AtNativeWebView {
    private WebLoadingCB mWebLoadingCb = null;
    private Webmethod.WebmethodCb mWebmethodCb;

    public AutoWebView(Context context) {
        super(context);
    }

    public AutoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AutoWebView(Context context, AttributeSet set, int i, int z) {
        super(context, set, i, z);
    }

    public void init(final Activity activity, View view, String url) {
        // initCb must run first, because openUrl receives the two callback fields and they stay
        // null until initCb assigns them.
        initCb();
        openUrl(activity, view, url, mWebLoadingCb, mWebmethodCb);
    }

    private void initCb() {
        this.mWebLoadingCb = new WebLoadingCB() {
            public void endLoad() {
            }

            public void startLoading() {
            }

            public void onProgressChanged(int newProgress) {

            }
        };

        this.mWebmethodCb = new Webmethod.WebmethodCb() {
            public void startActivityForResult(Intent paramAnonymousIntent, int paramAnonymousInt) {
            }

            public void startLoading() {
            }

            public void endLoading() {
            }

            public void finishWebView(int paramAnonymousInt) {
                // The listener is read when the page asks to finish, not when init runs, so it may
                // be set before or after init; with no listener set, the request is dropped.
                if (mIFinishCmdListener != null) {
                    mIFinishCmdListener.finishCmd(paramAnonymousInt);
                }
            }

            public void goBackWebView() {
            }

            public void openH5Window(String paramAnonymousString1, String paramAnonymousString2) {
            }

            public void getContact(String paramAnonymousString) {
            }

            @Override
            public void clickJsMethod(String paramString) {
            }
        };
    }

    public interface IFinishCmdListener {
        void finishCmd(int paramInt);
    }

    private IFinishCmdListener mIFinishCmdListener;

    public void setFinishCmdListener(IFinishCmdListener finishCmdListener) {
        this.mIFinishCmdListener = finishCmdListener;
    }

    public void show() {
        clickJsMethod(createFnStr("resume"));
    }

    public void dismiss() {
        clickJsMethod(createFnStr("pause"));
    }

    @Override
    public void clickJsMethod(String strLoad) {
        MyLog.s("wb", "web, native clickJsMethod() strLoad = " + strLoad);
        // Only strings that StringUtil.isNotEmpty accepts are sent to the page, and that includes
        // the null that createFnStr returns when encoding fails.
        if (StringUtil.isNotEmpty(strLoad)) {
            loadUrl("javascript:NativeJsBridge.callback.fn('" + strLoad + "')");
        }
    }

    private String createFnStr(String fnId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fnId", fnId);
            // Base64 output uses only letters, digits, '+', '/' and '=', so a quote inside the
            // JSON, as in {"fnId":"pause"}, cannot end the single-quoted literal in the
            // javascript: URL.
            return Base64.encode(jsonObject.toString().getBytes());
        } catch (Exception e) {

        }
        return null;
    }
}
