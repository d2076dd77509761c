/*
 * Sends the app's HTTP calls through one OkHttpClient. The request methods add the configured
 * front server to relative paths, add public parameters and a request id, start an HttpReqAnim,
 * and may first answer from HttpRespCache. Replies go through parseResp, which caches success
 * codes. Guided by the caller's mHttpRespMng list, it hands bodies to the HttpReqCallback or turns
 * error codes into login, update, verification or error dialogs. Picture uploads first fetch
 * bucket data with a GET, then put the bytes to object storage with temporary credentials. Two
 * inner queues keep only the newest waiting parameters per key, and cancelAllReq silences all
 * later callbacks and UI.
 */
package com.Galnelio.framework.http;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.Galnelio.Account.CompressImg;
import com.Galnelio.Account.NewVerif.DriverVerifActivity;
import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.http.apk_update.ApkUpdateWidget;
import com.Galnelio.framework.http.resp_cache.HttpCacheKey;
import com.Galnelio.framework.http.resp_cache.HttpRespCache;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.OssBucketParser;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.utils.AutoFileUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance holds state shared by all its requests: the view given to each HttpReqAnim, the
 * context used for login checks and dialogs, the error-remind settings, the cancel flag, the
 * single error dialog and the two request queues. Network work runs on OkHttp worker threads or,
 * for getRequestNoThread and oss_postPic, on the calling thread. Animation and dialog updates are
 * posted through HandlerUtils.runOnUiThread.
 */
public class AutoHttpService {


    //en:set when all requests are cancelled
    private boolean mReqCancel = false;

    //en:cache
    private HttpRespCache mHttpRespCache = new HttpRespCache();

    //en:main view
    private View mainView;

    //en:context
    private Context mContext;

    //en:request the public info
    private HttpReqPublicInfo mHttpReqPublicInfo;


    //en:http client
    private OkHttpClient mOkHttpClient;


    /**
     * en:success code
     */
    public static final String HTTP_RESP_SUCESS_CODE = "000000";

    /**
     * en:code
     */
    public static final String HTTP_RESP_VERSION_TOO_LOW = "900001";

    /**
     * en:code
     */
    public static final String HTTP_RESP_CHECK_CAR_TRANS_TIME = "9210001";

    /**
     * en:code
     */
    public static final String HTTP_RESP_CHECK_CAR_BUSY_TIME = "9210002";

    /**
     * en:code
     */
    public static final String HTTP_RESP_CHECK_CAR_REPLY_TIME = "9210003";

    /**
     * en:code
     */
    public static final String HTTP_RESP_CHECK_CAR_GPSBF_TIME = "9210004";

    /**
     * en:code
     */
    public static final String HTTP_RESP_NOT_LOGIN = "200008";

    /**
     * en:code
     */
    public static final String HTTP_TOAST_ERR_1 = "100558";

    /**
     * en:code
     */
    public static final String HTTP_TOAST_ERR_2 = "100569";


    /**
     * parseErrorCode opens a confirm dialog for HTTP_RESP_NOT_BIND_MOBILE,
     * HTTP_RESP_NOT_BIND_IDCARD and HTTP_RESP_NOT_BIND_DRIVER. Any other non-success code the
     * caller does not take goes to showErrorRemind, unless it is HTTP_RESP_NOT_LOGIN or
     * HTTP_RESP_VERSION_TOO_LOW.
     */
    public static final String HTTP_RESP_NOT_BIND_MOBILE = "200101";
    public static final String HTTP_RESP_NOT_BIND_IDCARD = "200102";
    public static final String HTTP_RESP_NOT_BIND_DRIVER = "200103";
    public static final String HTTP_RESP_NOT_BIND_IDCARD_DRIVER = "200108";//身份证、驾驶证都没有认证

    public static final String DRIVING_LICENSE_NO_THROUGH = "210005";//驾驶证异常，驾驶证审核未通过
    public static final String ID_EXAMINE_NO_THROUGH = "190005";//身份证异常，身份审核未通过
    public static final String RENTER_TO_EXAMINE = "700007";//租客账户已提交审核，请等待1-2个工作日以核审结果为准

    /**
     * parseResp looks only at element 0 of mHttpRespMng for these markers. With "all" first, every
     * non-success body goes to the caller with no error UI. With "share" first, the error UI runs
     * and the caller also gets the body. Any other list is read as the set of resCodes the caller
     * handles itself.
     */
    public static final String Take_By_Caller_Share = "share";//en:the result is take by parent
    public static final String Take_By_Caller_All = "all";//en:the result is take by parent

    private static boolean debugResCode = false;

    /**
     * en:my dialog
     */
    AlertDialog mErrorDlg;

    /**
     * en:the string map key of getRequest Post
     */
    public static final String Req_Http_Key = "Req_Http_Key";

    /**
     * en:json media type
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * en:endpoint
     */
    private final static String endpoint = "http://oss-cn-hangzhou.aliyuncs.com/";

    /**
     * en:the oss bucket parser for web
     */
    OssBucketParser ossBucketParserForWeb;

    /**
     * en:construct
     *
     * @param mainView
     */
    public AutoHttpService(View mainView) {
        // The context comes from the view when one is given. With a null view it stays null, and
        // parseErrorCode then skips its login-expired and version branches, since both test
        // mContext first.
        initAutoHttpService(mainView, (null != mainView ? mainView.getContext() : null));
    }

    /**
     * Lets the caller pass a context apart from the view, for example when mainView is null but
     * dialogs and login checks still need a context.
     */
    public AutoHttpService(View mainView, Context context) {
        initAutoHttpService(mainView, context);
    }

    /**
     * en:get the view
     * @return
     */
    public View getMainView(){
        return this.mainView;
    }


    /**
     * en:init
     *
     * @param mainView
     */
    public void initAutoHttpService(View mainView, Context context) {

        // Calling this again swaps the view, context and public-info object and builds a fresh
        // client. The cache, queues, cancel flag and error-remind settings are set at their
        // declarations, so they carry over.
        this.mainView = mainView;
        this.mContext = context;

        mHttpReqPublicInfo = new HttpReqPublicInfo();

        // A failure in createClient is only printed, so mOkHttpClient keeps its previous value,
        // which is null on the first call. Every request method dereferences it when sending.
        try {
            createClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * en:create client
     */
    private void createClient() throws Exception {
        // The SSL context and OkHttp each get a CustomX509TrustManager, because OkHttp needs the
        // manager next to the socket factory to check chains. Connect, write and read timeouts are
        // each 30 seconds, and host names go through CustomHostnameVerifier.
        TrustManager[] trustAllCerts = new TrustManager[]{new CustomX509TrustManager()};
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustAllCerts, new SecureRandom());
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(sslContext.getSocketFactory(), new CustomX509TrustManager())
                .hostnameVerifier(new CustomHostnameVerifier());
        mOkHttpClient = builder.build();
    }

    /**
     * en:new Req Builder
     *
     * @return
     */
    Request.Builder newBuilder() {
        // Example User-Agent: version 512, SDK "28" and key K give "Galnelio_512:Android_28|K".
        // Build.VERSION.SDK is the SDK level as a string.
        Request.Builder builder = new Request.Builder()
                .header("User-Agent", "Galnelio_" + AtzucheReleaseSwitch.getApplicationConfig().getVersionInt() + ":Android_" + Build.VERSION.SDK + "|" + mHttpReqPublicInfo.getUserAgentKey())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .addHeader("Accept", "application/json;version=3.0;compress=false");

        // Callers add the url and, for requests with a body, post, put or delete. A builder left
        // without a method builds a GET in OkHttp.
        return builder;
    }


    /**
     * en:cancel http
     */
    public void cancelAllReq() {
        // toUserResp, parseErrorCode and toReloadErrorStatus all return early once this flag is
        // true. Requests are still sent, and parseResp still writes successes to the cache. No
        // method here sets the flag back to false, so an instance stays silent after this call.
        mReqCancel = true;
    }


    /**
     * en:get http
     */
    public String getRequest(HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final Map<String, Object> heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {
        //en:create http key
        final HttpCacheKey httpCacheKey = mHttpRespCache.makeHttpKey(httpURL, heRequest);
        // The cache key is made from the url and map as passed, while the sent url is the
        // query-string form from transToGetUrl. l_getRequest then adds the front server if it is
        // absent.
        return l_getRequest(notifyType, transToGetUrl(httpURL, heRequest), httpCacheKey, checkLogin, mHttpRespMng, getRequestCallback);
    }

    /**
     * en:转换成一个get url
     *
     * @param httpURL
     * @param heRequest
     * @return
     */
    private String transToGetUrl(final String httpURL, final Map<String, Object> heRequest) {

        // Appends every map entry as key=value in HashMap iteration order, which is not insertion
        // order. The first pair starts with "?", or with "&" when the url already has a query.
        // Keys are never encoded. Values made only of letters, digits, hyphens and commas go in
        // raw, and the others go through
        // StringUtil.encodingStr. Example: "v1/car?x=1" with {id: "ab-12"} gives
        // "v1/car?x=1&id=ab-12". A null map returns the url unchanged.
        String newHttpURL = httpURL;

        if (null != heRequest) {
            boolean isFirst = true;
            for (Map.Entry<String, Object> entry : heRequest.entrySet()) {
                if (isFirst) {
                    String _size = newHttpURL.contains("?") ? "&" : "?";
                    // A null value skips the pattern test and is appended through string
                    // concatenation, so {id: null} adds "id=null". A value such as "a b" fails the
                    // pattern and is passed to StringUtil.encodingStr.
                    newHttpURL += _size + entry.getKey() + "=" + (null != entry.getValue() && !Pattern.matches("[A-Za-z0-9-,]+", entry.getValue().toString()) ? StringUtil.encodingStr(entry.getValue().toString()) : entry.getValue());
                    isFirst = false;
                } else {
                    newHttpURL += "&" + entry.getKey() + "=" + (null != entry.getValue() && !Pattern.matches("[A-Za-z0-9-,]+", entry.getValue().toString()) ? StringUtil.encodingStr(entry.getValue().toString()) : entry.getValue());
                }
            }


        }
        return newHttpURL;
    }


    /**
     * en:get http
     */
    public String getRequest(HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {
        //en:create http key
        final HttpCacheKey httpCacheKey = mHttpRespCache.makeHttpKey(httpURL, null);
        // The url is used as given for both the cache key, with a null map, and the request, so
        // any query must already be in it.
        return l_getRequest(notifyType, httpURL, httpCacheKey, checkLogin, mHttpRespMng, getRequestCallback);
    }

    /**
     * en:是否是统计字符或json字符串
     *
     * @param targetStr
     * @return
     */
    public boolean isLNJ(CharSequence targetStr) {
        // True only for a non-empty value made of letters, digits, hyphens and commas, or one that
        // looks like a JSON object or array. "ab,c-1" passes, while
        // "a b" and "" do not.
        if (null != targetStr && targetStr.length() > 0) {
            //en:see the plain str
            if (Pattern.matches("[A-Za-z0-9-,]+", targetStr)) {
                return true;
            }

            // Because of this cast, a CharSequence that is not a String throws ClassCastException
            // once it fails the plain pattern, instead of returning false.
            if (getJSONType((String) targetStr)) {
                return true;
            }
        }

        return false;
    }

    /**
     * en:whether the string looks like a json object or array
     *
     * @return
     */
    private boolean getJSONType(String str) {

        if (StringUtil.isNotEmpty(str)) {
            final String str_trim = str.trim();
            // Only the first and last characters of the trimmed text are checked, and the content
            // is never parsed. "[1,2]" and "{not json}" pass, while "{x]" and "{ open" do not.
            if (str_trim.startsWith("{") && str_trim.endsWith("}") || str_trim.startsWith("[") && str_trim.endsWith("]")) {
                return true;
            }
        }

        return false;
    }

    /**
     * en:get, with the anim type
     *
     * @param getRequestCallback
     */
    private String l_getRequest(HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final HttpCacheKey httpCacheKey, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {


        //en:if need login, check it.
        if (checkLogin) {
            // When the login alert is needed, the method returns null before any animation, cache
            // read or callback, so callers read null as not sent.
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }

        // The test uses contains rather than a prefix match. "v1/car" becomes the front-server URL
        // followed by "v1/car", and a full URL that already holds the front-server text anywhere
        // is left as it is.
        String httpURL_safe = httpURL;
        if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
            httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
        }

        //en:the cache callback
        HttpRespCache.HttpRespCacheCallback httpRespCacheCallback = new HttpRespCache.HttpRespCacheCallback() {

            //en:callback
            @Override
            public void onResponse(String strResp) {
                // Cached bodies are parsed with a null cache key and a null animation, so the
                // cache path never writes back to the cache and never touches the loading
                // animation.
                parseResp(null, strResp, mHttpRespMng, getRequestCallback, null);

                //en:the log
                AtLog.w(19, 854, null);
            }
        };

        //en:anim
        HttpReqAnim.emHttpReqAnim emAnim = notifyType;

        //en:cache
        boolean isUsedCache = mHttpRespCache.readCache(httpCacheKey, httpRespCacheCallback);

        //en:the cache is used, only show errors
        if (isUsedCache) {
            // On a cache hit the request is still sent, but only error display remains. Unlike the
            // other methods, the caller's callback stays attached here, so after a cache hit a
            // successful fetch can reach getRequestCallback as well.
            emAnim = HttpReqAnim.emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR;
        }

        //en:the anim
        HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, emAnim, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();

        //en:print the log

        if (AtzucheReleaseSwitch.isShowRespLog()) {
            MyLog.i("resp","getRequest() " + " httpURL = " + httpURL_safe);
        }

        //en:reqID
        String requestId = AppMMkvData.getUserMMKV().getRequestId();
        //en:init
        String _httpURL = mHttpReqPublicInfo.addGetPublicPara(httpURL_safe,requestId);

        //en:the req
        Request request = newBuilder().url(_httpURL).build();

        // The anonymous Callback can capture only effectively final locals, so this copy holds the
        // final url with the public parameters.
        String finalHttpURL_safe = _httpURL;
        // enqueue runs these callbacks on an OkHttp worker thread. parseResp and
        // toReloadErrorStatus post animation and error UI to the main thread, but toUserResp calls
        // getRequestCallback.onResponse on this worker thread, so callers must move their own UI
        // changes.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                e.printStackTrace();
                // Transport failures pass true, so the no-network toast may appear. HTTP error
                // statuses and exceptions in onResponse pass false and only run onErrorResponse
                // and the error animation.
                toReloadErrorStatus(httpReqAnim, getRequestCallback, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body can be read only once, so it is kept in strResp for both logging
                    // and parsing. A non-2xx status skips parseResp entirely, even when the body
                    // carries a resCode.
                    String strResp = response.body().string();

                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        logRespData(finalHttpURL_safe, strResp);
                    }

                    //en:request success
                    if (response.isSuccessful()) {
                        // Only 2xx replies are parsed. A success resCode is then written to the
                        // cache under httpCacheKey, which the next readCache for the same key can
                        // serve.
                        parseResp(httpCacheKey, strResp, mHttpRespMng, getRequestCallback, httpReqAnim);
                    } else {
                        toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                }
            }

        });

        // The id is returned at once, before the reply arrives. A null return means the login
        // check stopped the call.
        return requestId;

    }


    /**
     * en:get, no thread
     *
     * @param getRequestCallback
     */
    public String getRequestNoThread(HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final HashMap<String, Object> heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {

        // Here the cache key is made from the url after the front server is added, whereas
        // getRequest makes it from the url as passed. The two methods therefore give makeHttpKey
        // different strings for the same relative path.
        String httpURL_safe = httpURL;
        if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
            httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
        }

        //en:create http key
        final HttpCacheKey httpCacheKey = mHttpRespCache.makeHttpKey(httpURL_safe, heRequest);

        // cacheRespCallback keeps the caller's callback for the cache path, because
        // getRequestCallback is set to null below on a hit.
        final HttpReqCallback cacheRespCallback = getRequestCallback;

        //en:the cache callback
        HttpRespCache.HttpRespCacheCallback httpRespCacheCallback = new HttpRespCache.HttpRespCacheCallback() {

            //en:callback
            @Override
            public void onResponse(String strResp) {
                parseResp(null, strResp, mHttpRespMng, cacheRespCallback, null);
                //en:the log
                AtLog.w(19, 854, null);
            }
        };

        //en:cache
        boolean isUsedCache = mHttpRespCache.readCache(httpCacheKey, httpRespCacheCallback);

        //en:the cache answered the caller already
        if (isUsedCache) {
            // With the callback cleared, the network reply still refreshes the cache through
            // parseResp and drives the animation, but neither its body nor its errors reach the
            // caller.
            getRequestCallback = null;
        }

        //en:make the url
        String _httpURL = transToGetUrl(httpURL_safe, heRequest);

        //en:if need login, check it.
        if (checkLogin) {
            // The login check comes after the cache read here, so a cached body can reach the
            // caller even when the method then returns null for missing login.
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }

        //en:the anim
        HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();

        //en:print the log
        if (AtzucheReleaseSwitch.isShowRespLog()) {
            MyLog.i("resp","getRequestNoThread() " + " httpURL = " + _httpURL);
        }

        //en:reqID
        String requestId = AppMMkvData.getUserMMKV().getRequestId();

        _httpURL = mHttpReqPublicInfo.addGetPublicPara(_httpURL,requestId);
        //en:the req
        Request request = newBuilder().url(_httpURL).build();
        try {
            // execute blocks the calling thread until the reply arrives or a 30-second timeout
            // passes. Parsing and the caller's onResponse run on that same thread, and Android
            // forbids network calls on the main thread, so this needs a worker thread.
            Response response = mOkHttpClient.newCall(request).execute();
            String strResp = response.body().string();


            //en:print the log
            if (AtzucheReleaseSwitch.isShowRespLog()) {
                MyLog.i("resp","getRequestNoThread() " + "_httpURL = " + _httpURL);
                logRespData(_httpURL, strResp);
            }



            if (response.isSuccessful()) {
                parseResp(httpCacheKey, strResp, mHttpRespMng, getRequestCallback, httpReqAnim);
            } else {
                toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from execute, from reading the body or from logging passes true and
            // may show the no-network toast, while an unsuccessful status passes false.
            toReloadErrorStatus(httpReqAnim, getRequestCallback, true);
        }

        // A null return means the login check stopped the call; otherwise the response has already
        // been handled when the id comes back.
        return requestId;

    }

    public String getRequestAsSilent(final String httpURL, final HashMap<String, Object> heRequest, HttpReqCallback getRequestCallback) {
        // Sends a GET with no animation and no login check. The management list holds only
        // Take_By_Caller_All, so every resCode body goes to the callback and no error dialog
        // appears. Transport and HTTP failures still call onErrorResponse.
        List<String> mHttpResp = new ArrayList<String>();
        mHttpResp.add(AutoHttpService.Take_By_Caller_All);
        return getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, httpURL, heRequest, false, mHttpResp, getRequestCallback);
    }


    /**
     * en:post
     */
    public String postRequest(HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final Map<String, Object> heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {

        // The POST order is: add the front server, check login, start the animation, fetch a
        // request id, then l_postRequest reads the cache and sends. Unlike l_getRequest, the
        // animation is not downgraded on a cache hit.
        String httpURL_safe = httpURL;
        if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
            httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
        }

        //en:if need login, check it.
        if (checkLogin) {
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }

        //en:the anim
        HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();


        //en:reqID
        String requestId = AppMMkvData.getUserMMKV().getRequestId();

        // The request id fetched here is both added to the public parameters and returned to the
        // caller.
        return l_postRequest(requestId,httpReqAnim, httpURL_safe, heRequest, mHttpRespMng, getRequestCallback);
    }

    /**
     * en:post
     */
    public String l_postRequest(String reqId,final HttpReqAnim httpReqAnim, final String httpURL, final Map<String, Object> heRequest, final List<String> mHttpRespMng, HttpReqCallback httpReqCallback) {

        //en:create http key
        final HttpCacheKey httpCacheKey = mHttpRespCache.makeHttpKey(httpURL, heRequest);

        // cacheRespCallback keeps the caller's callback for the cache path. Unlike the other cache
        // callbacks it also receives httpReqAnim, so a cached body hides the running animation.
        // The key is made before addPostPublicPara gets the same map, so anything it adds stays
        // out of the key.
        final HttpReqCallback cacheRespCallback = httpReqCallback;

        //en:the cache callback
        HttpRespCache.HttpRespCacheCallback httpRespCacheCallback = new HttpRespCache.HttpRespCacheCallback() {

            //en:callback
            @Override
            public void onResponse(String strResp) {
                parseResp(null, strResp, mHttpRespMng, cacheRespCallback, httpReqAnim);
                //en:the log
                AtLog.w(19, 854, null);
            }
        };

        //en:cache
        boolean isUsedCache = mHttpRespCache.readCache(httpCacheKey, httpRespCacheCallback);

        //en:the cache answered the caller already
        if (isUsedCache) {
            // On a hit the network reply only refreshes the cache and the animation; its body and
            // errors do not reach the caller.
            httpReqCallback = null;
        }


        //en:reqId
        mHttpReqPublicInfo.addPostPublicPara(heRequest,reqId);

        //en:make the type
        ObjectMapper objectMapper = new ObjectMapper();
        byte[] bytes = null;
        try {
            // ObjectMapper turns the map, after the public parameters are added, into the JSON
            // body bytes. On failure the error state runs through the possibly cleared callback
            // and null is returned with nothing sent.
            bytes = objectMapper.writeValueAsBytes(heRequest);
        } catch (JsonProcessingException e) {
            e.printStackTrace();

            //en:req error
            toReloadErrorStatus(httpReqAnim, httpReqCallback, false);
            return null;
        }

        //en:print the log
        if (AtzucheReleaseSwitch.isShowRespLog()) {
            MyLog.i("resp","postRequest()-b " + "httpURL = " + httpURL);
            MyLog.e("resp","postRequest()-b " + " map = " + new JSONObject(heRequest).toString());

        }

        // The body carries the JSON media type from MEDIA_TYPE_JSON, in addition to the
        // Content-Type header set in newBuilder.
        RequestBody formBody = RequestBody.create(MEDIA_TYPE_JSON, bytes);
        Request request = newBuilder().url(httpURL).post(formBody).build();

        // httpReqCallback was reassigned above, so the anonymous Callback needs this effectively
        // final copy to capture it.
        HttpReqCallback finalHttpReqCallback = httpReqCallback;

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, finalHttpReqCallback, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String strResp = response.body().string();

                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        logRespData(httpURL, strResp);
                    }


                    if (response.isSuccessful()) {
                        parseResp(httpCacheKey, strResp, mHttpRespMng, finalHttpReqCallback, httpReqAnim);
                    } else {
                        toReloadErrorStatus(httpReqAnim, finalHttpReqCallback, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, finalHttpReqCallback, false);
                }
            }

        });

        // Returns the id the caller supplied, which matches the one placed in the body's public
        // parameters.
        return reqId;
    }

    /**
     * put
     */
    public String putRequest(HttpReqAnim.emHttpReqAnim notifyType, String httpURL, final HashMap<String, Object> heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {

        // PUT follows l_postRequest step for step. The differences are that it checks login before
        // the cache, builds the animation after the cache decision and sends with put.
        String httpURL_safe = httpURL;
        if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
            httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
        }

        //en:if need login, check it.
        if (checkLogin) {
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }


        //en:create http key
        final HttpCacheKey httpCacheKey = mHttpRespCache.makeHttpKey(httpURL_safe, heRequest);

        final HttpReqCallback cacheRespCallback = getRequestCallback;

        //en:the cache callback
        HttpRespCache.HttpRespCacheCallback httpRespCacheCallback = new HttpRespCache.HttpRespCacheCallback() {

            //en:callback
            @Override
            public void onResponse(String strResp) {
                parseResp(null, strResp, mHttpRespMng, cacheRespCallback, null);
                //en:the log
                AtLog.w(19, 854, null);
            }
        };

        //en:cache
        boolean isUsedCache = mHttpRespCache.readCache(httpCacheKey, httpRespCacheCallback);

        //en:the cache answered the caller already
        if (isUsedCache) {
            // The animation below is built with the possibly null callback, so on a cache hit it
            // is tied to no caller callback.
            getRequestCallback = null;
        }

        //en:the anim
        HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();


        String _httpURL = httpURL_safe;

        //en:reqId
        String requestId = AppMMkvData.getUserMMKV().getRequestId();
        // addPostPublicPara gets the caller's map after the cache key was made from it, so the key
        // leaves out whatever is added.
        mHttpReqPublicInfo.addPostPublicPara(heRequest,requestId);

        //en:make the type
        ObjectMapper objectMapper = new ObjectMapper();
        byte[] bytes = null;
        try {
            bytes = objectMapper.writeValueAsBytes(heRequest);
        } catch (JsonProcessingException e) {
            e.printStackTrace();

            //en:req error
            toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
            return null;
        }


        //en:print the log
        if (AtzucheReleaseSwitch.isShowRespLog()) {
            MyLog.i("resp","postRequest()-b " + "_httpURL = " + _httpURL);
            MyLog.e("resp","postRequest()-b " + " map = " + heRequest.toString());
        }


        RequestBody formBody = RequestBody.create(MEDIA_TYPE_JSON, bytes);
        // The url gets no GET public parameters; the request id travels only in the JSON body.
        Request request = newBuilder().url(_httpURL).put(formBody).build();

        HttpReqCallback finalGetRequestCallback = getRequestCallback;
        String finalHttpURL = _httpURL;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, finalGetRequestCallback, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String strResp = response.body().string();

                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        MyLog.i("resp","postRequest()-e " + "_httpURL = " + finalHttpURL);
                    }

                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        logRespData(finalHttpURL, strResp);
                    }


                    if (response.isSuccessful()) {
                        parseResp(httpCacheKey, strResp, mHttpRespMng, finalGetRequestCallback, httpReqAnim);
                    } else {
                        toReloadErrorStatus(httpReqAnim, finalGetRequestCallback, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, finalGetRequestCallback, false);
                }
            }

        });
        return requestId;
    }

    /**
     * delete
     */
    public String deleteRequest(HttpReqAnim.emHttpReqAnim notifyType, String httpURL, final HashMap<String, Object> heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {

        //en:if need login, check it.
        if (checkLogin) {
            // DELETE checks login before adding the front server, then reads the cache and starts
            // the animation as PUT does.
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }

        String httpURL_safe = httpURL;
        if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
            httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
        }

        //en:create http key
        final HttpCacheKey httpCacheKey = mHttpRespCache.makeHttpKey(httpURL_safe, heRequest);

        final HttpReqCallback cacheRespCallback = getRequestCallback;

        //en:the cache callback
        HttpRespCache.HttpRespCacheCallback httpRespCacheCallback = new HttpRespCache.HttpRespCacheCallback() {

            //en:callback
            @Override
            public void onResponse(String strResp) {
                parseResp(null, strResp, mHttpRespMng, cacheRespCallback, null);
                //en:the log
                AtLog.w(19, 854, null);
            }
        };

        //en:cache
        boolean isUsedCache = mHttpRespCache.readCache(httpCacheKey, httpRespCacheCallback);

        //en:the cache answered the caller already
        if (isUsedCache) {
            getRequestCallback = null;
        }


        //en:the anim
        HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();

        //en:reqId
        String requestId = AppMMkvData.getUserMMKV().getRequestId();

        // Both the query string and the JSON body carry the public parameters with the same
        // request id.
        String _httpURL = mHttpReqPublicInfo.addGetPublicPara(httpURL_safe,requestId);
        //en:reqId
        mHttpReqPublicInfo.addPostPublicPara(heRequest,requestId);

        //en:make the type
        ObjectMapper objectMapper = new ObjectMapper();
        byte[] bytes = null;
        try {
            bytes = objectMapper.writeValueAsBytes(heRequest);
        } catch (JsonProcessingException e) {
            e.printStackTrace();

            //en:req error
            toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
            return null;
        }

        //en:print the log
        if (AtzucheReleaseSwitch.isShowRespLog()) {
            MyLog.i("resp","deleteRequest()-b " + "_httpURL = " + httpURL_safe);
            MyLog.e("resp","deleteRequest()-b " + " map = " + heRequest.toString());

        }


        RequestBody formBody = RequestBody.create(MEDIA_TYPE_JSON, bytes);
        // OkHttp's delete with a RequestBody sends the JSON as the body of the DELETE request.
        Request request = newBuilder().url(_httpURL).delete(formBody).build();

        HttpReqCallback finalGetRequestCallback = getRequestCallback;
        String finalHttpURL_safe = httpURL_safe;
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, finalGetRequestCallback, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String strResp = response.body().string();

                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        logRespData(finalHttpURL_safe, strResp);
                    }


                    if (response.isSuccessful()) {
                        parseResp(httpCacheKey, strResp, mHttpRespMng, finalGetRequestCallback, httpReqAnim);
                    } else {
                        toReloadErrorStatus(httpReqAnim, finalGetRequestCallback, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, finalGetRequestCallback, false);
                }
            }

        });


        return requestId;

    }


    /**
     * en:postRequest with pic
     */
    public String postRequestWithPic(HttpReqAnim.emHttpReqAnim notifyType, String httpURL, final String picPath, final HashMap<String, Object> pic_heRequest, final HashMap<String, Object> data_heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {

        //en:safe url
        String httpURL_safe = httpURL;
        // Three chained steps share one animation. First a GET to preUpdatePic, with pic_heRequest
        // as the query, returns bucket data and temporary credentials. Then oss_postPic uploads
        // the file, and its success callback posts the object key as picKey to httpURL through
        // l_postRequest.
        if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
            httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
        }


        //en:check pic
        File picFile = new File(picPath);
        // A missing file returns null before the login check and before any callback, so the
        // caller gets no reply at all.
        if (!picFile.exists()) {
            return null;
        }


        //en:if need login, check it.
        if (checkLogin) {
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }

        //en:the anim
        HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();


        // transToGetUrl appends every pic_heRequest entry, so the control keys the_picName and
        // force_cleanServerName read later are also sent in the query.
        String _req = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "v47/update/preUpdatePic";
        String _httpURL = transToGetUrl(_req, pic_heRequest);

        // The query's request id comes from this call, while the returned id and the later POST
        // use the value fetched into requestId below.
        _httpURL = mHttpReqPublicInfo.addGetPublicPara(_httpURL, AppMMkvData.getUserMMKV().getRequestId());

        //en:get path
        String ossBucketUrl = _httpURL;

        //en:the req
        Request request = newBuilder().url(ossBucketUrl).build();

        //en:reqId
        String requestId = AppMMkvData.getUserMMKV().getRequestId();

        //en:the success callback
        String finalRequestId = requestId;
        // These effectively final copies let the success callback reach the request id and url
        // after this method has returned.
        String finalHttpURL_safe1 = httpURL_safe;
        OssPostFileSucessCb ossPostFileSucessCb = new OssPostFileSucessCb() {
            @Override
            public void onSuccess(PutObjectResult putObjectResult, String ossKeyName) {

                //en:post pic success
                if (null == data_heRequest) {
                    // With no data map, a fresh map holding only picKey is posted. Otherwise
                    // picKey is added to the caller's data_heRequest, replacing any earlier
                    // picKey.
                    HashMap<String, Object> dummy_map = new HashMap<String, Object>();
                    dummy_map.put("picKey", ossKeyName);
                    l_postRequest(finalRequestId,httpReqAnim,finalHttpURL_safe1,dummy_map,mHttpRespMng,getRequestCallback);
                } else {
                    data_heRequest.put("picKey", ossKeyName);
                    l_postRequest(finalRequestId,httpReqAnim,finalHttpURL_safe1, data_heRequest, mHttpRespMng, getRequestCallback);
                }

            }
        };



        //en:get bucket url respond
        HttpReqCallback getOssBucketCb = new HttpReqCallback() {
            @Override
            public void onResponse(String strResp) {
                // This callback is reached through parseResp and toUserResp, so it runs on the
                // OkHttp worker thread and only for bodies parseResp passes on. OssBucketParser
                // then decides success on its own.
                OssBucketParser ossBucketParser = new OssBucketParser(strResp);
                //en:parse
                if (ossBucketParser.isSucessed()) {

                    Object the_name = pic_heRequest.get("the_picName");
                    Object force_cleanServerName = pic_heRequest.get("force_cleanServerName");
                    // A force_cleanServerName whose text is "1" drops the server-supplied picName
                    // before upload, so getOssDir gets no server name. Any other value, or no
                    // value, keeps it.
                    if (null!=force_cleanServerName && force_cleanServerName.toString().equals("1")) {
                        ossBucketParser.picName = null;
                    }


                    // oss_postPic blocks until the upload finishes, so the upload and the POST
                    // after it start on the worker thread that delivered the bucket reply.
                    oss_postPic(picFile, the_name, ossBucketParser, getRequestCallback, ossPostFileSucessCb);


                    //en:parse error
                } else {
                    // A bucket reply that OssBucketParser rejects goes to the caller's onResponse
                    // as the raw body, with no onErrorResponse.
                    getRequestCallback.onResponse(strResp);
                }
            }

            @Override
            public void onErrorResponse() {
                getRequestCallback.onErrorResponse();
            }

            @Override
            public void onReLoadBtnClick() {
                //en:reload
                getRequestCallback.onReLoadBtnClick();
            }
        };

        // The caller's mHttpRespMng applies to the bucket reply too. With Take_By_Caller_All
        // first, even a failing resCode body reaches getOssBucketCb, and its parser then decides.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Failures reach the caller through getOssBucketCb.onErrorResponse, which
                // toReloadErrorStatus calls on the main thread.
                toReloadErrorStatus(httpReqAnim, getOssBucketCb, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final String strResp = response.body().string();

                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        MyLog.i("resp","getRequest() " + "_ossBucketUrl = " + ossBucketUrl);
                        logRespData(finalHttpURL_safe1, strResp);
                    }


                    if (response.isSuccessful()) {
                        // The bucket reply is parsed with a null cache key, so it is never written
                        // to the cache.
                        parseResp(null, strResp, mHttpRespMng, getOssBucketCb, httpReqAnim);
                    } else {
                        toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                }
            }

        });


        return requestId;
    }


    /**
     * en:post pic to oss
     */
    public String postPicToOss(HttpReqAnim.emHttpReqAnim notifyType, final String picPath, final HashMap<String, Object> pic_heRequest, boolean checkLogin, final List<String> mHttpRespMng, final HttpReqCallback getRequestCallback, OssPostFileSucessCb _ossPostFileSucessCb) {


        //en:check pic
        File picFile = new File(picPath);
        // The first two steps match postRequestWithPic, but the caller's _ossPostFileSucessCb
        // receives the upload result and nothing is posted afterwards. A missing file or a needed
        // login returns null with no callback.
        if (!picFile.exists()) {
            return null;
        }


        //en:if need login, check it.
        if (checkLogin) {
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }

        //en:the anim
        HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();


        String _req = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "v47/update/preUpdatePic";
        String _httpURL = transToGetUrl(_req, pic_heRequest);

        _httpURL = mHttpReqPublicInfo.addGetPublicPara(_httpURL, AppMMkvData.getUserMMKV().getRequestId());

        String ossBucketUrl = _httpURL;

        //en:req
        Request request = newBuilder().url(ossBucketUrl).build();

        //en:reqId
        String requestId = AppMMkvData.getUserMMKV().getRequestId();


        //en:get bucket url respond
        HttpReqCallback getOssBucketCb = new HttpReqCallback() {
            @Override
            public void onResponse(String strResp) {
                OssBucketParser ossBucketParser = new OssBucketParser(strResp);

                //en:parse
                if (ossBucketParser.isSucessed()) {

                    // When present, the_picName must be a String, because oss_postPic casts it.
                    Object the_name = pic_heRequest.get("the_picName");

                    Object force_cleanServerName = pic_heRequest.get("force_cleanServerName");
                    if (null!=force_cleanServerName && force_cleanServerName.toString().equals("1")) {
                        ossBucketParser.picName = null;
                    }

                    //en:upload
                    oss_postPic(picFile, the_name, ossBucketParser, getRequestCallback,_ossPostFileSucessCb);
                    //en:parse error
                } else {
                    // A rejected bucket reply reaches the caller only as a raw body through
                    // onResponse, with no error callback.
                    getRequestCallback.onResponse(strResp);
                }
            }

            @Override
            public void onErrorResponse() {
                getRequestCallback.onErrorResponse();
            }

            @Override
            public void onReLoadBtnClick() {
                //en:reload
                getRequestCallback.onReLoadBtnClick();
            }
        };

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, getOssBucketCb, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String strResp = response.body().string();

                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        // The path is logged as empty, so the log line starts with the arrow
                        // separator.
                        logRespData("", strResp);
                    }


                    if (response.isSuccessful()) {
                        parseResp(null, strResp, mHttpRespMng, getOssBucketCb, httpReqAnim);
                    } else {
                        toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                }
            }

        });


        return requestId;
    }


    /**
     * en:post pic for web
     */
    public String postPicForWeb(HttpReqAnim.emHttpReqAnim notifyType, final String picPath, final HashMap<String, Object> pic_heRequest, boolean checkLogin, final List<String> mHttpRespMng, final HttpReqCallback getRequestCallback) {


        //en:the oss bucket parser
        ossBucketParserForWeb = null;
        // A one-element array lets getOssBucketCb store the parser and the success callback read
        // it, since anonymous classes capture only effectively final locals.
        final OssBucketParser[] webParser = new OssBucketParser[1];

        //en:check pic
        final File picFile = new File(picPath);
        // Each call keeps its own parser for the success callback; ossBucketParserForWeb only
        // records the latest one and is cleared by each call.
        if (!picFile.exists()) {
            return null;
        }


        //en:if need login, check it.
        if (checkLogin) {
            if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                return null;
            }
        }

        //en:the anim
        final HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

        //en:anim start
        httpReqAnim.playAnim();


        // Uses the communityArticle upload path instead of preUpdatePic, and on success the caller
        // gets an address string instead of the object key.
        String _req = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + "v52/communityArticle/uploadPic";
        String _httpURL = transToGetUrl(_req, pic_heRequest);

        _httpURL = mHttpReqPublicInfo.addGetPublicPara(_httpURL, AppMMkvData.getUserMMKV().getRequestId());

        //en:the url
        final String ossBucketUrl = _httpURL;

        //en:the req
        Request request = newBuilder().url(ossBucketUrl).build();

        //en:reqId
        String requestId = AppMMkvData.getUserMMKV().getRequestId();

        //en:the success callback
        OssPostFileSucessCb ossPostFileSucessCb = new OssPostFileSucessCb() {
            @Override
            public void onSuccess(PutObjectResult putObjectResult, String ossKeyName) {

                // The address is bucketUrl followed by getOssDir for the local file name, with no
                // rename.
                if (null != webParser[0]) {
                    //en:get the path
                    String reString = webParser[0].getOssDir(picFile.getName(), null);
                    //en:set the callback
                    getRequestCallback.onResponse(webParser[0].bucketUrl + reString);
                    //en:the parse is error.
                } else {
                    getRequestCallback.onResponse(null);
                    getRequestCallback.onErrorResponse();
                }


            }
        };


        //en:get bucket url respond
        HttpReqCallback getOssBucketCb = new HttpReqCallback() {
            @Override
            public void onResponse(String strResp) {
                final OssBucketParser ossBucketParser = new OssBucketParser(strResp);
                // The latest parser is stored both per call and in the shared field, so with two
                // uploads in flight the field holds whichever bucket reply arrived last.
                webParser[0] = ossBucketParser;
                ossBucketParserForWeb = ossBucketParser;
                    //en:parse
                    if (ossBucketParser.isSucessed()) {

                        Object the_name = pic_heRequest.get("the_picName");

                        Object force_cleanServerName = pic_heRequest.get("force_cleanServerName");
                        if (null != force_cleanServerName && force_cleanServerName.toString().equals("1")) {
                            ossBucketParser.picName = null;
                        }

                        //en:upload
                        oss_postPic(picFile, the_name, ossBucketParser, getRequestCallback, ossPostFileSucessCb);
                        //en:parse error
                    } else {
                        // Unlike the other two uploads, a rejected bucket reply here calls
                        // onResponse with the raw body and then onErrorResponse.
                        getRequestCallback.onResponse(strResp);
                        getRequestCallback.onErrorResponse();
                    }


            }

            @Override
            public void onErrorResponse() {
                getRequestCallback.onErrorResponse();
            }

            @Override
            public void onReLoadBtnClick() {
                //en:reload
                getRequestCallback.onReLoadBtnClick();
            }
        };

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, getOssBucketCb, true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String strResp = response.body().string();

                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        logRespData(ossBucketUrl, strResp);
                    }


                    if (response.isSuccessful()) {
                        parseResp(null, strResp, mHttpRespMng, getOssBucketCb, httpReqAnim);
                    } else {
                        toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toReloadErrorStatus(httpReqAnim, getOssBucketCb, false);
                }
            }

        });


        return requestId;
    }

    /**
     * en:the oss interface
     */
    public interface OssPostFileSucessCb {
        /**
         * oss_postPic calls this only after a put returns status 200, on the thread running the
         * upload, with the object key that was written.
         */
        public void onSuccess(PutObjectResult putObjectResult, String ossKeyName);
    }


    /**
     * en:post file.
     */
    public void oss_postPic(File mfile, Object _reName, OssBucketParser ossBucketParser, HttpReqCallback getRequestCallback, OssPostFileSucessCb ossPostFileSucessCb) {

        // _reName must be null or a String; any other type makes the cast throw. When the call
        // comes from a bucket callback, that exception ends in parseResp's catch as an error
        // state.
        String reName = null;
        if (null != _reName) {
            reName = (String) _reName;
        }

        MyLog.i("oss", "reName=" + reName);
        // getOssDir turns the local file name and optional rename into the object key. That key is
        // both the put target and the value given to onSuccess.
        String ossDir = ossBucketParser.getOssDir(mfile.getName(), reName);


        byte[] imageData = null;
        // Files whose absolute path ends in ".pdf" are read as raw bytes. Others are compressed by
        // CompressImg, falling back to raw bytes if compression throws. The suffix test is
        // case-sensitive, so "scan.PDF" goes through the compressor.
        if (mfile.getAbsolutePath().endsWith(".pdf")) {
            imageData = AutoFileUtils.fileToByteArray(mfile.getAbsolutePath());
        } else {
            try {
                imageData = CompressImg.bitmapCompressToBytes(mfile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                imageData = AutoFileUtils.fileToByteArray(mfile.getAbsolutePath());
            }
        }
        PutObjectRequest putRequest = new PutObjectRequest(ossBucketParser.bucket, ossDir, imageData);

        // The progress callback is empty: it receives bytes sent and total, but nothing is
        // reported.
        putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
            }
        });

        // Each upload gets 60000 ms connection and socket timeouts, up to 5 concurrent requests
        // and 2 retries on error.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(60000);
        conf.setSocketTimeout(60000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);


        // The configured endpoint is used when the config returns one; the endpoint constant is
        // used only when it returns null.
        String ossEndpoint = AtzucheReleaseSwitch.getApplicationConfig().getOssEndpoint();
        // A new client is built for each upload, and AutoSTSGetter supplies its credentials from
        // the key fields of the bucket reply.
        OSS oss = new OSSClient(GalnelioApplication.getAppContext(), ossEndpoint != null ? ossEndpoint : endpoint,
                new AutoSTSGetter(ossBucketParser), conf);


        try {
            // putObject is the SDK's blocking call. Only status 200 counts as success. Any other
            // status or exception calls onErrorResponse directly on this thread, without the
            // main-thread post or error animation used elsewhere.
            PutObjectResult putObjectResult = oss.putObject(putRequest);
            if (putObjectResult.getStatusCode() == 200) {
                ossPostFileSucessCb.onSuccess(putObjectResult, ossDir);
            } else {
                MyLog.i("oss", "oss, putObjectResult.getStatusCode() = " + putObjectResult.getStatusCode());
                getRequestCallback.onErrorResponse();
            }
        } catch (ClientException e) {
            e.printStackTrace();
            getRequestCallback.onErrorResponse();
        } catch (ServiceException e) {
            e.printStackTrace();
            getRequestCallback.onErrorResponse();
        } catch (Exception e) {
            e.printStackTrace();
            getRequestCallback.onErrorResponse();
        }
    }


    /**
     * Every check is handed to the first X509TrustManager from the platform's default
     * TrustManagerFactory. If none is found, both checks throw CertificateException and no issuers
     * are reported.
     */
    static class CustomX509TrustManager implements X509TrustManager {

        //en:the platform trust manager every check is handed to
        private final X509TrustManager defaultTrustManager;

        /**
         * The lookup runs once per instance. createClient makes two instances, one for the SSL
         * context and one for OkHttp.
         */
        CustomX509TrustManager() {
            X509TrustManager found = null;
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initializing with a null KeyStore makes the factory load the platform's default
                // trust store.
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        found = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            defaultTrustManager = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (null == defaultTrustManager) {
                throw new CertificateException("no default trust manager");
            }
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            if (null == defaultTrustManager) {
                throw new CertificateException("no default trust manager");
            }
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null != defaultTrustManager ? defaultTrustManager.getAcceptedIssuers() : new X509Certificate[0];
        }
    }

    static class CustomHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Host names are checked by the default verifier of HttpsURLConnection.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * As an inner class it could reach the enclosing service, but it only reads the parser it is
     * given. The OSS client asks it for credentials when it needs them.
     */
    public class AutoSTSGetter extends OSSFederationCredentialProvider {

        OssBucketParser ossBucketParser = null;

        public AutoSTSGetter(OssBucketParser ossBucketParser) {
            super();
            this.ossBucketParser = ossBucketParser;
        }


        @Override
        public OSSFederationToken getFederationToken() {
            // expire is text parsed to an int and widened to long. Each call builds a new token
            // from the same parser fields, so the credentials stay the same for the life of one
            // client.
            long expire = StringUtil.parseToInt(ossBucketParser.expire);
            OSSFederationToken ossFederationToken = new OSSFederationToken(ossBucketParser.accessKeyId, ossBucketParser.accessKeySecret, ossBucketParser.accessToken, expire);
            return ossFederationToken;
        }

    }

    /**
     * en:post,simple
     */
    public String postRequestAsSilent(final String httpURL, final HashMap<String, Object> heRequest, HttpReqCallback getRequestCallback) {
        // Same silent setup as getRequestAsSilent, for POST: no animation, no login check, and
        // every resCode body goes to the callback.
        List<String> mHttpResp = new ArrayList<String>();
        mHttpResp.add(AutoHttpService.Take_By_Caller_All);
        return postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, httpURL, heRequest, false, mHttpResp, getRequestCallback);
    }

    /**
     * en:post, add into the queue
     */
    public String postRequestAsQueue(HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final HashMap<String, Object> heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {
        // Both queue entry points return null, not an id, when the call only replaced waiting
        // parameters or the login check stopped it.
        return mAutoHttpQueuePostReq.l_postRequestAsQueue(notifyType, httpURL, heRequest, checkLogin, mHttpRespMng, getRequestCallback);
    }

    public String getRequestAsQueue(HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final HashMap<String, Object> heRequest, boolean checkLogin, final List<String> mHttpRespMng, HttpReqCallback getRequestCallback) {
        return mAutoHttpQueueGetReq.l_getRequestAsQueue(notifyType, httpURL, heRequest, checkLogin, mHttpRespMng, getRequestCallback);
    }

    /**
     * en:post queue; while a request to a url is running, only the latest waiting params are kept
     */
    public class AutoHttpQueuePostReq {
        /**
         * The map is keyed by the full url, front server included, and an entry exists while a
         * request for that url is in flight. preReqSendStatus 0 means in flight, 1 means its
         * waiting parameters are being sent, and waitMap holds the newest parameters received
         * meanwhile. Example: A {p:1} is sent; B {p:2} and then C {p:3} arrive before A returns
         * and only set waitMap, ending at {p:3}. A succeeds, its body is dropped and {p:3} is
         * sent.
         */
        private Map<String, stPostReq> mPostReqQueue = new HashMap<String, stPostReq>();
        /**
         * String literals are interned, so this lock is one object shared by the post queues of
         * every AutoHttpService instance, while each instance has its own map.
         */
        final String REQ_QUEUE_LOCK = "mPostReqQueueLock";

        class stPostReq {
            int preReqSendStatus;
            HashMap<String, Object> waitMap = null;

            public stPostReq(int preReqSt) {
                preReqSendStatus = preReqSt;
            }
        }

        public String l_postRequestAsQueue(final HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final HashMap<String, Object> waitMap, boolean checkLogin, final List<String> mHttpRespMng, final HttpReqCallback getRequestCallback) {

            String httpURL_safe = httpURL;
            if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
                httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
            }


            // The whole check-and-send runs under the lock, and the nested blocks re-enter the
            // same monitor, which Java allows. The follow-up send from onResponse takes the lock
            // on the OkHttp worker thread.
            synchronized (REQ_QUEUE_LOCK) {
                stPostReq stPostReq = null;


                synchronized (REQ_QUEUE_LOCK) {
                    stPostReq = mPostReqQueue.get(httpURL_safe);
                }

                // A new request starts when there is no entry, or when the entry has status 1
                // because this is the follow-up send. A status-0 entry means a request is in
                // flight, so only waitMap is replaced.
                if (null == stPostReq || stPostReq.preReqSendStatus == 1) {
                    //en:if need login, check it.
                    if (checkLogin) {
                        if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                            return null;
                        }
                    }


                    //en:ct the status
                    synchronized (REQ_QUEUE_LOCK) {
                        // The fresh entry replaces any status-1 entry, which also clears its
                        // waitMap before the follow-up is sent.
                        stPostReq st = new stPostReq(0);
                        mPostReqQueue.put(httpURL_safe, st);
                    }


                    //en:the anim
                    final HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

                    //en:anim start
                    httpReqAnim.playAnim();


                    String _httpURL = httpURL_safe;


                    //en:the req id
                    String requestId = AppMMkvData.getUserMMKV().getRequestId();

                    // addPostPublicPara gets the caller's map, and a queued follow-up reuses that
                    // same map object.
                    mHttpReqPublicInfo.addPostPublicPara(waitMap,requestId);

                    //en:ct the type
                    ObjectMapper objectMapper = new ObjectMapper();
                    byte[] bytes = null;
                    try {
                        bytes = objectMapper.writeValueAsBytes(waitMap);
                    } catch (Exception e) {
                        e.printStackTrace();

                        //en:req error
                        toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                        // A serialization failure removes the entry, so the next call for the url
                        // starts a new request.
                        synchronized (REQ_QUEUE_LOCK) {
                            mPostReqQueue.remove(httpURL_safe);
                        }
                        return null;
                    }


                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        MyLog.i("resp","l_postRequestAsQueue()-b " + "httpURL = " + _httpURL);
                        MyLog.e("resp","l_postRequestAsQueue()-b " + " map = " + new JSONObject(waitMap).toString());


                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("reqParm",waitMap);
                            MyLog.e("resp","l_postRequestAsQueue()-b " + " fromart : " + jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    //en:ct the req
                    RequestBody formBody = RequestBody.create(MEDIA_TYPE_JSON, bytes);
                    Request request = newBuilder().url(_httpURL).post(formBody).build();

                    // _url is the full url and equals the map key. Passing it back into
                    // l_postRequestAsQueue leaves it unchanged, because it already contains the
                    // front-server URL.
                    final String _url = _httpURL;

                    mOkHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            e.printStackTrace();

                            //en:req this req
                            final stPostReq stPostReq;


                            //en:get the status
                            synchronized (REQ_QUEUE_LOCK) {
                                // A transport failure removes the entry, and any waiting
                                // parameters are dropped with it.
                                stPostReq = mPostReqQueue.get(_url);
                            }

                            //en:could be dealt
                            if (null != stPostReq) {
                                synchronized (REQ_QUEUE_LOCK) {
                                    mPostReqQueue.remove(_url);
                                }
                            }


                            toReloadErrorStatus(httpReqAnim, getRequestCallback, true);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                String strResp = response.body().string();

                                final stPostReq stPostReq;
                                //en:get the status
                                synchronized (REQ_QUEUE_LOCK) {
                                    stPostReq = mPostReqQueue.get(_url);
                                }

                                //en:logging
                                if (AtzucheReleaseSwitch.isShowRespLog()) {
                                    logRespData(_url, strResp);
                                }

                                // On success with waiting parameters, this reply is not parsed and
                                // the caller's callback is not called for it, so only the last
                                // request in a run reaches parseResp. Without waiting parameters,
                                // the entry is removed before parsing.
                                if (response.isSuccessful()) {

                                    //en:check next req
                                    if (null != stPostReq && null != stPostReq.waitMap) {
                                        //en:set tag
                                        stPostReq.preReqSendStatus = 1;

                                        //en:post next request
                                        l_postRequestAsQueue(notifyType, _url, stPostReq.waitMap, checkLogin, mHttpRespMng, getRequestCallback);

                                    } else {
                                        //en:remove from queue
                                        if (null != stPostReq) {
                                            // Removing the entry before parseResp lets a call made
                                            // from inside the caller's onResponse start a new
                                            // request instead of queueing.
                                            synchronized (REQ_QUEUE_LOCK) {
                                                mPostReqQueue.remove(_url);
                                            }
                                        }

                                        //en:then call the user cb
                                        parseResp(null, strResp, mHttpRespMng, getRequestCallback, httpReqAnim);
                                    }


                                } else {

                                    //en:remove from queue
                                    if (null != stPostReq) {
                                        // An unsuccessful status also removes the entry and drops
                                        // the waiting parameters.
                                        synchronized (REQ_QUEUE_LOCK) {
                                            mPostReqQueue.remove(_url);
                                        }
                                    }


                                    toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                                }
                            } catch (Exception e) {
                                toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                            }

                        }

                    });

                    // Returns the id of the request just sent. The id returned by a follow-up send
                    // inside onResponse is discarded.
                    return requestId;

                } else {
                    //en:update next
                    stPostReq.waitMap = waitMap;
                }
            }

            // Reached only when the parameters were queued; nothing was sent.
            return null;
        }

    }


    /**
     * en:get queue; while a request to a key is running, only the latest waiting params are kept
     */
    public class AutoHttpQueueGetReq {
        /**
         * Works like the post queue, but the key is the String value of Req_Http_Key in the
         * parameters when present, else the full url. Different urls can therefore share one key,
         * and one url can be queued under several keys.
         */
        private Map<String, stGetReq> mGetReqQueue = new HashMap<String, stGetReq>();
        final String REQ_QUEUE_LOCK = "mGetReqQueueLock";

        class stGetReq {
            int preReqSendStatus;
            HashMap<String, Object> waitMap = null;

            public stGetReq(int preReqSt) {
                preReqSendStatus = preReqSt;
            }
        }


        public String l_getRequestAsQueue(final HttpReqAnim.emHttpReqAnim notifyType, final String httpURL, final HashMap<String, Object> waitMap_useful, boolean checkLogin, final List<String> mHttpRespMng, final HttpReqCallback getRequestCallback) {

            String httpURL_safe = httpURL;
            if (!httpURL_safe.contains(AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL())) {
                httpURL_safe = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL() + httpURL_safe;
            }

            synchronized (REQ_QUEUE_LOCK) {
                //en:queue key, the Req_Http_Key param or the url
                final String queue_key;
                // waitMap_useful must not be null, and a Req_Http_Key value that is not a String
                // makes the cast throw. The key stays in the map, so transToGetUrl also sends it
                // as a query parameter.
                if (null != waitMap_useful.get(Req_Http_Key)) {
                    queue_key = (String) waitMap_useful.get(Req_Http_Key);
                } else {
                    queue_key = httpURL_safe;
                }
                stGetReq stGetReq = null;


                synchronized (REQ_QUEUE_LOCK) {
                    stGetReq = mGetReqQueue.get(queue_key);
                }

                // Same rule as the post queue: no entry or status 1 sends now, while status 0 only
                // stores these parameters as the next ones.
                if (null == stGetReq || stGetReq.preReqSendStatus == 1) {
                    //en:if need login, check it.
                    if (checkLogin) {
                        if (LoginChecker.isNeedShowLoginAlter(mContext)) {
                            return null;
                        }
                    }


                    //en:ct the status
                    synchronized (REQ_QUEUE_LOCK) {
                        stGetReq st = new stGetReq(0);
                        mGetReqQueue.put(queue_key, st);
                    }


                    //en:the anim
                    final HttpReqAnim httpReqAnim = new HttpReqAnim(mainView, notifyType, getRequestCallback);

                    //en:anim start
                    httpReqAnim.playAnim();


                    // The parameters become the query string, and then the public parameters with
                    // the request id are added.
                    String _httpURL = transToGetUrl(httpURL_safe, waitMap_useful);


                    //en:the req id

                    String requestId = AppMMkvData.getUserMMKV().getRequestId();

                    _httpURL = mHttpReqPublicInfo.addGetPublicPara(_httpURL,requestId);


                    Request request = newBuilder().url(_httpURL).build();


                    //en:print the log
                    if (AtzucheReleaseSwitch.isShowRespLog()) {
                        MyLog.i("resp","getRequest()  _httpURL2 = " + _httpURL);
                    }


                    // _url includes the query and public parameters and is used only for logging.
                    // The queue key is captured separately as queue_key.
                    final String _url = _httpURL;
                    mOkHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                            e.printStackTrace();

                            //en:req this req
                            final stGetReq stGetReq;


                            //en:get the status
                            synchronized (REQ_QUEUE_LOCK) {
                                stGetReq = mGetReqQueue.get(queue_key);
                            }

                            //en:could be dealt
                            if (null != stGetReq) {
                                synchronized (REQ_QUEUE_LOCK) {
                                    mGetReqQueue.remove(queue_key);
                                }
                            }

                            toReloadErrorStatus(httpReqAnim, getRequestCallback, true);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                String strResp = response.body().string();

                                final stGetReq stGetReq;

                                //en:get the status
                                synchronized (REQ_QUEUE_LOCK) {
                                    stGetReq = mGetReqQueue.get(queue_key);
                                }


                                //en:print the log
                                if (AtzucheReleaseSwitch.isShowRespLog()) {
                                    logRespData(_url, strResp);
                                }


                                // The follow-up call passes the original httpURL and the waiting
                                // map, so its key is worked out again from that map's
                                // Req_Http_Key.
                                if (response.isSuccessful()) {

                                    //en:get the next req
                                    if (null != stGetReq && null != stGetReq.waitMap) {
                                        //en:set
                                        stGetReq.preReqSendStatus = 1;

                                        //en:post the next req
                                        l_getRequestAsQueue(notifyType, httpURL, stGetReq.waitMap, checkLogin, mHttpRespMng, getRequestCallback);
                                    } else {
                                        //en:remove from the queue
                                        if (null != stGetReq) {
                                            synchronized (REQ_QUEUE_LOCK) {
                                                mGetReqQueue.remove(queue_key);
                                            }
                                        }
                                        //en:call the user
                                        parseResp(null, strResp, mHttpRespMng, getRequestCallback, httpReqAnim);
                                    }


                                } else {

                                    //en:remove from queue
                                    if (null != stGetReq) {
                                        synchronized (REQ_QUEUE_LOCK) {
                                            mGetReqQueue.remove(queue_key);
                                        }
                                    }


                                    toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                                }
                            } catch (Exception e) {
                                toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                            }

                        }

                    });

                    // The id of a follow-up send made inside onResponse is discarded; only this
                    // first return reaches the caller.
                    return requestId;


                } else {
                    //en:put next
                    stGetReq.waitMap = waitMap_useful;
                }
            }

            return null;
        }
    }


    /**
     * Each service creates its own queue objects, so each instance has its own maps of in-flight
     * keys.
     */
    AutoHttpQueuePostReq mAutoHttpQueuePostReq = new AutoHttpQueuePostReq();
    AutoHttpQueueGetReq mAutoHttpQueueGetReq = new AutoHttpQueueGetReq();



    /**
     * en:parse the user resp status,
     *
     * @param httpCacheKey
     * @param strResp
     * @param mHttpRespMng
     * @param getRequestCallback
     * @param httpReqAnim
     */
    private void parseResp(final HttpCacheKey httpCacheKey, String strResp, final List<String> mHttpRespMng, final HttpReqCallback getRequestCallback, final HttpReqAnim httpReqAnim) {

        // An empty body goes straight to the error state. Otherwise resCode decides: success
        // writes the cache and reaches the caller. A list starting with Take_By_Caller_All, or
        // containing the code, passes the body to the caller only. A list starting with
        // Take_By_Caller_Share shows the error UI and passes the body, and anything else shows
        // only the error UI. Example: with ["100569"], code "100569" goes to the caller, and code
        // "200008" runs the login flow.
        if (StringUtil.isEmpty(strResp)) {
            toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
        } else {

            try {
                // A body that is a JSON array or a plain value makes the cast throw, and a missing
                // resCode or resMsg makes getString throw. The catch turns both into the error
                // state, so even a success code without resMsg fails.
                JSONObject object = (JSONObject) new JSONTokener(strResp).nextValue();

                String resCode = object.getString("resCode");

                String resMsg = object.getString("resMsg");

                // Only element 0 is compared with the two markers, so ["x", "all"] does not take
                // every code and is read as a list of codes.
                if (StringUtil.isNotEmpty(resCode)) {

                    //en:if success
                    if (resCode.equals(HTTP_RESP_SUCESS_CODE)) {
                        //en:the cache
                        mHttpRespCache.writeCache(httpCacheKey, strResp);

                        //en:resp
                        toUserResp(strResp, getRequestCallback, httpReqAnim);
                        //en:can be represented by the client
                    } else if (null != mHttpRespMng && mHttpRespMng.size() > 0 && (mHttpRespMng.get(0).equals(AutoHttpService.Take_By_Caller_All) || mHttpRespMng.contains(resCode))) {
                        //en:resp
                        toUserResp(strResp, getRequestCallback, httpReqAnim);

                    } else if (null != mHttpRespMng && mHttpRespMng.size() > 0 && (mHttpRespMng.get(0).equals(AutoHttpService.Take_By_Caller_Share))) {
                        //en:check the status
                        parseErrorCode(resCode, resMsg, httpReqAnim);

                        //en:resp
                        toUserResp(strResp, getRequestCallback, httpReqAnim);

                        //en:ob the fail.
                    } else {
                        //en:check the status
                        parseErrorCode(resCode, resMsg, httpReqAnim);
                    }
                } else {
                    toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
                }


            } catch (Exception e) {
                // The try also wraps toUserResp, so an exception thrown by the caller's onResponse
                // lands here and is followed by onErrorResponse on the main thread.
                e.printStackTrace();
                toReloadErrorStatus(httpReqAnim, getRequestCallback, false);
            }

        }
    }


    /**
     * en:resp the client
     *
     * @param strResp
     * @param getRequestCallback
     * @param httpReqAnim
     */
    private void toUserResp(final String strResp, final HttpReqCallback getRequestCallback, final HttpReqAnim httpReqAnim) {
        //en:cancel
        if (!mReqCancel) {

            //en:ui thread
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != httpReqAnim) {
                        //en:dismiss
                        httpReqAnim.hideAnim();
                    }
                }
            });

            // The animation is hidden by a main-thread post, but the callback runs at once on the
            // current thread, which is an OkHttp worker for enqueued requests. The hide may
            // therefore run after the callback returns.
            if (null != getRequestCallback) {
                getRequestCallback.onResponse(strResp);
            }
        }
    }


    /**
     * en:handle an error result code on the ui thread
     *
     * @param resCode
     */
    public void parseErrorCode(final String resCode, final String resMsg, final HttpReqAnim httpReqAnim) {

        //en:need not show the errmsg
        if (!mReqCancel) {
            //en:run in main thread now.
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {


                    // A context that is not an Activity makes the cast throw. The exception is
                    // caught and activity stays null, so the three verification dialogs are
                    // skipped while the login, update and default branches still run.
                    Activity activity = null;
                    try {
                        activity = (Activity) mContext;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //en:login out
                    if (resCode.equals(HTTP_RESP_NOT_LOGIN)) {
                        // The login is marked expired before the reminder is shown, and only when
                        // a context exists.
                        if (null != mContext) {
                            LoginChecker.setLoginExpired(mContext);
                            //en:the login dlg
                            LoginChecker.showLoginRemindDlg(mContext, true);
                        }
                        //en:app update
                    } else if (resCode.equals(HTTP_RESP_VERSION_TOO_LOW)) {
                        if (null != mContext) {
                            // The update widget is given this service so it can make its own
                            // request.
                            ApkUpdateWidget apkUpdateWidget = new ApkUpdateWidget(mContext);
                            apkUpdateWidget.requestAppUpdateInfo(AutoHttpService.this);
                        }
                        //en:mobile not bound
                    } else if (resCode.equals(HTTP_RESP_NOT_BIND_MOBILE)) {

                        // Each verification dialog needs both an Activity and a non-empty stored
                        // wx_openid. Otherwise nothing at all is shown for these codes, not even
                        // the default error remind.
                        if (null != activity && StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid"))) {
                            final Activity finalActivity = activity;

                            V460DialogTool.showDialog(
                                    activity,
                                    new V460DialogTool.stTitleMsgData(null, null, resMsg),
                                    null,
                                    new V460DialogTool.stTwoBtnData("确认", "取消", V460DialogTool.emBtnOrientation.HORIZONTAL),
                                    new V460DialogTool.DialogOptCb() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onBack() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            // The stored value is read again when the button is
                                            // pressed. If it was cleared while the dialog was
                                            // open, confirming does nothing.
                                            if (StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid")))
                                                BindmobileActivity.startThisAct(finalActivity, SPHelp.getInstance().getStringValue("wx_openid"), "1", false);
                                        }
                                    }
                            );
                        }

                        //未绑定身份证
                    } else if (resCode.equals(HTTP_RESP_NOT_BIND_IDCARD)) {

                        if (null != activity && StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid"))) {
                            final Activity finalActivity = activity;
                            V460DialogTool.showDialog(
                                    activity,
                                    new V460DialogTool.stTitleMsgData(null, null, resMsg),
                                    null,
                                    new V460DialogTool.stTwoBtnData("确认", "取消", V460DialogTool.emBtnOrientation.HORIZONTAL),
                                    new V460DialogTool.DialogOptCb() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onBack() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            if (StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid")))
                                                IDCardVerifActivity.startThisAct(finalActivity, "1");
                                        }
                                    }
                            );
                        }

                        //未绑定驾驶证
                    } else if (resCode.equals(HTTP_RESP_NOT_BIND_DRIVER)) {

                        if (null != activity && StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid"))) {
                            final Activity finalActivity = activity;
                            V460DialogTool.showDialog(
                                    activity,
                                    new V460DialogTool.stTitleMsgData(null, null, resMsg),
                                    null,
                                    new V460DialogTool.stTwoBtnData("确认", "取消", V460DialogTool.emBtnOrientation.HORIZONTAL),
                                    new V460DialogTool.DialogOptCb() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onBack() {

                                        }

                                        @Override
                                        public void onConfirm() {
                                            if (StringUtil.isNotEmpty(SPHelp.getInstance().getStringValue("wx_openid")))
                                                DriverVerifActivity.startThisAct(finalActivity, "1");
                                        }
                                    }
                            );
                        }
                    } else {
                        // Every other code goes to showErrorRemind with the server's resMsg.
                        showErrorRemind(resCode, resMsg);
                    }


                    // The error animation is shown after every branch, the dialog branches
                    // included.
                    if (null != httpReqAnim) {
                        httpReqAnim.showErrorAnim();
                    }
                }

            });
        }
    }

    /**
     * en:default error
     */
    public void setErrorRemindDefault() {
        //en:the text
        mNoNetTxt = "";
        //en:the toaster
        mIsToastMode = false;
        //en:the time
        mToastSecond = 3000;
    }

    /**
     * en:error remind in toast mode with the no-network text
     */
    public void setErrorRemindForFHR() {
        //en:the text
        mNoNetTxt = "网络不给力，请稍后再试试吧";
        //en:the toast
        mIsToastMode = true;
        //en:set the second
        mToastSecond = 3000;
    }

    /**
     * en:set the error remind
     *
     * @param _mIsToastMode
     * @param _mNoNetTxt
     * @param _mToastSecond
     */
    public void setErrorRemind(boolean _mIsToastMode, String _mNoNetTxt, int _mToastSecond) {
        //en:text
        mNoNetTxt = _mNoNetTxt;
        //en:mode
        mIsToastMode = _mIsToastMode;
        //en:second
        mToastSecond = _mToastSecond * 1000;
    }

    //en:the error text
    String mNoNetTxt = null;
    //en:show errors as toast
    boolean mIsToastMode = false;
    //en:the shown time
    int mToastSecond = -1;

    /**
     * Chooses between dialog and toast from mIsToastMode, which starts false and is changed only
     * by the three setErrorRemind methods. setErrorRemind takes seconds and stores milliseconds,
     * so 2 becomes 2000, while setErrorRemindDefault and setErrorRemindForFHR store 3000 directly.
     * Before any setter runs, mToastSecond is -1 and mNoNetTxt is null.
     */
    private void showErrorRemind(String resCode, String resMsg) {


        // The two HTTP_TOAST_ERR codes always use a toast, even in dialog mode. Every other code
        // uses a dialog unless toast mode is on.
        if (!mIsToastMode && !resCode.equals(AutoHttpService.HTTP_TOAST_ERR_1)
                && !resCode.equals(AutoHttpService.HTTP_TOAST_ERR_2)) {
            //en:text is show by dialog
            showErrorRemind_dlg(resMsg);
        } else {
            //en:text is in toaster now.
            showErrorRemind_toast(resMsg);
        }
    }

    /**
     * en:text is in toaster
     *
     * @param resMsg
     */
    private void showErrorRemind_toast(String resMsg) {
        // mToastSecond is passed as the duration and is already in milliseconds.
        ToastUtil.showShort(resMsg, mToastSecond);
    }

    /**
     * en:text is in dialog
     *
     * @param resMsg
     */
    private void showErrorRemind_dlg(String resMsg) {
        try {
            // Only one error dialog is kept. A showing one is dismissed before the new one is
            // created, so the newest message replaces the older.
            if (null != mErrorDlg && mErrorDlg.isShowing()) {
                mErrorDlg.dismiss();
            }

            // Any exception while building or showing the dialog, such as one from a null or
            // unsuitable context, is caught by the empty catch, and no error is shown.
            mErrorDlg = new AlertDialog.Builder(mContext, R.style.myCusstomDialog).create();

            V460DialogTool.stTitleMsgData stTitleMsgData = new V460DialogTool.stTitleMsgData(null, null, resMsg);

            V460DialogTool.stTwoBtnData stBtnData_signle = new V460DialogTool.stTwoBtnData("确定", null);

            // The single button style follows owner mode: blue when the user is in owner mode,
            // green otherwise.
            if (AppMMkvData.getUserMMKV().isOwnerMode()) {
                stBtnData_signle.setBuleMode();
            } else {
                stBtnData_signle.setGreenMode();
            }


            V460DialogTool.showDialog(mContext, mErrorDlg, stTitleMsgData, null, stBtnData_signle, new V460DialogTool.DialogOptCb() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onBack() {

                }

                @Override
                public void onConfirm() {

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * en:to the req error state
     *
     * @param httpReqAnim
     */
    private void toReloadErrorStatus(final HttpReqAnim httpReqAnim, final HttpReqCallback errorCallback, final boolean isShowErrorTxt) {

        //en:skip when the reqs are cancelled
        if (!mReqCancel) {


            //en:switch ui
            HandlerUtils.runOnUiThread(new Runnable() {
                // On the main thread, the caller's onErrorResponse runs first, then the error
                // animation, then possibly the no-network toast.
                @Override
                public void run() {
                    if (null != errorCallback) {
                        //en:notify the error
                        errorCallback.onErrorResponse();
                    }

                    //en:error anim
                    if (null != httpReqAnim) {
                        httpReqAnim.showErrorAnim();

                        // The toast needs all three: the transport-failure flag, an animation
                        // other than HRA_NONE, and a non-empty mNoNetTxt. A silent request with
                        // HRA_NONE never shows it, and the empty text set by setErrorRemindDefault
                        // turns it off.
                        if (isShowErrorTxt && HttpReqAnim.emHttpReqAnim.HRA_NONE != httpReqAnim.getAnimType() && StringUtil.isNotEmpty(mNoNetTxt)) {
                            ToastUtil.showShort(mNoNetTxt, mToastSecond);
                        }
                    }
                }
            });


        }
    }


    /**
     * log the data
     */
    public static void  logRespData(String pathUrl, String strResp) {

        //en:log the data
        String logStr = pathUrl + " ====> " + strResp;

        //en:log in chunks of 3000 chars
        int logEndIndex = 0;
        // Splits the line into 3000-character chunks. Example: a 7000-character line is logged as
        // [0 - 3k], [3000 - 3k] and [6000 - 3k], the last holding 1000 characters. A null strResp
        // prints as the text null, and the separator keeps the line from ever being empty.
        int logTotalBegin = 0;
        while (true) {

            int defSize = 3 * 1000;

            if (logTotalBegin >= logStr.length()) {
                break;
            }
            if (logTotalBegin + defSize > logStr.length()) {
                logEndIndex = logStr.length();
            } else {
                logEndIndex = logTotalBegin + defSize;
            }

            //en:log string
            String log = logStr.substring(logTotalBegin, logEndIndex);

            MyLog.i("resp","[" + logTotalBegin + " - 3k] " + log);

            logTotalBegin += defSize;
        }
    }


}
