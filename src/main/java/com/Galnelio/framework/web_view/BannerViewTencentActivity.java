/*
 * Shows a web page inside this activity through an AtNativeWebView, with a native title bar, a
 * close button and an optional loading animation around it. The static startThisAct methods build
 * the launch intent from an stH5Para, or hand any URL containing "thirdWeb=1" to
 * ThirdWebviewOfAgentActivity. onCreate reads the intent, appends public query parameters to the
 * app's own server URLs and rejects other schemes. It then reads URL flags that set the nav bar,
 * location permission, loading animation and status bar color. The first onResume loads the page
 * (after a login screen when pre-login is asked for) through mHandler messages 0 and 1. Later
 * pause, resume, back and destroy events, and the page's native requests, are answered by calling
 * JS through clickJsMethod.
 */
package com.Galnelio.framework.web_view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.ApplicationConfig;
import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.event.AtEventBusUtils;
import com.Galnelio.framework.event.PageHeadNotifyWidget;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.ubt.AtHelloUser;
import com.Galnelio.framework.web_view.third_web.ThirdWebviewOfAgentActivity;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.loginevent.LogInObservable;
import com.Galnelio.regist.loginevent.LogInObserver;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.AlertDialogTool;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.weibo.sdk.android.component.sso.tools.Base64;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements LogInObserver so that logStatus can report login success or cancel back to the page;
 * it registers in onCreate and unregisters in onDestroy.
 */
public class BannerViewTencentActivity extends CustomWebViewActivity implements View.OnClickListener, LogInObserver {

    /**
     * Intent extra, default true; an "isHiddenNavi=0" or "isHiddenNavi=1" in the URL overrides it.
     */
    public static final String BUNDLE_IS_SHOW_NAVI_BAR = "isShowNaviBar";

    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_REDIRECT_URL = "redirectUrl";

    public static final String BUNDLE_isUseUpDownAnim = "BUNDLE_isUseUpDownAnim";
    public static final String BUNDLE_LoginAct = "BUNDLE_isUseUpDownAnim";

    /**
     * mobileWebView是否需要预登录
     */
    public static final String BUNDLE_IS_NEED_PRE_LOGIN = "BUNDLE_IS_NEED_PRE_LOGIN";

    /**
     * Intent extra, default true; when false, getRedirectUrl returns the URL without appending any
     * public parameters.
     */
    public static final String BUNLDE_IS_NEED_REDIRECT = "isNeedRedirect";

    /**
     * Request codes; only INTENT_PRE_Login is handled here, every other result goes to
     * WebviewActResultDeal together with the web view.
     */
    public static final int INPUT_VIDE_REQUEST_CODE = 4000;

    /* 拍照或从手机相册选择 */
    public static final int INPUT_FILE_REQUEST_CODE = 4001;
    /* 拍照 */
    public static final int SELECT_PIC_BY_CUSTOM_ALBUM = 4003;

    /* 拿到手机通讯录传入js结束 */
    public static final int INTENT_FLAG_GET_CONTACT = 4004;

    /* 验车web */
    public static final int INTENT_FLAG_VERIF_WEB = 1035;

    /* 验车web */
    public static final int INTENT_FLAG_OLDVERIF_WEB = 1036;

    /* showImages */
    public static final int INTENT_FLAG_SHOW_IMAGES = 4005;

    /* 检查隐私协议 */
    public static final int INTENT_FLAG_checkPrivacy = 4006;

    /* 登录 */
    public static final int INTENT_FLAG_loginAct = 4007;

    /* 微信支付 */
    public static final int INTENT_WX_PayResultAct = 4008;

    /* 预登录 */
    public static final int INTENT_PRE_Login = 4101;

    public static String NewVerifStatus = "0";
    public static int RECORD_STACK = 100;
    private final String TAG = "BannerViewTencentActivity";
    public static final String BUNLDE_IS_FORCE_NATIVE_WEB = "isForceUseNativeWeb";
    @ViewInject(R.id.title_back_g)
    protected TextView toptext = null;
    @ViewInject(R.id.righttext)
    protected TextView rightText = null;
    @ViewInject(R.id.close_button)
    protected View close_button;
    @ViewInject(R.id.right_red_point)
    protected View right_red_point;
    protected View parentView;
    /**
     * Fake progress value raised by handler message 0 from 0 to 40 in steps of 5;
     * onProgressChanged ignores real progress at or below it.
     */
    int mFakeProgressBarVal;
    private View left_button;
    private HttpReqAnim httpReqAnim;
    private LayoutInflater inflater;
    /**
     * True only while startLoading has shown the animation before the first page finished; endLoad
     * checks it to end loading once.
     */
    private boolean isloading = false;
    private String redirectUrl;
    private String titletext;
    private String mac, imei, androidID, deviceName, lat, lon, publicToken;
    private RelativeLayout the_webview_layout;
    private AlertDialogTool alertDialogTool;
    /**
     * True until the end of the first onResume, which loads the page; later resumes only send a
     * "resume" JS call.
     */
    private boolean isCreate = true, isNeedRedirect = true;
    private AtNativeWebView mAtNativeWebView;
    private WebviewActResultDeal mWebviewActResultDeal;
    /**
     * 判断首张页是否加载完毕
     */
    private boolean mFristLoadingOK = false;
    private WebLoadingCB mWebLoadingCB;
    private boolean mIsUseUpDownAnim = false;
    @ViewInject(R.id.rlHead)
    private RelativeLayout rlHead;
    private AtEventBusUtils mAtEventBusUtils = new AtEventBusUtils();
    @ViewInject(R.id.notify_widget)
    protected View notify_widget;
    private PageHeadNotifyWidget mPageHeadNotifyWidget = new PageHeadNotifyWidget();

    /**
     * Does nothing when h5Para is null or its URL is empty. A URL containing "thirdWeb=1" goes to
     * ThirdWebviewOfAgentActivity, and isUseUpDownAnim is then ignored. The enter animation is
     * overridden right after startActivity, and finish plays the matching exit animation.
     */
    public static void startThisAct(Activity currentActivity, stH5Para h5Para, boolean isUseUpDownAnim) {
        if (h5Para != null && !StringUtil.isEmpty(h5Para.h5Url)) {
            if (h5Para.h5Url.contains("thirdWeb=1")) {
                ThirdWebviewOfAgentActivity.startThisAct(currentActivity, h5Para);
            } else {
                Intent intent = new Intent();
                h5Para.putIntent(intent);

                intent.putExtra(BUNDLE_isUseUpDownAnim, isUseUpDownAnim);
                intent.setClass(currentActivity, BannerViewTencentActivity.class);
                currentActivity.startActivity(intent);
                MyLog.e("web", "shen, BannerViewTencentActivity startThisAct");
                if (isUseUpDownAnim)
                    currentActivity.overridePendingTransition(R.anim.activity_enter_anim, 0);
            }
        }
    }

    public static void startThisAct(Activity currentActivity, stH5Para h5Para) {
        startThisAct(currentActivity, h5Para, false);
    }

    public static void startThisAct(Activity currentActivity, String redirectUrl) {
        stH5Para h5Para = new stH5Para(redirectUrl);
        startThisAct(currentActivity, h5Para, false);
    }

    public static void startThisAct(Activity currentActivity, String redirectUrl, boolean hideNaiveBar) {
        stH5Para h5Para = new stH5Para(hideNaiveBar, redirectUrl);
        startThisAct(currentActivity, h5Para, false);
    }

    /**
     * Same routing as startThisAct, but without the up-down animation extra; on the "thirdWeb=1"
     * path the requestCode is not passed on.
     */
    public static void startThisActForResult(Activity currentActivity, stH5Para h5Para, int requestCode) {
        if (h5Para != null && !StringUtil.isEmpty(h5Para.h5Url)) {
            if (h5Para.h5Url.contains("thirdWeb=1")) {
                ThirdWebviewOfAgentActivity.startThisAct(currentActivity, h5Para);
            } else {
                Intent intent = new Intent();
                h5Para.putIntent(intent);
                intent.setClass(currentActivity, BannerViewTencentActivity.class);
                currentActivity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * False until handler message 1 has created the web view.
     */
    protected boolean isCanGoBack() {
        return mAtNativeWebView != null && mAtNativeWebView.canGoBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentView = inflater.inflate(R.layout.bannerview_x5, null);
        setContentView(parentView);
        // Fills the @ViewInject fields from the inflated layout; several of them are then looked
        // up again with findViewById.
        ViewUtils.inject(this, parentView);
        ImmersionBarUtils.changeStatusBarFitWindows(this);
        WebKeyBoardListener.assistActivity(this);
        alertDialogTool = new AlertDialogTool(this);
        mWebviewActResultDeal = new WebviewActResultDeal(this);
        MyLog.e("web", "shen, BannerViewTencentActivity onCreate");
        left_button = this.findViewById(R.id.left_button);
        close_button = this.findViewById(R.id.close_button);
        rlHead = this.findViewById(R.id.rlHead);
        the_webview_layout = this.findViewById(R.id.the_webview_layout);
        toptext = this.findViewById(R.id.title_back_g);

        rightText = this.findViewById(R.id.righttext);

        // Created by default; the URL flags below may set it to null, and startLoading and
        // endLoading then skip the animation.
        httpReqAnim = new HttpReqAnim(parentView, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, null);

        Intent intent = getIntent();
        mIsUseUpDownAnim = intent.getBooleanExtra(BUNDLE_isUseUpDownAnim, false);

        // Device fields and coordinates must be read before getRedirectUrl runs, because it
        // appends them to the URL.
        mac = SPHelp.getInstance().getStringValue("mac");
        imei = SPHelp.getInstance().getStringValue("IMEI");
        androidID = SPHelp.getInstance().getStringValue("androidID");
        deviceName = android.os.Build.MODEL.replace(" ", "");
        lat = GalnelioApplication.getAppContext().getCurrentLat();
        lon = GalnelioApplication.getAppContext().getCurrentLon();
        left_button.setOnClickListener(this);
        close_button.setOnClickListener(this);
        // Read before getRedirectUrl, which uses it to decide whether to append public parameters.
        isNeedRedirect = getIntent().getBooleanExtra(BUNLDE_IS_NEED_REDIRECT, true);
        // When the intent's flags equal exactly 1, the URL and title come from the "activitiesUrl"
        // and "activitiesTitle" extras; that URL keeps its spaces.
        if (getIntent().getFlags() == 1) {
            this.redirectUrl = getRedirectUrl(getIntent().getStringExtra("activitiesUrl"));
            this.titletext = getIntent().getStringExtra("activitiesTitle");
        } else {
            // getRedirectUrl returns "" for empty input, which the scheme check below rejects.
            this.redirectUrl = getRedirectUrl(getIntent().getStringExtra(BUNDLE_REDIRECT_URL)).replace(" ", "");
            this.titletext = getIntent().getStringExtra(BUNDLE_TITLE);
        }

        // Only URLs starting with "file:", "http:" or "https:" are accepted, case-sensitively.
        // Anything else shows a toast and finishes, and the return skips every registration below.
        if (StringUtil.isEmpty(redirectUrl) ||
                (!redirectUrl.startsWith("file:") && !redirectUrl.startsWith("http:") && !redirectUrl.startsWith("https:"))) {
            ToastUtil.show("网址不正确，无法打开...redirectUrl: " + redirectUrl);
            finish();
            return;
        }

        // The URL flag wins over the intent extra; with neither "isHiddenNavi=0" nor
        // "isHiddenNavi=1" the extra, default true, is used.
        boolean isShowNaviBar = getIntent().getBooleanExtra(BUNDLE_IS_SHOW_NAVI_BAR, true);
        if (redirectUrl.contains("isHiddenNavi=0"))
            isShowNaviBar = true;
        else if (redirectUrl.contains("isHiddenNavi=1"))
            isShowNaviBar = false;

        /// 处理isOpenGps=1, 则获取定位权限
        if (redirectUrl.contains("isOpenGps=1")) {
            ///获取定位权限
            new AutoPermissionUtils(this).requestGroupPermission(null, "", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // "closeLoadingAnim=1" turns off the native loading animation for this page.
        if (redirectUrl.contains("closeLoadingAnim=1"))
            httpReqAnim = null;  // 禁用本地等待动画
        // In night mode only "needNativeLoadingAnim=1" decides. A night-mode URL with both that
        // flag and "closeLoadingAnim=1" gets a fresh animation.
        if(NightModeUtils.isNightMode()) {
            if (redirectUrl.contains("needNativeLoadingAnim=1"))
                httpReqAnim = new HttpReqAnim(parentView, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, null);
            else
                httpReqAnim = null;  // 禁用本地等待动画
        }
        ////////////////////////////////////////
        int statusBarColor = -1;            // 不需要改变颜色
        // Default is to fit system windows; "isShowIntoBar" only takes effect when a status bar
        // color was also parsed, since both are applied together below.
        boolean isNeedFitWindows = true;  // 默认自适应
        if (true) {
            // Splits on "&" only, so the first piece still holds the path and "?". A
            // "statusBarColor=..." right after "?" is matched by contains and still gives two
            // pieces when split on "=".
            String[] params = redirectUrl.split("&");
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (params[i].contains("statusBarColor")) {
                        String[] cs = params[i].split("=");
                        if (cs.length == 2) {
                            String colorStr = cs[1];
                            // Hex digits are read as AARRGGBB or RRGGBB. For example, "80FF0000"
                            // gives alpha 0x80, red 0xFF, green 0, blue 0, and "336699" gives
                            // alpha 0xFF, red 0x33, green 0x66, blue 0x99. Any other length leaves
                            // the color at -1.
                            if (colorStr.length() == 6 || colorStr.length() == 8) {
                        /* 最高2位一般是透明度 */
                                int skip = 0;
                                int alpha = 0xff;
                                if (colorStr.length() == 8) {
                                    alpha = StringUtil.parseToInt16(colorStr.substring(skip, skip + 2));
                                    skip += 2;
                                }
                                int red = StringUtil.parseToInt16(colorStr.substring(skip, skip + 2));
                                skip += 2;
                                int green = StringUtil.parseToInt16(colorStr.substring(skip, skip + 2));
                                skip += 2;
                                int blue = StringUtil.parseToInt16(colorStr.substring(skip, skip + 2));
                                statusBarColor = Color.argb(alpha, red, green, blue);
                            }
                        }
                    } else if (params[i].contains("isShowIntoBar")) {
                        String[] cs = params[i].split("=");
                        if (cs.length == 2) {
                            String boolStr = cs[1];
                            // Compared case-insensitively, so "TRUE", "true" and "1" all turn off
                            // fitting.
                            if ("true".equals(boolStr.toLowerCase()) || "1".equals(boolStr.toLowerCase())) {
                                isNeedFitWindows = false;
                            }
                        }
                    }
                }
            }
            if (statusBarColor != -1) {
                ImmersionBarUtils.setStatusBarColorIntAndFit(this, statusBarColor, isNeedFitWindows);
            }
        }
        ///////////////////////////////////////////////////////
        rlHead.setVisibility(isShowNaviBar ? View.VISIBLE : View.GONE);
        toptext.setText(titletext);
        // Passed to openUrl by handler message 1, so page loading reports come back here.
        mWebLoadingCB = new WebLoadingCB() {
            @Override
            public void endLoad() {
                // The animation is ended only if startLoading turned it on. Either way, the close
                // button is shown only while the web view has back history.
                if (BannerViewTencentActivity.this.isloading) {
                    endLoading();
                    BannerViewTencentActivity.this.isloading = false;
                    mFristLoadingOK = true;
                }
                if (isCanGoBack()) {
                    close_button.setVisibility(View.VISIBLE);
                } else {
                    close_button.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgressChanged(int newProgress) {
                // Any real progress report cancels the pending fake-progress tick.
                mHandler.removeMessages(0);
                // Example: with the fake value at 25, a report of 20 returns early. A report of
                // 100 marks the first page done and ends loading.
                if (newProgress <= mFakeProgressBarVal) {
                    return;
                }
                if (newProgress == 100) {
                    mFristLoadingOK = true;
                    endLoading();
                }
            }

            @Override
            public void startLoading() {
                BannerViewTencentActivity.this.startLoading();
            }
        };
        ///加入到活动wedview历史【stack】中
        WebviewActivityStack.getInstance().add(this);
        /// 注册登录监听器
        LogInObservable.getInstance().registerObserver(this);
        mPageHeadNotifyWidget.init(this, notify_widget);
        // A WeChat pay event is replayed as an activity result with INTENT_WX_PayResultAct and
        // RESULT_OK, with the message under "result". It is dropped if the web view does not exist
        // yet. The other two events show or hide the permission notice bar.
        mAtEventBusUtils.register(event -> {
            if ("AtEvent_wx_WXPayEntryActivity".equals(event.getEventID())) {
                if (mWebviewActResultDeal != null && mAtNativeWebView != null) {
                    Intent intent1 = new Intent();
                    intent1.putExtra("result", event.message);
                    mWebviewActResultDeal.doActivityResult(INTENT_WX_PayResultAct, Activity.RESULT_OK, intent1, mAtNativeWebView);
                }
            } else if ("AtEvent_show_webview_permission".equals(event.getEventID())) {
                mPageHeadNotifyWidget.show(event.message);
            } else if ("AtEvent_hide_webview_permission".equals(event.getEventID())) {
                mPageHeadNotifyWidget.hide();
            }
        });
    }

    @Override
    public void clickJsMethod(String algorithm) {
        // Does nothing before the web view exists, so "pause" or "destroy" sent before the page is
        // created is lost. Each call resets the fake progress to 0.
        if (mAtNativeWebView != null) {
            mFakeProgressBarVal = 0;
            mAtNativeWebView.clickJsMethod(algorithm);
        }
    }

    /**
     * 本应用服务器的地址中追加公共参数(token、OS、AppVersion、appName等)
     *
     * @param url
     */
    private String getRedirectUrl(String url) {
        // Empty input gives "".
        if (StringUtil.isEmpty(url)) {
            return "";
        }
        // A URL is returned unchanged when it asks for no public parameters or its host is not one
        // of the app's servers.
        if(url.contains("isNoPublicParams=1") || !isAppUrl(url))   // 后台不需要公共信息参数时, 或不是本应用服务器的页面时, 不在这里加公共参数
            return url;
        // Token is "0" unless the login flag is the string "true".
        String token = "0";// 默认传值为 0
        if(AppMMkvData.getUserMMKV().getLoginFlag().equals("true")){
            // 已登录
            token = AppMMkvData.getUserMMKV().getToken();
        }

        if (isNeedRedirect) {
            url += (url.contains("?") ? "&" : "?") +
                    "token=" + token +
                    "&OS=ANDROID" +
                    "&AppVersion=" + AtzucheReleaseSwitch.getApplicationConfig().getVersionInt()+
                    "&IMEI=" + imei +
                    "&mac=" + mac +
                    "&androidID=" + androidID +
                    "&appName=atzucheApp" +
                    "&PublicLongitude=" + lon +
                    "&PublicLatitude=" + lat +
                    "&publicCityCode=" + AppMMkvData.getUserMMKV().getChooseCityTel() +
                    "&deviceName=" + deviceName +
                    "&memType=" + AppMMkvData.getUserMMKV().getUserMode() +
                    "&publicToken=" + AppMMkvData.getUserMMKV().getToken(this);
            // userGuid and userNewId are appended only when non-empty and not already in the URL,
            // so a page can pass its own values.
            String userGuid = AtHelloUser.userGuid(this);
            if (StringUtil.isNotEmpty(userGuid) && !url.contains("userGuid=")) {
                url += "&userGuid=" + userGuid;
            }
            String userNewId = AtHelloUser.userNewId(this);
            if (StringUtil.isNotEmpty(userNewId) && !url.contains("userNewId=")) {
                url += "&userNewId=" + userNewId;
            }
        }
        return url;
    }

    /**
     * 地址是否是本应用服务器(接口、web、H5)的页面, 没有 host 的本地页面(file:)也算
     */
    public static boolean isAppUrl(String url) {
        // The host is compared case-insensitively with the hosts of the three configured server
        // URLs. A URL without a host, such as a file: page, also counts.
        String host = Uri.parse(url).getHost();
        ApplicationConfig config = AtzucheReleaseSwitch.getApplicationConfig();
        return StringUtil.isEmpty(host) || host.equalsIgnoreCase(Uri.parse(config.getFrontServerURL()).getHost())
                || host.equalsIgnoreCase(Uri.parse(config.getWebFrontServerURL()).getHost())
                || host.equalsIgnoreCase(Uri.parse(config.getH5ServerHostURL()).getHost());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so that a delayed message 1 cannot create and load a web
        // view after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // The page gets "destroy" before the web view itself is destroyed.
        clickJsMethod(Webmethod.createFnStr("destroy"));
        if (mAtNativeWebView != null)
            mAtNativeWebView.destroy();
        mAtEventBusUtils.unregister();
        LogInObservable.getInstance().unRegisterObserver(this);
    }

    @Override
    public void onClick(View v) {
        // Before the first page has finished, the left button always closes the activity, even if
        // there is history. After that it goes back in the web history and finishes when there is
        // none.
        switch (v.getId()) {
            case R.id.left_button:
                if(mAtNativeWebView != null) // 隐藏软键盘
                    CommonUtils.HideKeyboard(mAtNativeWebView);
                if (!mFristLoadingOK) {
                    finish();
                } else if (mAtNativeWebView != null && mAtNativeWebView.canGoBack()) {
                    doGoBack();
                } else {
                    finish();
                }
                break;
            case R.id.close_button:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until the web view exists.
     */
    private Webmethod getWebmethod() {
        if (mAtNativeWebView != null)
            return mAtNativeWebView.webmethod;
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login screen's result code is ignored; only the current login state decides. If not
        // logged in the activity finishes, otherwise the page loads. The return keeps this result
        // from reaching WebviewActResultDeal.
        if (requestCode == INTENT_PRE_Login) {
            if (!AppMMkvData.getUserMMKV().isLogin(GalnelioApplication.getAppContext())) {
                finish();
            } else {
                loadWebData();
            }
            return;
        }

        // Results that arrive before the web view exists are dropped.
        if (mWebviewActResultDeal != null && mAtNativeWebView != null) {
            mWebviewActResultDeal.doActivityResult(requestCode, resultCode, data, mAtNativeWebView);
        }
    }

    // 拿到手机通讯录
    @Override
    public void getContact(final String webmethod) {
        MyLog.i("web", "getContact, callback = " + webmethod);
        mWebviewActResultDeal.l_getContact(webmethod);
    }

    @Override
    public void setTitle(final String text) {
        // An empty title is ignored and the current one stays.
        if (toptext != null && StringUtil.isNotEmpty(text)) {
            toptext.setText(text);
        }
    }

    @Override
    public void setTopRightButton(final String text) {
        // Each call replaces the click listener. The JS function name is read from
        // topRightListener at click time, not when the button is set.
        if (rightText != null && StringUtil.isNotEmpty(text)) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View p1) {
                    clickJsMethod(Webmethod.createFnStr(getWebmethod().topRightListener));
                }
            });
        }
    }

    @Override
    public void setTopRightButton(boolean isSHOW) {
        // Only shows or hides the red dot; the right text is left unchanged.
        if (isSHOW) {
            right_red_point.setVisibility(View.VISIBLE);
        } else {
            right_red_point.setVisibility(View.GONE);
        }
    }

    /*startLoading(), endLoading()必须要成对出现，主要用于HTML请求发起和完成*/
    @Override
    public void startLoading() {
        // The native animation shows only before the first page finishes; later loads inside the
        // page show none.
        super.startLoading();
        if (!mFristLoadingOK) {
            if (httpReqAnim != null)
                httpReqAnim.playAnim();
            isloading = true;
        }
    }

    @Override
    public void endLoading() {
        // Always hides the animation and clears isloading, whether or not startLoading showed it.
        super.endLoading();
        if (httpReqAnim != null)
            httpReqAnim.hideAnim();
        isloading = false;
    }

    @Override
    public void goBackWebView() {
        if (mAtNativeWebView != null && mAtNativeWebView.canGoBack()) {
            doGoBack();
        } else {
            finish();
        }
    }

    @Override
    public void finishWebView(int resultCode) {
        // Passes resultCode on to WebviewActivityStack, which closes the web activities it holds.
        WebviewActivityStack.getInstance().finish(resultCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.e("web", "shen, BannerViewTencentActivity onResume, isCreate = " + isCreate);
        // Android delivers onActivityResult before onResume. When returning from the pre-login
        // screen, loadWebData has already run, but the web view is still null (message 1 waits 200
        // ms), so no "resume" call is sent.
        if (!isCreate) { // 非首次进入
            if (mAtNativeWebView != null) { // webView已加载完成, 只做一些简单的resume提醒的事件
                mAtNativeWebView.onResumeForEvent();
                clickJsMethod(Webmethod.createFnStr("resume"));
            }
        } else {
            if(getIntent().getBooleanExtra(BUNDLE_IS_NEED_PRE_LOGIN, false)){
                // 需要登录
                if (!AppMMkvData.getUserMMKV().isLogin(GalnelioApplication.getAppContext())) {
                    // 没登录,去登录
                    LoginActivity.startThisActForResult(this, INTENT_PRE_Login);
                } else {
                    loadWebData();
                }
            }else{
                // 不需要登录
                loadWebData();
            }
        }
        // Cleared even when login was started instead of loading, so the next resume does not open
        // the login screen again.
        isCreate = false;
    }

    /**
     * definedMobileWebView:pause(),resume()方法各模块专用,
     */
    @Override
    public void onPause() {
        super.onPause();
        // The page is told "pause" on every pause; this does nothing before the web view exists.
        clickJsMethod(Webmethod.createFnStr("pause"));
    }

    /**
     * Message 0 raises the fake progress by 5 every 100 ms until it reaches 40: 0, 5, ..., 35, 40,
     * then stops. Message 1 creates the web view once, fills the container, and opens redirectUrl.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (mFakeProgressBarVal < 40) {
                        mFakeProgressBarVal += 5;
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessageDelayed(0, 100);
                    }
                    break;
                }
                case 1: {
                    if (mAtNativeWebView == null) {
                        mAtNativeWebView = new AtNativeWebView(BannerViewTencentActivity.this);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        mAtNativeWebView.setLayoutParams(params);
                        the_webview_layout.addView(mAtNativeWebView);
                        MyLog.i(TAG, "web, use native web-view");
                    }
                    if (mAtNativeWebView != null) {
                        mAtNativeWebView.openUrl(parentView, redirectUrl, mWebLoadingCB);
                    }
                    break;
                }
            }
        }
    };

    /**
     * The page opens 200 ms after the fake progress starts. Calling this again reopens redirectUrl
     * in the same web view.
     */
    protected void loadWebData() {
        mFakeProgressBarVal = 0;
        mHandler.sendEmptyMessage(0);
        mHandler.sendEmptyMessageDelayed(1, 200);
    }

    public void doGoBack() {
        // The current page gets "pause" before the web view leaves it.
        clickJsMethod(Webmethod.createFnStr("pause"));
        if (mAtNativeWebView != null) {
            mAtNativeWebView.goBack();
        }
    }

    // 集合迭代器 list集合删除操作
    private void iteratorRemove(List<BannerViewTencentActivity> list, BannerViewTencentActivity obj) {
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            BannerViewTencentActivity next = (BannerViewTencentActivity) iterator.next();
            if (next.equals(obj)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void openH5Window(String title, String url) {
        if (mAtNativeWebView != null) {
            try {
                // Shows the page in a separate WebView inside a dialog, and only once the main web
                // view exists. The url is prefixed with the web front server URL, so it must be
                // relative. Any exception is printed and the dialog is not shown.
                View view = inflater.inflate(R.layout.warranty_templet1, null);
                ((TextView) view.findViewById(R.id.title_web)).setText(title);
                WebView webView = view.findViewById(R.id.webview);
                webView.setBackgroundColor(0);
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
                webView.getSettings().setJavaScriptEnabled(true);
                // 相对地址需要加上前端服务器前缀
                webView.loadUrl(AtzucheReleaseSwitch.getApplicationConfig().getWebFrontServerURL() + url);
                alertDialogTool.SendAlterrule(parentView, view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mWebViewImpl系统键盘返回键拦截,直接在mWebViewImpl中使用会出现无法响应
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rules as the left button, without hiding the keyboard. The back key is always
        // consumed; every other key returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!mFristLoadingOK) {
                finish();
            } else if (mAtNativeWebView != null && mAtNativeWebView.canGoBack()) {
                doGoBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        MyLog.e("web", "shen, finish() mIsUseUpDownAnim = " + mIsUseUpDownAnim);
        // The activity is removed from WebviewActivityStack before finishing. The exit animation
        // plays only if it was opened with the up-down animation.
        WebviewActivityStack.getInstance().finishBySelf(this);
        super.finish();
        if (mIsUseUpDownAnim) {
            overridePendingTransition(0, R.anim.activity_exit_anim);
        }
    }

    @Override
    public void getNowLocation(String cbFn) {
        MyLog.i("web", "getNowLocation, cbFn = " + cbFn);
        // Each request uses its own AtLocationUtils, which is destroyed once its first result has
        // been passed on.
        final AtLocationUtils atLocationUtils = new AtLocationUtils(this);
        atLocationUtils.startLocation(null, false, new AtLocationUtils.AtLocationCb() {
            @Override
            public void onLocationCb(AtLocationUtils.stLocationData locationData) {
                MyLog.i("web", "getNowLocation, data = " + locationData);
                cbNowLocation(locationData, cbFn);
                atLocationUtils.onDestroy();
            }
        });
    }

    /* *
     * 定位结果经Base64编码后回调给js
     */
    private void cbNowLocation(final AtLocationUtils.stLocationData locationData, String fn) {
        // Builds {"fnId": fn, "data": {...}}. Status is "-2" for a null result, "-1" for an empty
        // one, and "0" with longitude and latitude otherwise. The JSON is Base64-encoded and sent
        // through runOnUiThread so that the web view is called on the main thread.
        try {
            final JSONObject jsonObj = new JSONObject();
            jsonObj.put("fnId", fn);
            {
                JSONObject dataJsonObj = new JSONObject();
                if (null == locationData) {
                    dataJsonObj.put("status", "-2");
                } else if (locationData.isEmpty()) {
                    dataJsonObj.put("status", "-1");
                } else {
                    dataJsonObj.put("status", "0");
                    dataJsonObj.put("longitude", locationData.lon);
                    dataJsonObj.put("latitude", locationData.lat);
                }
                jsonObj.put("data", dataJsonObj);
            }
            final String algorithm = Base64.encode(jsonObj.toString().getBytes());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyLog.i("web", "getNowLocation, clickJsMethod = " + algorithm);
                    clickJsMethod(algorithm);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void logStatus(boolean status) {
        MyLog.i("INFO", "登录状态:" + status);
        // Nothing is sent before the web view and its Webmethod exist. On success the inSucess
        // function gets the token and the stored "loginName". Otherwise the inCancel function is
        // called with no data.
        if (mAtNativeWebView != null && mAtNativeWebView.getWebmethod() != null) {
            if (status) {
                String uid = AppMMkvData.getUserMMKV().getToken();
                String phone = SPHelp.getInstance().getStringValue("loginName");

                mAtNativeWebView.clickJsMethod(Webmethod.createFnForLogin(mAtNativeWebView.getWebmethod().inSucess, uid, phone));
            } else {
                mAtNativeWebView.clickJsMethod(Webmethod.createFnStr(mAtNativeWebView.getWebmethod().inCancel));
            }
        }
    }
}
