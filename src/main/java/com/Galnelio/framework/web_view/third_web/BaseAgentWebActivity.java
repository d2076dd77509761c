/*
 * Builds an AgentWeb page each time setContentView is called, so the subclass layout and the
 * parent from getAgentWebParent already exist when the WebView is attached. buildAgentWeb clears
 * disk cache and cookies, wires in AtWebClient, the JS bridge object and the settings, initializes
 * the client and then loads getUrl. Subclasses customize the page through hook methods whose
 * defaults return null or -1. Lifecycle, back and key events go to the AgentWeb instance once it
 * exists.
 */
package com.Galnelio.framework.web_view.third_web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.widget.MyLog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.AgentWebUIControllerImplBase;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

public abstract class BaseAgentWebActivity extends BaseSupportActivity  {

    /**
     * Stays null until buildAgentWeb finishes. Every lifecycle and key handler checks it, so
     * events without a build fall back to normal activity behaviour.
     */
    protected AgentWeb mAgentWeb;
    private ErrorLayoutEntity mErrorLayoutEntity ;
    private MiddlewareWebChromeBase mMiddleWareWebChrome;
    private MiddlewareWebClientBase mMiddleWareWebClient;
    private AgentWebUIControllerImplBase mAgentWebUIController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView call rebuilds AgentWeb, so calling it twice creates a second
        // instance and clears cache and cookies again.
        super.setContentView(layoutResID);
        // 默认创建 AgentWeb
        buildAgentWeb();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // 默认创建 AgentWeb
        buildAgentWeb();
    }

    protected void buildAgentWeb() {
        // 开启调试
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        // 清除所有缓存
        AgentWebConfig.clearDiskCache(this);
        // 移除所有 cookie
        AgentWebConfig.removeAllCookies();

        AtWebClient atWebClient = new AtWebClient(this);

        ErrorLayoutEntity errorLayoutEntity = getErrorLayoutEntity();

        // Most arguments come from overridable hooks. isInterceptUnkownUrl(false) turns off
        // AgentWeb's interception of unknown urls, and the error page layout and reload id come
        // from getErrorLayoutEntity.
        AgentWeb.PreAgentWeb ready = AgentWeb.with(this)//
                .setAgentWebParent(getAgentWebParent(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))//
                .useDefaultIndicator(getIndicatorColor(), getIndicatorHeight())//
                .setWebChromeClient(getWebChromeClient()) //
                .setWebView(getWebView())//
                .setWebViewClient(atWebClient)
                .setPermissionInterceptor(getPermissionInterceptor())//
                .setWebLayout(getWebLayout())//
                .setAgentWebUIController(getAgentWebUIController())//
                .isInterceptUnkownUrl(false)//
                .setOpenOtherPageWays(getOpenOtherAppWay())//
                .useMiddlewareWebChrome(getMiddleWareWebChrome())
                .setAgentWebWebSettings(getAgentWebSettings())//
                .setMainFrameErrorView(errorLayoutEntity.layoutRes, errorLayoutEntity.reloadId)//
                .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)//
                .createAgentWeb()//
                .ready();

        // 传递webview给js
        AtzucheJsInterface nativeJs = new AtzucheJsInterface(getWebView());
        // The bridge is registered as atzuche before loading, so the first page can reach it. It
        // was built with getWebView(), which is null unless a subclass overrides it, and it gets
        // the real view after go.
        ready.get().getJsInterfaceHolder().addJavaObject("atzuche", nativeJs);

        // init must come before go, because the first navigation reaches shouldOverrideUrlLoading,
        // which needs the Webmethod that init creates.
        atWebClient.init(ready.get().getWebCreator().getWebView());

        // go loads getUrl and returns the AgentWeb that every other method in this class uses.
        mAgentWeb = ready.go(getUrl());
        MyLog.e("js", "js, mAgentWeb.getWebCreator().getWebView() = " + mAgentWeb.getWebCreator().getWebView());

        // 在 ready.go(getUrl()) 之后设置
        nativeJs.setWebView(mAgentWeb.getWebCreator().getWebView());
    }


    /**
     * Created lazily and then reused. Setting its layout or reload id only has an effect if done
     * before setContentView triggers the build.
     */
    protected ErrorLayoutEntity getErrorLayoutEntity() {
        if (mErrorLayoutEntity == null) {
            mErrorLayoutEntity = new ErrorLayoutEntity();
        }
        return mErrorLayoutEntity;
    }


    protected AgentWeb getAgentWeb() {
        return mAgentWeb;
    }


    /**
     * Null by default; subclasses return the url to open.
     */
    protected String getUrl() {
        return null;
    }


    protected abstract ViewGroup getAgentWebParent();


    /**
     * The -1 color here and the -1 height below are passed unchanged to useDefaultIndicator.
     */
    protected int getIndicatorColor() {
        return -1;
    }

    protected int getIndicatorHeight() {
        return -1;
    }


    protected IWebLayout getWebLayout() {
        return null;
    }


    public DefaultWebClient.OpenOtherPageWays getOpenOtherAppWay() {
        return null;
    }


    protected WebChromeClient getWebChromeClient() {
        return null;
    }


    protected WebViewClient getWebViewClient() {
        return null;
    }


    protected WebView getWebView() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // back() reports whether AgentWeb used the press, for example by stepping back in history.
        // If it did not, or if there is no build yet, the activity finishes.
        if (mAgentWeb == null || !mAgentWeb.getIEventHandler().back()) {
            MyLog.i("callBack", "finish");
            finish();
        } else {
            MyLog.i("callBack", "go back");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // AgentWeb sees the key first; keys it does not handle go to the normal activity handling.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        // The WebView is paused before the activity's own onPause runs, and in onResume it resumes
        // before super.onResume.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }


    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The web view is torn down before the activity's own onDestroy runs.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }


    public AgentWebUIControllerImplBase getAgentWebUIController() {
        return null;
    }


    /**
     * Error page settings that buildAgentWeb reads directly. layoutRes defaults to the library
     * error page, and reloadId stays 0 unless set.
     */
    protected static class ErrorLayoutEntity {
        private int reloadId;
        private int layoutRes = R.layout.agentweb_error_page;

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public void setReloadId(int reloadId) {
            this.reloadId = reloadId;
        }
    }

    /**
     * Returns a new settings object on each call; AtWebUserAgent adds the app tag to the user
     * agent.
     */
    public IAgentWebSettings getAgentWebSettings() {
        return new AtWebUserAgent(this);
    }

    protected PermissionInterceptor getPermissionInterceptor() {
        return new PermissionInterceptor() {
            @Override
            public boolean intercept(String url, String[] permissions, String action) {
                // hintStr stays empty unless CAMERA is among the requested permissions, in which
                // case the camera and photo explanation is used. A null permissions array leaves
                // it empty, and the array is still passed on.
                String hintStr = "";
                if (permissions != null) {
                    for (String pp : permissions) {

                        MyLog.e("web", "dev, getPermissionInterceptor pp = " + pp);

                        if ( Manifest.permission.CAMERA.equals(pp) ) {
                            hintStr = "示例应用需要申请相机权限和设备照片的存取权限，以便为您拍摄照片或者从相册选取照片，请您授权……";
                        }
                    }
                }

                AutoPermissionUtils autoPermissionUtils = new AutoPermissionUtils(BaseAgentWebActivity.this);
                // The request goes through AutoPermissionUtils, and its callbacks only log.
                // Returning false means nothing is intercepted, so AgentWeb's own flow goes on
                // without waiting for the result.
                autoPermissionUtils.requestGroupPermission(new AutoPermissionUtils.PermissionCallback() {
                    @Override
                    public void onSucessed() {
                        MyLog.e("web", "dev, getPermissionInterceptor onSucessed = " );

                    }

                    @Override
                    public void onFailed() {
                        MyLog.e("web", "dev, getPermissionInterceptor onSucessed = " );

                    }

                    @Override
                    public void onEverReject() {
                        MyLog.e("web", "dev, getPermissionInterceptor onSucessed = " );

                    }
                }, hintStr, permissions);

                return false;
            }
        };
    }

    protected MiddlewareWebChromeBase getMiddleWareWebChrome() {
        // The new object is also stored in mMiddleWareWebChrome, and each call replaces it.
        return this.mMiddleWareWebChrome = new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each received title is passed to the setTitle hook so subclasses can show it.
                setTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyLog.i("web" , "dev999, newProgress = "+ newProgress);

            }
        };
    }

    protected MiddlewareWebClientBase getMiddleWareWebClient() {
        // Stores the new client in mMiddleWareWebClient; its url overrides only log and defer to
        // the parent.
        return this.mMiddleWareWebClient = new MiddlewareWebClientBase() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("web", "MiddlewareWebClientBase#shouldOverrideUrlLoading url:" + url);
                if ( super.shouldOverrideUrlLoading(view, url) ) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e("web", "MiddlewareWebClientBase#shouldOverrideUrlLoading request url:" + request.getUrl().toString());
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On API 23 and above, only main-frame errors with a code other than -1 reach the
                // parent; below API 23 every error is dropped here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 仅主框架且非未知错误时交给父类处理
                    if (request.isForMainFrame() && error.getErrorCode() != -1) {
                        super.onReceivedError(view, request, error);
                    }
                }
            }
        };
    }

    /**
     * Empty hook for subclasses; it receives each page title from the middleware chrome client.
     */
    protected void setTitle(WebView view, String title) {
    }


}
