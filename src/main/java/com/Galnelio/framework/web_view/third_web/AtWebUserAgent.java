/*
 * Supplies AgentWeb's WebView settings. After the library defaults, it appends a tag with the app
 * version, Android release and device model to the user agent. It also turns on pinch zoom without
 * on-screen buttons, fits pages to the screen and sets UTF-8 as the default text encoding.
 * Downloads use AgentWeb's default downloader with the permission interceptor of the bound
 * AgentWeb.
 */
package com.Galnelio.framework.web_view.third_web;

import android.app.Activity;
import android.os.Build;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.Galnelio.main_v60.GalnelioApplication;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebListenerManager;

public class AtWebUserAgent extends AbsAgentWebSettings {
    private Activity mActivity;
    private AgentWeb mAgentWeb;

    public AtWebUserAgent(Activity activity) {
        this.mActivity = activity ;
    }

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;

    }

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // super runs first, so getWebSettings is filled and the library defaults are in place
        // before these overrides.
        super.toSetting(webView);

        final String share_url_and_image ="/rentapp/" + GalnelioApplication.getAppContext().getVersionName() + " (Android " + android.os.Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        getWebSettings().setUserAgentString(getWebSettings().getUserAgentString().concat(share_url_and_image));

        // 支持缩放
        getWebSettings().setSupportZoom(true);
        getWebSettings().setBuiltInZoomControls(true);
        getWebSettings().setDisplayZoomControls(false);

        getWebSettings().setUseWideViewPort(true);
        getWebSettings().setLoadWithOverviewMode(true);

        getWebSettings().setDefaultTextEncodingName("utf-8");

        return this;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        // mAgentWeb is set by bindAgentWebSupport, which must have run before this call.
        return super.setDownloader(webView,
                DefaultDownloadImpl.create(mActivity, webView, mAgentWeb.getPermissionInterceptor()));
    }
}
