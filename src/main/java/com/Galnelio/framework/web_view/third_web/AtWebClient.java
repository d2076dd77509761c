/*
 * Handles page events for an AgentWeb-hosted WebView. It serves images from device storage when a
 * url carries a special marker, and routes navigations to native actions, to other apps or to a
 * reload with a Referer header. It also logs requests, errors and headers. init must run before
 * the first navigation, because shouldOverrideUrlLoading uses the Webmethod that init creates. The
 * Webmethod callback answers the page by running javascript on the same WebView. Network errors
 * reach showNetErrorMsg, which shows a dialog only when the release switch allows response logs.
 */
package com.Galnelio.framework.web_view.third_web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.Webmethod;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;

public class AtWebClient extends WebViewClient {
    private      Activity      mActivity;
    private      Webmethod     webmethod;
    private final String       TAG           = "AtWebClient";
    /**
     * Sent as the Referer header when shouldOverrideUrlLoading reloads a plain web url in pay
     * mode.
     */
    private final String       H5_PAY_URL    = "https://rental.example"; // 支持h5支付的域名
    /**
     * Picks the last branch of shouldOverrideUrlLoading: when false the url goes to AgentWeb's
     * default handling; when true it is reloaded with the Referer header and the method returns
     * true.
     */
    private       boolean      isNeedSupportPay    = false;   // 是否是h5支付

    public AtWebClient(Activity context) {
        this.mActivity = context;
    }


    /**
     * Creates the Webmethod for this WebView and wires its callbacks. Call it once before the
     * WebView navigates, because shouldOverrideUrlLoading dereferences webmethod and would fail
     * while it is still null.
     */
    public void init(final WebView webView) {

        webmethod = new Webmethod(mActivity, webView);
        webmethod.setWebmethodCb(new Webmethod.WebmethodCb() {
            @Override
            public void clickJsMethod(String jsParam) {
                MyLog.s(TAG , "web3, native clickJsMethod() param = "+jsParam);
                // jsParam is placed inside single quotes in a javascript: url, so an empty value
                // is skipped and nothing is sent to the page.
                if(StringUtil.isNotEmpty(jsParam)){
                    // 回调h5
                    webView.loadUrl("javascript:NativeJsBridge.callback.fn('" + jsParam + "')");
                }
            }

            @Override
            public void goBackWebView() {
                // Works only when there is history: the page is first told to pause through the
                // same JS callback, then the WebView steps back. With no history nothing happens,
                // and the activity is not finished here.
                if (webView.canGoBack()) {
                    //返回时调用h5 pause
                    String paramsStr = Webmethod.createFnStr("pause");
                    clickJsMethod(paramsStr);
                    webView.goBack();
                }
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                // The result comes back to the host activity's onActivityResult, not to this
                // client.
                mActivity.startActivityForResult(intent, requestCode);
            }


            // This callback and the ones below are empty, so these Webmethod requests have no
            // effect in this client.
            @Override
            public void startLoading() {

            }

            @Override
            public void endLoading() {

            }

            @Override
            public void getContact(String url) {

            }

            @Override
            public void finishWebView(int i) {

            }

            @Override
            public void openH5Window(String url, String payType) {

            }

        });

    }


    /**
     * Overload that takes only the url; it shares the local-image interception with the request
     * overload and leaves everything else to AgentWeb.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // 拦截本地资源
        WebResourceResponse resourceResponse = interceptForLocalFile(url);
        if ( null != resourceResponse ) {
            return resourceResponse;
        }

        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Logs the url, the method and every request header before interception. A local-image hit
        // returns the file stream; anything else falls through to the parent.
        String url = request.getUrl().toString();
        MyLog.i(TAG , "dev-web, shouldInterceptRequest url = "+url);
        MyLog.i(TAG , "dev-web, shouldInterceptRequest request.getMethod = "+ request.getMethod());
        MyLog.i(TAG , "dev-web, shouldInterceptRequest headers -----begin----- ");
        CommonUtils.logMap2(request.getRequestHeaders());
        MyLog.i(TAG , "dev-web, shouldInterceptRequest headers -----end----- ");

        // 拦截本地资源
        WebResourceResponse resourceResponse = interceptForLocalFile(url);
        if ( null != resourceResponse ) {
            return resourceResponse;
        }

        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 拦截本地图片资源-使用压缩库压缩图片
     * @param url               拦截的地址
     * @return                  null表示不拦截
     */
    private WebResourceResponse interceptForLocalFile(String url) {
        // Only urls that contain the marker are treated as local images. Everything after the
        // first 23 characters is taken as the file path, so the marker is expected at the start of
        // the url.
        if ( url.contains("http://androidimg") ) {
            String filePath = url.substring(23);
            MyLog.i("web" , "dev, load native-3 file = "+filePath.trim());
            // Both the raw and the trimmed path are checked, because the trimmed one is what the
            // fallback opens. A path inside the app's data directory returns null, so the normal
            // web request goes ahead instead of reading app-private files.
            if ( isPrivateAppFile(filePath) || isPrivateAppFile(filePath.trim()) ) {
                return null;
            }

            try {
                FileInputStream inputStream = null;
                try {
                    // Luban writes a compressed copy into the image-compress cache directory, and
                    // the first file it returns is streamed.
                    List<File> files = Luban.with(GalnelioApplication.getAppContext()).load(filePath).ignoreBy(20000).setTargetDir(AtCacheDir.getImageCommpressDir()).get();
                    inputStream = new FileInputStream(files.get(0));
                } catch (IOException e) {
                    e.printStackTrace();

                    // If compression throws an IOException, the original file is streamed
                    // uncompressed. If that file cannot be opened either, the outer catch logs the
                    // error and the method returns null.
                    inputStream = new FileInputStream(new File(filePath.trim()));
                }

                // The MIME type is always image/jpeg, whatever the file holds; the WebView reads
                // the image from this stream.
                return new WebResourceResponse("image/jpeg", "UTF-8", inputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return  null;
    }

    /**
     * Resolves both paths with getCanonicalPath, so '..' segments and symbolic links cannot step
     * outside the check, then tests for equality or for a prefix that ends in a separator.
     * Example: with dataDir /data/data/app, /data/data/app/files/a.jpg matches, but
     * /data/data/app2/a.jpg does not, because the prefix needs the trailing separator. An
     * IOException counts as private (true), so the file is not served.
     */
    public static boolean isPrivateAppFile(String path) {
        try {
            String dataDir = new File(GalnelioApplication.getAppContext().getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        MyLog.i(TAG , "dev-web, onLoadResource  url = "+ url);

        super.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        MyLog.i(TAG , "dev-web, onPageCommitVisible  url = "+ url);
        super.onPageCommitVisible(view, url);
    }

    /**
     * This legacy string overload only logs the url and defers to the parent.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MyLog.i(TAG , "dev-web, old shouldOverrideUrlLoading  url = "+ url);
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        // The checks run in order and the first match wins: Webmethod special urls, then tel urls
        // for a call prompt, then the listed external schemes, then ordinary web urls. Returning
        // true means the WebView does not load the url itself.
        String url = request.getUrl().toString();
        MyLog.i(TAG , "dev-web, view.getOriginalUrl = "+view.getOriginalUrl());
        MyLog.i(TAG , "dev-web, view.getUrl() = "+view.getUrl());
        MyLog.i(TAG , "dev-web, load native-3 shouldOverrideUrlLoading url = "+ url);
        MyLog.i(TAG , "dev-web, load native-3 request.getMethod = "+ request.getMethod());
        MyLog.i(TAG , "dev-web, log headers -----begin----- ");
        CommonUtils.logMap2(request.getRequestHeaders());
        MyLog.i(TAG , "dev-web, log headers -----end----- ");
        if(StringUtil.isNotEmpty(url)&& url.contains("http://")){
            MyLog.i(TAG , "web, 疑问问题url链接-1 = "+ url);
            Map<String,String> eventMap = new HashMap<>();
            eventMap.put("Web_loading_url", url);
            AtLog.w(9998, 1, eventMap);
        }

        if(webmethod.judgeURL(url)){ //处理特殊的url
            MyLog.i(TAG , "web, judgeURL ");
            webmethod.skip(url);
        }else if (webmethod.telURL(url)) {      //处理打电话的url
            // The tel: prefix is stripped and the number is shown in a call prompt. The method
            // then reaches the final return true, so the WebView does not try to open the url.
            DialogUtils.PhoneAlter(mActivity, url.replace("tel:", ""));

        } else if (url.startsWith("weixin://") //微信链接
                || url.startsWith("alipays://")  //阿里支付链接
                || url.startsWith("mailto://") //邮箱
                || url.startsWith("tel://")  //打电话
                || url.startsWith("wtloginmqq://")) { //qq登录

            MyLog.i(TAG , "web, startsWith ");
            // Hands the url to the system with ACTION_VIEW so another app can open it, and keeps
            // the WebView from loading it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mActivity.startActivity(intent);
            return true;
        } else {

            MyLog.i(TAG , "web, else ");

            // Outside pay mode, ordinary urls go to AgentWeb's default handling, and its return
            // value is used.
            if(!isNeedSupportPay){
                return super.shouldOverrideUrlLoading(view, request);
            }

            Map<String, String>extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", H5_PAY_URL);
            // In pay mode the url is loaded again by hand with the Referer header. The method then
            // returns true, so this load replaces the original navigation.
            view.loadUrl(url, extraHeaders);
            if(StringUtil.isNotEmpty(url)&& url.contains("http://")){
                Map<String,String> eventMap = new HashMap<>();
                eventMap.put("url", url);
                AtLog.w(3000, 304, eventMap);
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        MyLog.i("web" , "dev, onPageStarted url = "+url);

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MyLog.i("web" , "dev, load native-3 onPageFinished， url= "+url);

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels every certificate error without a prompt, so the page or resource with the bad
        // certificate does not load.
        handler.cancel();

        MyLog.i("web" , "dev, onReceivedSslError");
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        MyLog.i("web" , "dev, doUpdateVisitedHistory url = "+url);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        MyLog.i("web" , "dev, shouldOverrideKeyEvent event = "+event.toString());

        return super.shouldOverrideKeyEvent(view, event);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        MyLog.i("web" , "dev, onReceivedClientCertRequest request = "+request.toString());

        super.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);

        MyLog.i("web" , "dev, onReceivedHttpAuthRequest host = "+host);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        MyLog.i("web" , "dev, onUnhandledKeyEvent event = "+ event.toString());
        super.onUnhandledKeyEvent(view, event);
    }


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        MyLog.i(TAG , "dev-web, onReceivedError url = "+request.getUrl().toString());
        MyLog.i(TAG , "dev-web, onReceivedError request.getMethod = "+ request.getMethod());
        MyLog.i(TAG , "dev-web, onReceivedError headers -----begin----- ");
        CommonUtils.logMap2(request.getRequestHeaders());
        MyLog.i(TAG , "dev-web, onReceivedError headers -----end----- ");
        MyLog.i(TAG , "dev-web, onReceivedError WebResourceError  error = "+error.getErrorCode());
        MyLog.i(TAG , "dev-web, onReceivedError WebResourceError  error = "+error.getDescription());

        // The parent's handling runs first; the failure is then logged and passed to
        // showNetErrorMsg with its code, description and url.
        showNetErrorMsg(error.getErrorCode(), (String) error.getDescription(), request.getUrl().toString());
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error statuses are only logged; unlike onReceivedError, they never show a dialog.
        super.onReceivedHttpError(view, request, errorResponse);
        MyLog.i(TAG , "dev-web, onReceivedHttpError url = "+request.getUrl().toString());
        MyLog.i(TAG , "dev-web, onReceivedHttpError request.getMethod = "+ request.getMethod());
        MyLog.i(TAG , "dev-web, onReceivedHttpError headers -----begin----- ");
        CommonUtils.logMap2(request.getRequestHeaders());
        MyLog.i(TAG , "dev-web, onReceivedHttpError headers -----end----- ");
        MyLog.i(TAG , "dev-web, onReceivedHttpError WebResourceError  error = "+errorResponse.getStatusCode());
        MyLog.i(TAG , "dev-web, onReceivedHttpError WebResourceError  error = "+errorResponse.getMimeType());
        MyLog.i(TAG , "dev-web, onReceivedHttpError WebResourceError  error = "+errorResponse.getReasonPhrase());
        MyLog.i("web" , "dev, onReceivedHttpError errorResponse = "+errorResponse.toString());
    }

    private void showNetErrorMsg(int errorCode, String errorMsg, String failingUrl) {
        // When the switch reports response logging as off, the error is dropped here and no dialog
        // appears.
        if(!AtzucheReleaseSwitch.isShowRespLog()){
            return  ;
        }

        // The dialog body lists the error code, the description and the failing url on separate
        // lines. A single confirm button closes it, and every callback is empty.
        V460DialogTool.stTitleMsgData sttitlemsgdata = new V460DialogTool.stTitleMsgData("网页错误", null, "errorCode="+errorCode+"\nerrorMsg="+errorMsg+"\nfailingUrl="+failingUrl);
        V460DialogTool.stTwoBtnData sttwobtndata = new V460DialogTool.stTwoBtnData("我知道了", null);
        V460DialogTool.DialogOptCb cb = new V460DialogTool.DialogOptCb() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onBack() {

            }

            @Override
            public void onConfirm() {

            }
        };

        V460DialogTool.showDialog(mActivity, sttitlemsgdata, null,
                sttwobtndata, cb);
    }

}
