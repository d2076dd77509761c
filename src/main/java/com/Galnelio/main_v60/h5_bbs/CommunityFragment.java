/*
 * Shows the community web page in a web view taken from the layout, and keeps a red-dot tip on two
 * navigation tabs in step with a server flag. The page is opened once on lazy init. Later resumes
 * call the page's resume function if the community URL still equals the loaded one, and a
 * tab-click command calls initSns. A trackPoints request reads isTrackPoints and shows or hides
 * the tip. It runs when the view is created, on each observer notification, and on resume if the
 * front-server address or the stored token changed. While the flag is 1, each resume sends an
 * update request that hides the tip. Activity results are passed to the result handler together
 * with the web view.
 */
package com.Galnelio.main_v60.h5_bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.AtNativeWebView;
import com.Galnelio.framework.web_view.WebLoadingCB;
import com.Galnelio.framework.web_view.Webmethod;
import com.Galnelio.framework.web_view.WebviewActResultDeal;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.SqhtMessageObservable;
import com.Galnelio.v470_message.event.SqhtMessageObserver;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityFragment extends BaseSupportFragment implements SqhtMessageObserver {


    @ViewInject(R.id.statusBarView)
    private View statusBarView;
    /**
     * Unlike the shop page, the web view here is injected from the layout rather than created in
     * code.
     */
    @ViewInject(R.id.the_webview_layout)
    private AtNativeWebView mAtNativeWebView;

    public static CommunityFragment newInstance(String communityType) {
        CommunityFragment fragment = new CommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString(COMMUNITY_TYPE, communityType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private View fmView;
    private HttpReqAnim httpReqAnim = null;
    private boolean mFristLoadingOK = false;
    private String mLastUrl = "";
    /**
     * Both red-dot requests go through this service, with no animation.
     */
    private AutoHttpService mAutoHttpService;
    private AutoHttpService mHttpService;
    private WebviewActResultDeal mWebviewActResultDeal = null;
    private String mLastToken;
    /**
     * Front-server address at the last red-dot request; a change forces a new request on resume.
     */
    private String mPreHostAddress;

    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fmView = inflater.inflate(R.layout.community_fragment, null);

        ViewUtils.inject(this, fmView);
        initView();
        return fmView;
    }

    private void initView() {
        mWebviewActResultDeal = new WebviewActResultDeal(getActivity());
        httpReqAnim = new HttpReqAnim(fmView, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, null);
        mAutoHttpService = new AutoHttpService(fmView);
        mHttpService = new AutoHttpService(fmView);
        mHttpService.setErrorRemindForFHR();
        mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
        mPreHostAddress = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL();
        // The first red-dot request uses the token read at view creation.
        requestRedPoint();
    }

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        // The web view receives the activity and both callbacks before the URL is opened, and the
        // animation starts first so progress can end it.
        mFristLoadingOK = false;
        mLastUrl = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.COMMUNITY_URL);
        l_startLoading();
        mAtNativeWebView.setActivity(_mActivity);
        mAtNativeWebView.init(fmView, new MyWebLoadingCB(), new MyWebmethodCb());
        MyLog.i("cf", "22222 Community, loadUrl = " + mLastUrl);
        mAtNativeWebView.l_openUrl(mLastUrl);
    }

    private boolean isloading = false;
    private boolean isRefresh = false;

    @Override
    public void l_onResumeFragment() {
        if (fmView == null) return;

        // Registered on every resume and removed in l_onHideFragment, so notifications arrive only
        // while the fragment is shown.
        SqhtMessageObservable.getInstance().registerObserver(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        if (mAtNativeWebView != null) {
            String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.COMMUNITY_URL);

            // Only sends resume when a URL was loaded and the configured one still matches; a
            // changed configuration does not reload here.
            if (StringUtil.isNotEmpty(mLastUrl)) {
                if (mLastUrl.equals(url)) {
                    mAtNativeWebView.clickJsMethod(Webmethod.createFnStr("resume"));
                }
            }
        }

		updateCommunityRedPoint();

        // Uses the value from the most recent trackPoints response; 1 triggers the update request.
        if (isTrackPoints == 1) {
            updateCommunityRed();
        }
    }

    @Override
    public void cmdToAllFramgment(String cmd) {
        // Any command other than the tab click is ignored.
        if (CMD_THIS_FM_CLICKED.equals(cmd)) {
            if (mAtNativeWebView != null) {
                mAtNativeWebView.clickJsMethod2("javascript:initSns()");
            }
        }
    }

    @Override
    public void l_onHideFragment() {

        SqhtMessageObservable.getInstance().unRegisterObserver(this);
    }

    public void updateCommunityRedPoint() {

        if (!AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL().equals(mPreHostAddress)) {
            isRefresh = true;
        }

        if (!StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()), mLastToken)) {
            isRefresh = true;
        }

        // The snapshots are updated when the request is sent, not when it succeeds, so a failed
        // request is not retried until another change or notification.
        if (isRefresh) {
            requestRedPoint();

            mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
            mPreHostAddress = AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL();
            isRefresh = false;
        }
    }

    @Override
    public void onNotify() {
        requestRedPoint();
    }


    public void l_startLoading() {
        if (!mFristLoadingOK) {
            // Guards against calls before initView has created the animation.
            if (httpReqAnim != null) {
                httpReqAnim.playAnim();
            }
            isloading = true;
        }
    }

    public void l_endLoading() {
        if (httpReqAnim != null) {
            httpReqAnim.hideAnim();
        }
        isloading = false;
    }

    @Override
    public void onDestroy() {
        if (null != mAtNativeWebView) {
            mAtNativeWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then the handler gets it along with the web
        // view.
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mWebviewActResultDeal) {
            mWebviewActResultDeal.doActivityResult(requestCode, resultCode, data, mAtNativeWebView);
        }
    }

    private class MyWebLoadingCB implements WebLoadingCB {

        @Override
        public void onProgressChanged(int progress) {
            // Only exactly 100 ends the animation and marks the first load done.
            if (progress == 100) {
                mFristLoadingOK = true;
                l_endLoading();
            }
        }

        @Override
        public void startLoading() {
            l_startLoading();
        }

        @Override
        public void endLoad() {
            // Ends the animation only if one is running; the page's resume function is called
            // regardless.
            if (isloading) {
                l_endLoading();
                mFristLoadingOK = true;
            }
            mAtNativeWebView.clickJsMethod(Webmethod.createFnStr("resume"));
        }
    }

    private class MyWebmethodCb implements Webmethod.WebmethodCb {
        @Override
        public void clickJsMethod(String param) {
            mAtNativeWebView.clickJsMethod(param);
        }

        @Override
        public void startLoading() {
            l_startLoading();
        }

        @Override
        public void endLoading() {
            l_endLoading();
        }

        @Override
        public void goBackWebView() {
            // With no history nothing happens.
            if (mAtNativeWebView.canGoBack()) {
                clickJsMethod(Webmethod.createFnStr("pause"));
                mAtNativeWebView.goBack();
            }
        }

        @Override
        public void finishWebView(int resultCode) {

        }

        @Override
        public void getContact(String method) {
            if (null != mWebviewActResultDeal) {
                mWebviewActResultDeal.l_getContact(method);
            }
        }

        @Override
        public void startActivityForResult(Intent i, int requestCode) {
            getActivity().startActivityForResult(i, requestCode);
        }

        @Override
        public void openH5Window(String h5url, String type) {
        }
    }


    public static final String CMD_THIS_FM_CLICKED = "CMD_THIS_FM_CLICKED";
    public static final String COMMUNITY_TYPE = "communityType";
    public static final String WONDER_OWNER = "2";
    public static final String WONDER_RENTER = "1";

    /**
     * Last isTrackPoints value from the server; 0 until a successful response sets it.
     */
    private int isTrackPoints = 0;

    /**
     * Sends the token with the code list "all" and parses the reply on the UI thread. Example: a
     * successful reply with isTrackPoints 1 shows the tip on both tabs, and any other value hides
     * it. A failure with resCode "200008" hides it; other failures leave the tip unchanged.
     */
    private void requestRedPoint() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        List<String> codes = new ArrayList<>();
        codes.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v55/community/login/trackPoints", hashMap, false, codes, new HttpReqCallback() {
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                requestRedPoint();
            }

            @Override
            public void onResponse(String response) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser parser = new BaseParser(response);
                        // 请求成功
                        if (parser.isSucessed()) {
                            CommunityFragment.this.isTrackPoints = JsonUtil.getValueOfInt(parser.resData, "isTrackPoints");
                            if (isTrackPoints == 1) {
                                showCommunityTip(true);
                            } else {
                                showCommunityTip(false);
                            }
                        } else if (parser.resCode.equals("200008")) {
                            showCommunityTip(false);
                        }
                    }
                });

            }
        });

    }

    /**
     * Sends the token with tabType 0; success or resCode "200008" hides the tip. isTrackPoints is
     * not reset here, so each later resume sends this again until a trackPoints reply changes the
     * flag.
     */
    public void updateCommunityRed() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", AppMMkvData.getUserMMKV().getToken(getActivity()));
        hashMap.put("tabType", 0);
        List<String> codes = new ArrayList<>();
        codes.add("200008");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v55/community/login/update", hashMap, false, codes, new HttpReqCallback() {
            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                updateCommunityRed();
            }

            @Override
            public void onResponse(String response) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BaseParser parser = new BaseParser(response);
                        // 请求成功
                        if (parser.isSucessed()) {
                            showCommunityTip(false);
                        } else if (parser.resCode.equals("200008")) {
                            showCommunityTip(false);
                        }
                    }
                });

            }
        });

    }

    /**
     * 显示隐藏 万能车友圈小红点
     */
    private void showCommunityTip(boolean show) {
        // Any exception, such as a null or different host activity, is caught and printed, and the
        // tabs are left unchanged.
        try {
            AppMainActivity activity = ((AppMainActivity) getActivity());
            // The renter and owner community tabs always get the same state.
            activity.showHideNavTabTip(emNavTabIndex.PAGE_RENTER_SHEQU, show);
            activity.showHideNavTabTip(emNavTabIndex.PAGE_OWNER_SHEQU, show);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
