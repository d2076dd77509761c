/*
 * Wraps the platform WebView for the app's H5 pages. The load entry points store the host
 * activity, a fresh Webmethod helper and a loading callback, then l_openUrl sets up the settings,
 * the user agent, the JavaScript bridge and a test cookie before it loads the url with a Referer
 * header. An inner WebViewClient sorts navigations (links the helper claims, phone links, external
 * app schemes, ordinary pages recorded in WebPageStackMag), serves local image urls from disk and
 * drives the loading callback. An inner WebChromeClient handles progress, geolocation, fullscreen
 * video and file choosers. The host activity must forward onActivityResult here, where picker
 * results and other request codes go back to the page or to callbacks held by the bridge.
 */
package com.Galnelio.framework.web_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.EqAndJs.Js;
import com.Galnelio.framework.image_pick.MultiplePictureChooseActicity;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.image_pick.StorageTransform;
import com.Galnelio.framework.mmkv.OtherMMKV;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.js_interface.AtzucheJsInterface;
import com.Galnelio.framework.web_view.third_web.AtWebClient;
import com.Galnelio.framework.web_view.js_interface.JsEventManager;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.ScreenUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

/**
 * Back navigation follows WebPageStackMag instead of one step of platform history, and a
 * fullscreen video view is closed before any page is left.
 */
public class AtNativeWebView extends WebView {

    private final String TAG = "AtNativeWebView";
    /**
     * The host activity, used to start intents, build file paths, reach the window decor and show
     * dialogs. It stays null under the Context constructors until setActivity or the five-argument
     * openUrl sets it.
     */
    Activity mActivity ;
    /**
     * Each call to init or openUrl creates a new one for the given root view.
     * shouldOverrideUrlLoading calls it on every navigation, so a page must be loaded through one
     * of those entry points first.
     */
    public Webmethod webmethod ;
    private WebSettings webSettings ;
    /**
     * Gets start, end and progress events. The client callbacks call it with no null check, so it
     * must be set before any page starts loading.
     */
    WebLoadingCB mWebLoadingCB ;
    /**
     * When true, ordinary links are loaded by this view with the Referer header. When false, the
     * platform client's default handling decides.
     */
    boolean isNeedSupportPay = false;
    /**
     * A new instance is registered to the page under the name "atzuche" on each l_openUrl.
     * onActivityResult and onResumeForEvent reach the page's callbacks through its fields.
     */
    private AtzucheJsInterface mAtzucheJsInterface ;
    /**
     * Sent as the Referer header on the first load and on navigations in pay mode.
     */
    private String H5_PAY_URL = "https://webapp.example";

    /**
     * This is the only constructor that records the activity. The other constructors leave
     * mActivity null.
     */
    public AtNativeWebView(Activity activity){
        super(activity);
        this.mActivity = activity ;
        // Force dark can only be set from Android Q on, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            this.setForceDarkAllowed(false); //在Android Q下关闭 夜间模式的WebView强制反色
        }
    }
    public AtNativeWebView(Context context) {
        super(context);
    }

    public AtNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtNativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AtNativeWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Gives views inflated from layout the activity that the Context constructors do not store.
     */
    public void setActivity(Activity activity){
        this.mActivity = activity ;
    }
    /**
     *@description  这里不加载url地址， 只是用于处理 Js调用的一些原生功能， 具体可以去看  AtzucheJsInterface
     **/
    public void init(View rootView,WebLoadingCB aWebLoadingCB , Webmethod.WebmethodCb aWebmethodCb ){
        // Builds the helper and stores the callbacks but does not call l_openUrl. So the clients,
        // settings and bridge set up there are not installed by this path.
        this.webmethod = new Webmethod(mActivity, rootView);
        mWebLoadingCB = aWebLoadingCB ;
        webmethod.setWebmethodCb(aWebmethodCb);
        this.webSettings = this.getSettings();
    }
    /**
    *@description  加载url地址的统一接口
    **/
    public void openUrl(View rootView,String redirectUrl ,WebLoadingCB aWebLoadingCB ){
        // Keeps the current mActivity and never calls setWebmethodCb on the new helper. Use the
        // five-argument overload when the activity or a WebmethodCb must be supplied.
        this.webmethod = new Webmethod(mActivity, rootView);
        mWebLoadingCB = aWebLoadingCB ;
        this.webSettings = this.getSettings();
        l_openUrl(redirectUrl);
    }
    /**
     * Sets the activity before it builds the helper, because the Webmethod constructor receives
     * mActivity.
     */
    public void openUrl(Activity activity,View rootView,String redirectUrl ,WebLoadingCB aWebLoadingCB , Webmethod.WebmethodCb aWebmethodCb){
        this.mActivity = activity ;
        this.webmethod = new Webmethod(mActivity, rootView);
        this.webmethod.setWebmethodCb(aWebmethodCb);
        mWebLoadingCB = aWebLoadingCB ;
        this.webSettings = this.getSettings();
        l_openUrl(redirectUrl);
    }
    /**
     * Must run after webmethod, mWebLoadingCB and mActivity are set, because the clients installed
     * here call all three. Each call installs new clients and a new bridge in place of the earlier
     * ones.
     */
    public void l_openUrl(final String redirectUrl){
        //webview参数设置
        this.setDownloadListener(new MyWebViewDownLoadListener());
        this.setWebViewClient(new MyWebViewClient());
        this.setWebChromeClient(new AtWebChromeClient());
        // Covers the case where this method is called without first going through an entry point
        // that fetches the settings.
        if(null == webSettings ) {
            webSettings = this.getSettings();
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // File access is on, but pages loaded from file urls cannot read other file urls or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setGeolocationEnabled(true);
        // Geolocation data goes to an app-private directory named "database"; getDir creates it if
        // it is missing.
        String dir = mActivity.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);

        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);//此处设置页面加载好以后，默认的缩放比例
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setTextZoom(100);//设置为100，表示使用正常的文本大小
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        // Together with automatic window opening, this lets page scripts request new windows.
        webSettings.setSupportMultipleWindows(true);
        this.setLongClickable(true);
        this.setScrollbarFadingEnabled(true);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        this.setDrawingCacheEnabled(true);
        /**
         *  同时支持使用http和https
         */
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setLayerType(View.LAYER_TYPE_HARDWARE, null) ;
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setLoadWithOverviewMode(true);

        // The marker is appended only once. A later l_openUrl on the same settings finds
        // "/atzuche" already present and leaves the string alone. Example: a platform UA
        // "Mozilla/5.0 … Safari/537.36" becomes that text plus "/atzuche/<versionName> (Android
        // <release>; <model>)".
        String oldUA = webSettings.getUserAgentString();
        if (StringUtil.isNotEmpty(oldUA) && !oldUA.contains("/atzuche")){
            StringBuilder sb=new StringBuilder();
            sb.append(oldUA);
            sb.append("/atzuche/" + GalnelioApplication.getAppContext().getVersionName());
            sb.append(" (Android "+ Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
            webSettings.setUserAgentString( sb.toString());
        }
        // 记录之前的 UA（去掉 /atzuche 之后的部分）
        if (StringUtil.isNotEmpty(oldUA)){
            // On the first call there is no marker, so indexOf returns -1 and the whole string is
            // kept. On later calls the marker and everything after it are cut off, so the same
            // platform UA is stored either way. An index of 0 also keeps the whole string.
            int index = oldUA.indexOf("/atzuche");
            String webUA = index > 0 ? oldUA.substring(0, index) : oldUA;
            OtherMMKV.getInstance().setWebUA( webUA);
        }

        webSettings.setDefaultTextEncodingName("UTF-8");
        
        //(须在 AtzucheReleaseSwitch 初始化后调用)是否开启WebView调试模式
        if (AtzucheReleaseSwitch.getWebViewDebug()){
            this.setWebContentsDebuggingEnabled(true);
        }

        // 在 Native 端 添加js 调用
        MyLog.e("js", "js, addJavascriptInterface");
        // Registering again under the same name replaces the earlier object, so callbacks stored
        // on an older bridge can no longer be reached from onActivityResult.
        mAtzucheJsInterface = new AtzucheJsInterface(this);
        this.addJavascriptInterface( mAtzucheJsInterface ,"atzuche");

        if (StringUtil.isNotEmpty(redirectUrl)){
            this.setCookie(getContext() , getDomain(redirectUrl));
        }
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", H5_PAY_URL);
        this.loadUrl(redirectUrl, extraHeaders);
        // Plain http loads are reported through AtLog with the url as the only parameter. The load
        // itself goes ahead.
        if (StringUtil.isNotEmpty(redirectUrl) && redirectUrl.contains("http://")){
            Map<String, String> lparam = new HashMap<String, String>();
            lparam.put("url", redirectUrl);
            AtLog.w(3000,303, lparam );
        }

        MyLog.i(TAG, "web, loadUrl, redirectUrl = " + redirectUrl);
        // Records the first url in the page stack as a non-reload entry.
        doHitTypeUrl(AtNativeWebView.this , redirectUrl , false);
    }
    private String  getDomain( String url){
        String newUrl = url.replace("http://","").replace("https://","");
        if(newUrl.contains("/")){
            return newUrl.substring(0, newUrl.indexOf('/'));
        }
        return newUrl;
    }
 /**
 *@description 为了服务于测试写的功能, 正式包是不走这里的.
 * 在 Cookie 中写入 _app_envname_ , 后台据此识别对应的环境
 **/

    private void setCookie(Context context, String strUrl){
        // Session cookies are removed before the environment cookie is written. flush then
        // persists it before the load that follows in l_openUrl. If any exception occurs, it is
        // printed and the page loads without the cookie.
        if (AtzucheReleaseSwitch.getApplicationConfig().isRelease()){
            //正式包是不走这里的
            return ;
        }
        MyLog.i(TAG, "web, setCookie, url = " + strUrl);
        try{
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookies(null);//暂时先移除cookies
            String cookiesStr = "_app_envname_=" + AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForWebCookie() ;
            cookieManager.setCookie(strUrl, "" + cookiesStr);
            cookieManager.flush();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *@description web拍照
     **/
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Callback from the openFileChooser variants. A new request first answers the pending one with
     * null and then replaces it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Absolute path of the latest capture target. onActivityResult uses it when the camera returns
     * no data intent.
     */
    private String mCameraPhotoPath;
    /**
     * The file is named after the current millisecond under the app's external Pictures directory,
     * for example web_<millis>.png, or .mp4 when isVideo is true. It also updates
     * mCameraPhotoPath. If creating the file fails, the error is printed and the File is still
     * returned.
     */
    private File createImageFile(boolean isVideo) {
        String suffix = isVideo ?  ".mp4" : ".png";
        File photoFile = new File( mActivity.getExternalFilesDir( Environment.DIRECTORY_PICTURES )+"/","web_" + DateUtils.getCurrentTimeMillis() + suffix);
        mCameraPhotoPath = photoFile.getAbsolutePath();
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return photoFile;
    }
    /**
     * A visible fullscreen custom view counts as a back step: it is hidden here and true is
     * returned. Otherwise the page stack decides, not the WebView history. The check therefore has
     * a side effect.
     */
    @Override
    public boolean canGoBack() {
        if(null != customView){
            l_hideCustomView() ;
            return true ;
        }
        return mWebPageStackMag.isCanGoBack() ;
    }
    @Override
    public void goBack() {
        goBackOrForward( mWebPageStackMag.getBackOrForwardOffset() ) ;
    }
/*
* 记录跳转的url及点击类型到页面栈
* */
    private WebPageStackMag mWebPageStackMag = new WebPageStackMag();
    /**
     * Reads the hit test of the view's last touch and stores its type and extra with the url. With
     * no hit test, or a null url, it stores type 0 and a null extra. Exceptions are swallowed, and
     * the result is always true.
     */
    private boolean doHitTypeUrl(WebView view ,String url , boolean isReload){
        MyLog.i("INFO", "trace, x5-native jump_url = " + url);
        try {
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if(null != hitTestResult && null != url){
                MyLog.i("INFO", "trace, x5-native web_hit = " + hitTestResult.getType() );
                MyLog.i("INFO", "trace, x5-native web_hit = " + hitTestResult.getExtra() );
                mWebPageStackMag.addUrl(url ,hitTestResult.getType(), hitTestResult.getExtra(), isReload ) ;
            }else{
                mWebPageStackMag.addUrl(url ,0, null, isReload ) ;
                MyLog.i("INFO", "trace, x5-native web_hit = null" );
            }
        } catch (Exception e) {
        }

        return true;
    }

    public Webmethod getWebmethod(){
        return webmethod ;
    }
    /**
     * Fetches the settings lazily, so callers can use them before any entry point has run.
     */
    public WebSettings getWebSettings(){
        if(null == webSettings) {
            webSettings = this.getSettings();
        }
        return webSettings ;
    }

    /**
     * The Handler binds to the calling thread's looper, so this must be called from a looper
     * thread such as the main thread. The bridge and its handler are checked again inside the
     * runnable, because either may change during the 200 ms delay. The event carries the original
     * url of the current page.
     */
    public void onResumeForEvent(){
        if(null != mAtzucheJsInterface){
            if(null != mAtzucheJsInterface.mHandler){
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        if(null != mAtzucheJsInterface){
                            if(null != mAtzucheJsInterface.mHandler) {
                                JsEventManager.getInstance().sendEventByWebviewResume(AtNativeWebView.this.getOriginalUrl(), mAtzucheJsInterface.mHandler);
                            }
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * The two shouldInterceptRequest variants share one local-file check, and the two
     * shouldOverrideUrlLoading variants share one routing method, so behavior is the same across
     * API levels.
     */
    private class MyWebViewClient  extends WebViewClient {
        /**
         *@description  拦截请求, 本地图片地址由本地文件返回
         **/
        @Override
        @Deprecated
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Older API entry point. It uses the same local-file rule as the request-based variant
            // below.
            WebResourceResponse webResourceResponse = interceptForLocalFile(url);
            if (null != webResourceResponse) {
                return webResourceResponse;
            } else {
                return super.shouldInterceptRequest(view, url);
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Runs on a WebView background thread for every resource. Method and headers are
            // logged before the local-file check.
            String url = request.getUrl().toString();

            MyLog.i(TAG, "trace-native, shouldInterceptRequest url = " + url);
            MyLog.i(TAG, "trace-native, shouldInterceptRequest request.getMethod = " + request.getMethod() );
            MyLog.i(TAG, "trace-native, shouldInterceptRequest headers -----begin----- ");
            CommonUtils.logMap2(  request.getRequestHeaders() );
            MyLog.i(TAG, "trace-native, shouldInterceptRequest headers -----end----- ");
            WebResourceResponse webResourceResponse = interceptForLocalFile(url);
            if (null != webResourceResponse) {
                return webResourceResponse;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * 拦截本地文件
         *
         * @param url
         * @return
         */
        private WebResourceResponse interceptForLocalFile(String url) {
            if (url.contains("http://androidimg")) {
                String file_path = url.substring(23);
                MyLog.i("web", "trace, load native-3 file = " + file_path.trim());
                if (AtWebClient.isPrivateAppFile(file_path) || AtWebClient.isPrivateAppFile(file_path.trim())) {
                    return null;
                }

                try {
                    FileInputStream localCopy = null;
                    try {
                        List<File> listFiles = Luban.with(GalnelioApplication.getAppContext())
                                .load(file_path)//传入要压缩的图片
                                .ignoreBy(20000)             //小于该大小的图片不压缩
                                .setTargetDir(AtCacheDir.getImageCommpressDir())
                                .get();
                         localCopy = new FileInputStream(listFiles.get(0));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If compression throws IOException, the original file is streamed
                        // instead, using the trimmed path.
                        localCopy = new FileInputStream(new File(file_path.trim()));
                    }
                    // The response is labelled image/jpeg whatever the file holds. If even the raw
                    // file is missing, FileNotFoundException leads to null and normal loading.
                    WebResourceResponse webResourceResponse = new WebResourceResponse("image/jpeg", "UTF-8", localCopy);
                    return webResourceResponse;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Converts the request to its string url so both platform entry points share the
            // routing below.
            String url = request.getUrl().toString();
            MyLog.i(TAG, "web, shouldOverrideUrlLoading ----new");
            return shouldOverrideUrlLoading( view,  url);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MyLog.i(TAG, "web, shouldOverrideUrlLoading ----old");
            MyLog.i(TAG, "web, view.getOriginalUrl = " + view.getOriginalUrl());
            MyLog.i(TAG, "web, view.getUrl() = " + view.getUrl());

            MyLog.i("web", "trace, load native-3 shouldOverrideUrlLoading url = " + url);
            // Plain http navigations are only logged; they are never blocked here.
            if (StringUtil.isNotEmpty(url) && url.contains("http://")) {
                MyLog.i(TAG, "web, 疑问问题url链接-1 = " + url);
                Map<String, String> lparam = new HashMap<String, String>();
                lparam.put("Web_loading_url", url);
                AtLog.w(9998, 1, lparam);
            }

            if (webmethod.judgeURL(url)) { // 页面回弹拦截
                MyLog.i(TAG,  "web, judgeURL ");
                webmethod.skip(url);
                return true;
            } else if (webmethod.telURL(url)) { // 拨打电话
                // Removes the "tel:" prefix so the dialog gets just the number: "tel:123" becomes
                // "123".
                DialogUtils.PhoneAlter(getContext(), url.replace("tel:", ""));
                return true;
            } else if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://") ||
                    url.startsWith("wtloginmqq://")) { //微信、支付宝;邮件;电话;QQ登录;
                MyLog.i(TAG,  "web, startsWith ");
                // Hands the url to whichever installed app handles its scheme.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mActivity.startActivity(intent);
                return true;
            }else {
                MyLog.i(TAG,  "web, else ");
                // Only urls that reach this branch are recorded in the page stack, as non-reloads.
                doHitTypeUrl(view , url,  false) ;
                if(isNeedSupportPay) {
                    // 添加Referer防盗链
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", H5_PAY_URL);
                    view.loadUrl(url, extraHeaders);
                    if (StringUtil.isNotEmpty(url) && url.contains("http://")) {
                        Map<String, String> lparam = new HashMap<String, String>();
                        lparam.put("url", url);
                        AtLog.w(3000, 304, lparam);
                    }
                } else {
                    // The base result lets the WebView load the url itself.
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        }

        /**
         *@description  页面开始加载 .
         **/
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Network images stay blocked until onPageFinished lifts the block, so a page that
            // never finishes keeps them hidden.
            mWebLoadingCB.startLoading();

            //先阻止网络图片加载, 页面加载完成后再放开
            getSettings().setBlockNetworkImage(true);
            super.onPageStarted(view, url, favicon);
        }
        /**
         *@description 页面加载完成
         **/
        @Override
        public void onPageFinished(WebView view, String url) {
            // Lifts the image block that onPageStarted set.
            mWebLoadingCB.endLoad();
            MyLog.i("web", "trace, load native-3 onPageFinished");

            getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }
        /**
        *@description 加载资源
        **/
        @Override
        public void onLoadResource(WebView view, String url) {
            MyLog.i(TAG , "trace, onLoadResource  url = " + url);
            super.onLoadResource(view, url);
        }

        /**
         * The error is neither shown nor logged; the load simply stops.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Every history update, including back and forward moves, is recorded with isReload
            // true. Navigations that passed the override branch were already recorded with false.
            super.doUpdateVisitedHistory(view, url, isReload);
            doHitTypeUrl(view ,url , true) ;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This API reports subresource failures too, so a failing image or script can also
            // open the debug dialog.
            super.onReceivedError(view, request, error);
            showNetErrorMsg(error.getErrorCode(), (String) error.getDescription(), request.getUrl().toString());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older API path. Only main-frame errors arrive here.
            super.onReceivedError(view, errorCode, description, failingUrl);
            showNetErrorMsg(errorCode, description, failingUrl);
        }
        /**
         * HTTP 错误时记录请求与响应的信息
         **/
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Only logs the failed request and response; the page and the user see nothing.
            super.onReceivedHttpError(view, request, errorResponse);
            MyLog.i(TAG , "trace-native, onReceivedHttpError url = " + request.getUrl().toString());
            MyLog.i(TAG, "trace-native, onReceivedHttpError request.getMethod = " + request.getMethod() );
            MyLog.i(TAG, "trace-native, onReceivedHttpError headers -----begin----- ");
            CommonUtils.logMap2(  request.getRequestHeaders() );

            MyLog.i(TAG, "trace-native, onReceivedHttpError headers -----end----- ");
            MyLog.i(TAG, "trace-native, onReceivedHttpError WebResourceError  error = " + errorResponse.getStatusCode());
            MyLog.i(TAG, "trace-native, onReceivedHttpError WebResourceError  error = " + errorResponse.getMimeType());
            MyLog.i(TAG, "trace-native, onReceivedHttpError WebResourceError  error = " + errorResponse.getReasonPhrase());
            MyLog.i("web", "trace, onReceivedHttpError errorResponse = " + errorResponse.toString());
        }


    }
    /**
    *@description  文件下载
    **/
    private class MyWebViewDownLoadListener implements DownloadListener {
        /**
         * Downloads are not handled in the app. The url goes to any browsable app, and the user
         * agent, content disposition, mime type and length are ignored.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("webd", "webd, url = " + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            mActivity.startActivity(intent);
        }
    }

    private class AtWebChromeClient extends WebChromeClient{

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            MyLog.i(TAG, "web, onGeolocationPermissionsShowPrompt, origin = " + origin);
            // retain is false, so no grant is remembered and each origin is asked again the next
            // time.
            callback.invoke(origin, BannerViewTencentActivity.isAppUrl(origin), false); // 只给本应用服务器的页面定位
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            MyLog.i(TAG, "web, onProgressChanged, progress = " + newProgress);
            // Forwarded without filtering, from 0 to 100.
            mWebLoadingCB.onProgressChanged( newProgress);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // The base implementation denies the request, so page access to the camera or
            // microphone is refused and only logged.
            super.onPermissionRequest(request);
            MyLog.i(TAG, "web, onPermissionRequest, request = " + request.toString());
        }

        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            super.onPermissionRequestCanceled(request);
            MyLog.i(TAG, "web, onPermissionRequestCanceled, request = " + request.toString());
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The base method runs first; then the view is placed in the activity's decor by
            // l_showCustomView.
            super.onShowCustomView(view, callback);
            MyLog.i(TAG, "web, onShowCustomView, callback = " + callback.toString());
            l_showCustomView( view ,  callback ) ;
        }

        @Override
        public void onHideCustomView() {
            MyLog.i(TAG, "web, onHideCustomView ");
            l_hideCustomView( ) ;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            AutoPermissionUtils.checkForCameraAndStorage(mActivity);
            MyLog.i(TAG, "web, onShowFileChooser, -b1");
            if (mFilePathCallback != null) {
                MyLog.i(TAG, "web, onShowFileChooser, -b1 - 1");
                mFilePathCallback.onReceiveValue(null);
            }
            mFilePathCallback = filePathCallback;
            String[] acceptTypes = fileChooserParams.getAcceptTypes() ;
            if(null != acceptTypes){
                MyLog.i(TAG, "web, onShowFileChooser, -b1 - 2, acceptTypes.length= " + acceptTypes.length);
                for(int i = 0 ; i < acceptTypes.length ; i ++ ){
                    MyLog.i(TAG, "web, onShowFileChooser, -b1 - 2, acceptTypes["+i+"] = " + acceptTypes[i]);
                }
            }
            // 未指定类型时按图片处理
            if(null != acceptTypes && acceptTypes.length > 0 ){
                if(StringUtil.isEmpty(acceptTypes[0])){
                    acceptTypes[0] = "image/*" ;
                }
            }

            Intent takePictureIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
            MyLog.i(TAG, "web, onShowFileChooser, -b1 - 3");
            if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                MyLog.i(TAG, "web, onShowFileChooser, -b1 - 4");
                File photoFile = null;

                try {
                    //第一个接收类型是视频时, 改为拍摄视频
                    if(acceptTypes[0].equals("video/*")){
                        photoFile = createImageFile(true);
                        takePictureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    }else{
                        photoFile = createImageFile(false);
                    }

                    takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    MyLog.i(TAG, "web, onShowFileChooser, -b1 - 5, photoFile = " + photoFile.getAbsolutePath());
                } catch (Exception e) {
                    MyLog.e(TAG, "Unable to create Image File");
                    MyLog.i(TAG, "web, onShowFileChooser, -b1 - 5, err = " + e.toString());
                    e.printStackTrace();
                }

                // Continue only if the File was successfully created
                if (photoFile != null) {
                    MyLog.i(TAG, "web, onShowFileChooser, -b1 - 6");
                    mCameraPhotoPath = photoFile.getAbsolutePath();

                    MyLog.e(TAG, "web, onShowFileChooser, -b1 - 7,  ,,mCameraPhotoPath = " + mCameraPhotoPath);
                    Uri photoUri ;
                    // From Android N on, a file uri inside an intent throws
                    // FileUriExposedException, so a FileProvider content uri is used instead. The
                    // authority string must match the provider declared in the manifest.
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        photoUri = FileProvider.getUriForFile(mActivity,  "com.Galnelio.auto.fileProvider", photoFile);
                        MyLog.i(TAG, "web, onShowFileChooser, -b1 - 8, photoUri = " + photoUri);
                    }else{
                        photoUri = Uri.fromFile(photoFile);
                        MyLog.i(TAG, "web, onShowFileChooser, -b1 - 9, photoUri = " + photoUri);
                    }


                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoUri);
                } else {
                    // With no target file, the capture option is dropped from the chooser.
                    takePictureIntent = null;
                }
            }

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);

            if(acceptTypes[0].equals("video/*")){
                contentSelectionIntent.setType("video/*");

            }else{
                contentSelectionIntent.setType("image/*");
            }
            // The capture intent, if there is one, appears next to the content pickers as an
            // initial intent.
            Intent[] intentArray;
            if (takePictureIntent != null) {
                intentArray = new Intent[]{takePictureIntent};
            } else {
                intentArray = new Intent[0];
            }
            MyLog.i(TAG, "web, onShowFileChooser, -b1 - 11");
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            if(acceptTypes[0].equals("video/*")){
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "选取视频");
            }else{
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "选取照片");
            }
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

            mActivity.startActivityForResult(chooserIntent, BannerViewTencentActivity.INPUT_FILE_REQUEST_CODE);

            return true;
        }

        /**
         * Legacy hook for older WebView versions. This path offers only the content picker, with
         * no camera option.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            MyLog.i(TAG, "web, onShowFileChooser, -b2");
            openFileChooserImpl(acceptType, uploadMsg);
        }

        /**
         * With no type given, the legacy path picks images.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            MyLog.i(TAG, "web, onShowFileChooser, -b3");
            openFileChooserImpl("image/*", uploadMsg);
        }

        /**
         * The capture argument is ignored; only the accept type is passed on.
         */
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            MyLog.i(TAG, "web, onShowFileChooser, -b4");
            openFileChooserImpl(acceptType, uploadMsg);
        }

        private void openFileChooserImpl(String acceptType, ValueCallback<Uri> uploadMsg) {
            AutoPermissionUtils.checkForCameraAndStorage(mActivity);

            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            String title ;
            if("video/*".equals(acceptType)){
                title= "选取视频";
                i.setType("video/*");
            }else{
                title = "选取照片";
                i.setType("image/*");
            }
            mActivity.startActivityForResult(Intent.createChooser(i, title),
                    BannerViewTencentActivity.INPUT_FILE_REQUEST_CODE);
        }
    }

    /**
     *@description  网页内视频全屏（自定义View）的显示与隐藏
     **/
    private View customView;
    /**
     * The holder added to the decor view; it is non-null only while a custom view is shown.
     */
    private FrameLayout fullscreenContainer;
    /**
     * Kept so l_hideCustomView can tell the WebView that the fullscreen view was closed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Static and shared. A margin set in l_showCustomView stays on it for every later use, across
     * all instances.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    /**
     * customView also serves as the fullscreen flag that canGoBack and l_hideCustomView read.
     */
    private void l_showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // 1. Stash the current state
        customView = view;

        // 2. Stash the custom view callback
        customViewCallback = callback;

        // 3. Add the custom view to the view hierarchy
        final FrameLayout decorView =(FrameLayout)  mActivity.getWindow().getDecorView();

        // A bottom margin equal to the navigation bar height keeps the video above the bar.
        if (ScreenUtils.hasNavBar(mActivity)) {
            //全屏模式下，适配带有底部虚拟导航

            COVER_SCREEN_PARAMS.setMargins(0, 0, 0, ScreenUtils.getNavigationBarHeight(mActivity));
        }
        // The holder is black and swallows touches, so the page underneath cannot be tapped while
        // the video fills the screen.
        fullscreenContainer = new FullscreenHolder(mActivity);
        fullscreenContainer.addView(customView, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        // 4. Change the state of the window
        // 全屏
        setStatusBarVisibility(false);
    }

    /*
    * 隐藏视频全屏
    */
    private void l_hideCustomView() {
        // Restores the status bar before removing the holder. Clearing both references makes
        // canGoBack fall back to the page stack. The callback is then told that the view is gone.
        if (customView == null) {
            // Ignore this
            return;
        }

        setStatusBarVisibility(true);

        final FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        this.setVisibility(View.VISIBLE);
    }
    /**
     * Gives the video a black background. Consuming every touch keeps taps from reaching views
     * beneath the overlay.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder( Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
    /**
     * setFlags with the FLAG_FULLSCREEN mask changes only that bit. Value 0 clears it and shows
     * the status bar; the flag value sets it and hides the bar.
     */
    private void setStatusBarVisibility( boolean visible) {
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    /**
     *@description 开启响应日志时, 弹框显示网页加载错误信息
     **/
    private void showNetErrorMsg( int errorCode ,  String errorMsg ,  String failingUrl ){
        // All three dialog callbacks are empty, so the dialog only informs and takes no action.
        if(!AtzucheReleaseSwitch.isShowRespLog()){
            return ;
        }
        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData("网页错误", null, "errorCode="+ errorCode + "\nerrorMsg=" + errorMsg+ "\nfailingUrl=" + failingUrl );
        V460DialogTool.stTwoBtnData leftBtnData = new V460DialogTool.stTwoBtnData("我知道了", null);
        V460DialogTool.showDialog(mActivity, titleMsgData, null, leftBtnData, new V460DialogTool.DialogOptCb() {
            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
    }

    /**
    *@description  原生回调 js 的接口,  普通json的版本
    **/
    public void clickJsMethod( String param ){
        // The param is placed between single quotes without escaping. Example: param {"a":1} runs
        // NativeJsBridge.callback.fn('{"a":1}').
        MyLog.s(TAG , "web, native clickJsMethod() param = " + param);
        if(StringUtil.isNotEmpty(param)){
            this.loadUrl( "javascript:NativeJsBridge.callback.fn('"+param+"')");
        }
    }
     /**
     *@description 直接执行传入的 js 字符串
     **/
    public void clickJsMethod2( String jsString ){
        // Expects a full url such as "javascript:foo()". Null or empty input is ignored.
        MyLog.s(TAG , "web, native clickJsMethod() jsString = " + jsString);
        if(StringUtil.isNotEmpty(jsString)){
            this.loadUrl( jsString );
        }
    }
    /**
     * The host activity must call this. Each request code goes to exactly one branch. Several
     * branches call bridge callbacks without null checks, so they assume the matching request was
     * started through the bridge.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.i("web",  "web, onActivityResult() requestCode = " + requestCode);
        if (requestCode == BannerViewTencentActivity.INPUT_FILE_REQUEST_CODE) { // 文件选择
            MyLog.i(TAG, "web, onShowFileChooser, -b1 - 201");
            Uri results[] = null ;
            // A cancelled or failed pick leaves results null, which tells the page that nothing
            // was chosen.
            if (resultCode == Activity.RESULT_OK) {
                // A capture intent with EXTRA_OUTPUT returns no data, so a null intent is read as
                // a finished shot saved at mCameraPhotoPath.
                if (data == null) {

                    //If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        //Give a broadcast to let system know have picture have saved
                        mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mCameraPhotoPath))));
                        // The page receives a file uri of the capture path, built from
                        // mCameraPhotoPath.
                        results = new Uri[]{Uri.parse("file://" + mCameraPhotoPath)};
                    }
                } else {
                    Uri uri = data.getData();
                    // The picked uri is passed to StorageTransform before it is returned to the
                    // page.
                    StorageTransform.storageExternalFilesDir(uri , "");
                    results = new Uri[]{uri};
                }
            }

            // The callback is cleared after one answer, so a later result with this code does
            // nothing.
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
            }
        }else if(requestCode == BannerViewTencentActivity.SELECT_PIC_BY_CUSTOM_ALBUM ){ // 多选图片
            // The chosen pictures arrive as a JSON string extra and are turned into an ArrayList.
            // A null intent counts as a cancel.
            ArrayList jsObj = new ArrayList<>() ;
            if(null != data){
                ArrayList dataArr = Js.toBean(data.getStringExtra(MultiplePictureChooseActicity.Choosed_PicArr_JsonObj), jsObj.getClass());
                if(null != mAtzucheJsInterface && null != mAtzucheJsInterface.mWebMultiplePicChoosedCB){
                    mAtzucheJsInterface.mWebMultiplePicChoosedCB.onChoosed( dataArr );
                }
            }else{
                if(null != mAtzucheJsInterface && null != mAtzucheJsInterface.mWebMultiplePicChoosedCB){
                    mAtzucheJsInterface.mWebMultiplePicChoosedCB.onCancel( );
                }
            }
        }else if (PhotoPickMenuDialog.isActivityResult(  requestCode ) ) {
            // Photo menu request codes are handed whole to the bridge's image widget callback,
            // together with the activity.
            if(null != mAtzucheJsInterface && null != mAtzucheJsInterface.mImagePiclWidgetCb){
                mAtzucheJsInterface.mImagePiclWidgetCb.onActivityResult(mActivity, requestCode , resultCode , data);
            }
        } else if (requestCode == BannerViewTencentActivity.INPUT_VIDE_REQUEST_CODE) { // 视频选择
            // Answers the same mFilePathCallback. With RESULT_OK the data uri is passed; otherwise
            // null is passed.
            MyLog.i(TAG, "web, onShowFileChooser, -b1 - 200");
            Uri videoUris[] = null ;
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                StorageTransform.storageExternalFilesDir(uri , "");
                videoUris = new Uri[]{uri};
                MyLog.s(TAG , "web, native INPUT_VIDE_REQUEST_CODE() ---- uri = " + uri);

            }
            mFilePathCallback.onReceiveValue(videoUris);
            mFilePathCallback = null;

        } else if (requestCode == BannerViewTencentActivity.INTENT_FLAG_VERIF_WEB) { // 人脸核验
            // Success is read from the static NewVerifStatus, not from resultCode. The status is
            // reset to "0" after each result so an old success is never reused.
            String msg = "";
            if("1".equals(BannerViewTencentActivity.NewVerifStatus)){
                //这里人脸比对成功
                mAtzucheJsInterface.mWebVerifChoosedCB.onSuccess( );
            }else{
                String errCode = "";
                if(null != data){
                    errCode = data.getStringExtra("errCode");
                    msg = data.getStringExtra("errMsg");
                }
                mAtzucheJsInterface.mWebVerifChoosedCB.onFailOrCancer(msg, errCode );
            }
            BannerViewTencentActivity.NewVerifStatus = "0";

        }else if( requestCode == BannerViewTencentActivity.INTENT_FLAG_SHOW_IMAGES ){ // 第三方页面返回
            // Called whatever the result code, with no data.
            mAtzucheJsInterface.mThirdPartActCB.onFinish();
        }else if( requestCode == BannerViewTencentActivity.INTENT_FLAG_checkPrivacy ){ // 隐私授权检查
            // An empty privacyAuthorizeUrl on return counts as allowed; anything else counts as
            // denied.
            boolean isAllow = false ;
            if( StringUtil.isEmpty( AppPrivacyActivity.privacyAuthorizeUrl ) ){
                //允许
                isAllow = true ;
            }else{
                isAllow = false ;
            }
            mAtzucheJsInterface.mWebCheckPrivacyCB.onChoosed( isAllow );
        }else if( requestCode == BannerViewTencentActivity.INTENT_FLAG_loginAct ){ // 登录页返回
            // Any result other than RESULT_CANCELED counts as logged in and passes "1".
            if( resultCode == Activity.RESULT_CANCELED ){
                //未登录
                mAtzucheJsInterface.mWebLoginActCB.onCallback( null );
            }else{
                //已登录
                mAtzucheJsInterface.mWebLoginActCB.onCallback( "1" );
            }
        }else if( requestCode == 1006 ){ // 免押
            // RESULT_OK reports state 0; any other result reports state 2.
            if( resultCode == Activity.RESULT_OK){
                //免押成功
                mAtzucheJsInterface.mWebFreeChargeCB.onStates(0);
            }else{
                //免押失败
                mAtzucheJsInterface.mWebFreeChargeCB.onStates(2);
            }

        }else if( requestCode == BannerViewTencentActivity.INTENT_WX_PayResultAct ){ // h5 调微信支付
            // Only RESULT_OK reaches the page, with the "result" string extra. Other results
            // produce no callback.
            if( resultCode == Activity.RESULT_OK){
                //通过h5调微信支付 ， 结果回调
                String res = data.getStringExtra("result");
                mAtzucheJsInterface.mWebWxpayCB.onResult(res);
            }
        }else if( requestCode == 101 ){ // 收银台
            // The page learns only whether the result was RESULT_OK.
            if( mAtzucheJsInterface.mWebPayCashDeskCB != null ){
                mAtzucheJsInterface.mWebPayCashDeskCB.onResult( resultCode == Activity.RESULT_OK );
            }
        }
    }


}
