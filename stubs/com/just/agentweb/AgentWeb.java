package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for AgentWeb 4: puts a WebView, a progress bar along its top and a main-frame error
 * view into a parent layout, applies the settings and clients it is given, and serves the page's
 * back navigation, JavaScript objects and lifecycle. Of the builder's options, the UI controller,
 * unknown-URL interception, other-app opening and the security type are taken as given and change
 * nothing here.
 */
public class AgentWeb {
    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final View errorView;
    private final PermissionInterceptor permissionInterceptor;

    private AgentWeb(Builder builder) {
        activity = builder.activity;
        permissionInterceptor = builder.permissionInterceptor;
        if (builder.webLayout != null) {
            webView = builder.webLayout.getWebView();
        } else {
            webView = builder.webView != null ? builder.webView : new WebView(activity);
        }
        View content = builder.webLayout != null ? builder.webLayout.getLayout() : webView;
        frame = new FrameLayout(activity);
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));

        // Without setMainFrameErrorView there is no error view here, whereas the library falls
        // back to its own default error page.
        if (builder.errorLayout != 0) {
            errorView = LayoutInflater.from(activity).inflate(builder.errorLayout, frame, false);
            View reload = builder.reloadId > 0 ? errorView.findViewById(builder.reloadId) : null;
            (reload != null ? reload : errorView).setOnClickListener(v -> webView.reload());
            errorView.setVisibility(View.GONE);
            frame.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            errorView = null;
        }

        if (builder.useIndicator) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            if (builder.indicatorColor != -1) {
                indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            }
            int height = builder.indicatorHeight > 0 ? builder.indicatorHeight : 2;
            frame.addView(indicator, new FrameLayout.LayoutParams(-1, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, height, activity.getResources().getDisplayMetrics()), Gravity.TOP));
            indicator.setVisibility(View.GONE);
        } else {
            indicator = null;
        }
        builder.parent.addView(frame, builder.layoutParams);

        IAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView,
                DefaultDownloadImpl.create(activity, webView, permissionInterceptor));
        }

        android.webkit.WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        if (client instanceof WebViewClient) {
            ((WebViewClient) client).agentWeb = this;
        }
        webView.setWebViewClient(client);

        android.webkit.WebChromeClient chrome = new ProgressChromeClient(builder.webChromeClient);
        if (builder.middlewareWebChrome != null) {
            builder.middlewareWebChrome.setNext(chrome);
            chrome = builder.middlewareWebChrome;
        }
        webView.setWebChromeClient(chrome);
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    void showErrorView(boolean show) {
        if (errorView != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public EventHandler getIEventHandler() {
        return new EventHandler();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return permissionInterceptor;
    }

    /** The back key goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && getIEventHandler().back();
    }

    public enum SecurityType {
        DEFAULT_CHECK,
        STRICT_CHECK
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        /** Makes the object's @JavascriptInterface methods callable from the page as window.name. */
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class EventHandler {
        /** Goes back one page; false when there is no page to go back to. */
        public boolean back() {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        }
    }

    public class WebLifeCycle {
        /**
         * Only the WebView's own onPause and onResume are called here; the library's lifecycle
         * also pauses and resumes the WebView JavaScript timers, which apply to every WebView in
         * the process.
         */
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            if (frame.getParent() instanceof ViewGroup) {
                ((ViewGroup) frame.getParent()).removeView(frame);
            }
            webView.stopLoading();
            webView.destroy();
        }
    }

    /** Moves the progress bar, then tells the app's chrome client. */
    private class ProgressChromeClient extends android.webkit.WebChromeClient {
        /**
         * Only progress and title reach the app's chrome client through this wrapper, so its other
         * callbacks, such as onShowFileChooser or onJsAlert, are never called, whereas the library
         * passes them all on.
         */
        private final android.webkit.WebChromeClient appClient;

        ProgressChromeClient(android.webkit.WebChromeClient appClient) {
            this.appClient = appClient;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (indicator != null) {
                indicator.setProgress(newProgress);
                indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
            if (appClient != null) {
                appClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (appClient != null) {
                appClient.onReceivedTitle(view, title);
            }
        }
    }

    /** Loads the first page of a created AgentWeb. */
    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * The settings and clients that the library applies in ready() are all applied in the
         * AgentWeb constructor here, so this returns at once and need not be called before go().
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useIndicator;
        private int indicatorColor = -1;
        private int indicatorHeight = -1;
        private WebChromeClient webChromeClient;
        private WebView webView;
        private android.webkit.WebViewClient webViewClient;
        private PermissionInterceptor permissionInterceptor;
        private IWebLayout webLayout;
        private MiddlewareWebChromeBase middlewareWebChrome;
        private IAgentWebSettings settings;
        private int errorLayout;
        private int reloadId;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A color or height of -1 keeps the default. */
        public Builder useDefaultIndicator(int color, int heightDp) {
            useIndicator = true;
            indicatorColor = color;
            indicatorHeight = heightDp;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        public Builder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public Builder setAgentWebUIController(AgentWebUIControllerImplBase controller) {
            return this;
        }

        public Builder isInterceptUnkownUrl(boolean intercept) {
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder useMiddlewareWebChrome(MiddlewareWebChromeBase middlewareWebChrome) {
            this.middlewareWebChrome = middlewareWebChrome;
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /** reloadId names the view that reloads the page; 0 or -1 makes the whole error view do it. */
        public Builder setMainFrameErrorView(int layoutRes, int reloadId) {
            errorLayout = layoutRes;
            this.reloadId = reloadId;
            return this;
        }

        public Builder setSecurityType(SecurityType securityType) {
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
