/*
 * Hosts the shop web page inside a web view created in code and shows a loading animation until
 * the page reports it has finished. The URL is read on lazy init. Each resume then either loads
 * the page again or only calls initSns in the loaded page. It reloads when nothing was loaded yet,
 * when the last loaded URL differs from shopUrl, or when the stored token no longer matches the
 * one captured at the last load. Loading needs a logged-in user; otherwise the login screen opens
 * if the fragment is visible. Two inner callback classes send web view progress and page requests
 * into l_startLoading and l_endLoading, which share the isloading and first-load flags.
 */
package com.Galnelio.main_v60.h5_bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseSupportFragment;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.web_view.AtNativeWebView;
import com.Galnelio.framework.web_view.WebLoadingCB;
import com.Galnelio.framework.web_view.Webmethod;
import com.Galnelio.framework.web_view.WebviewActResultDeal;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AutoMallFragment extends BaseSupportFragment {

    @ViewInject(R.id.statusBarView)
    private View statusBarView;

    public static AutoMallFragment newInstance(){
        return new AutoMallFragment();
    }
    @ViewInject(R.id.the_webview_layout)
    private RelativeLayout the_webview_layout;

    private View fmView;
    private AtNativeWebView mAtNativeWebView;
    private HttpReqAnim httpReqAnim = null;
    private WebviewActResultDeal mWebviewActResultDeal = null;
    /**
     * Once true, l_startLoading stops showing the animation; loadUrl2 resets it to false before
     * each new load.
     */
    private boolean mFristLoadingOK   = false;
    /**
     * True once a load was attempted; while it stays true, a resume only calls initSns instead of
     * reloading.
     */
    private boolean mFristLoadingOK2   = false;
    /**
     * URL passed at the last successful loadUrl2; stays empty while the user is logged out.
     */
    private String mLastUrl = "";

    private String shopUrl;
    /**
     * Token captured at init and after each load; a different current token on resume forces a
     * reload.
     */
    private String mLastToken;
    @Override
    public View l_onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fmView = inflater.inflate(R.layout.fragment_auto_mall_view, null);
        ViewUtils.inject(this,fmView);
        initView();
        return fmView;
    }
    private void initView(){

        mWebviewActResultDeal = new WebviewActResultDeal(getActivity());
        httpReqAnim = new HttpReqAnim(fmView, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM,null);
        mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());

        // The web view is built in code, sized MATCH_PARENT both ways, added to the host layout,
        // then initialized with the fragment view and both callbacks.
        mAtNativeWebView = new AtNativeWebView(getActivity());
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mAtNativeWebView.setLayoutParams(params);
        the_webview_layout.addView(mAtNativeWebView);
        mAtNativeWebView.init(fmView, new MyWebLoadingCB(), new MyWebmethodCb());
    }

    private class MyWebLoadingCB implements WebLoadingCB {

        @Override
        public void onProgressChanged(int progress) {
            // Only exactly 100 ends the animation and marks the first load done; intermediate
            // progress values are ignored.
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
            // The animation is hidden only if one is running, but the page's resume function is
            // called in either case.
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
            // With no history this does nothing, so the page is not paused.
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
        public void openH5Window(String title, String url) {

        }
    }
    public void l_startLoading() {
        // After the first load completes, later start requests from the page play no animation.
        if (!mFristLoadingOK) {
            httpReqAnim.playAnim();
            isloading = true;
        }
    }
    public void l_endLoading() {
        httpReqAnim.hideAnim();
        isloading = false;
    }

    private boolean isloading = false;
    /**
     * Set when the token changed on resume; cleared only when loadUrl2 actually opens the page.
     */
    private boolean isRefresh = false;

    @Override
    public void l_onLazyInitView(Bundle savedInstanceState) {
        shopUrl = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SHOP_URL);

    }

    @Override
    public void l_onHideFragment() {

    }

    @Override
    public void l_onResumeFragment() {
        if (fmView == null) return;

        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        MyLog.i("cf", "Community, s_mFristLoadingOK2 = " + mFristLoadingOK2 + "; s_loadUrl = " + shopUrl+" lastUrl : "+mLastUrl);
        // On the first resume mLastUrl is "", so the flag resets and a load is tried. If the user
        // is logged out, loadUrl2 returns before setting mLastUrl, so the next resume tries again.
        if(StringUtil.isEmpty(mLastUrl)||!mLastUrl.equals(shopUrl)){
            mFristLoadingOK2= false;
        }
        if (!StringUtil.compareTwoStr(AppMMkvData.getUserMMKV().getToken(getActivity()),mLastToken)) {
            isRefresh = true;
        }
        if (isRefresh) {
            mFristLoadingOK2 = false;
        }
        if (!mFristLoadingOK2) {
            //判断是否已经加载过
            mFristLoadingOK2 = true;
            loadUrl2();
        } else {
            mAtNativeWebView.clickJsMethod2("javascript:initSns()");
        }

        // When a load was just opened above, mLastUrl now equals shopUrl, so resume is also sent
        // right after opening.
        if (mAtNativeWebView != null) {
            if(StringUtil.isNotEmpty(mLastUrl)){
                if(mLastUrl.equals(shopUrl)) {
                    mAtNativeWebView.clickJsMethod(Webmethod.createFnStr("resume"));
                }
            }
        }
    }
    public void loadUrl2(){
        if(!AppMMkvData.getUserMMKV().isLogin(getActivity())){
            if(getUserVisibleHint()){
                LoginActivity.startThisAct(getActivity(),false);
            }
            return;
        }
        // Reset so that l_startLoading below plays the animation for this load.
        mFristLoadingOK = false;
        mLastUrl = shopUrl;
        l_startLoading();
        MyLog.i("cf", "shopUrl, loadUrl = " + shopUrl);
        mAtNativeWebView.l_openUrl(shopUrl);
        // The token is recorded only after the page is opened, so the token check on resume
        // compares against the session that was loaded.
        mLastToken = AppMMkvData.getUserMMKV().getToken(getActivity());
        isRefresh = false;
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base class finishes its own teardown.
        if(null != mAtNativeWebView) {
            mAtNativeWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
