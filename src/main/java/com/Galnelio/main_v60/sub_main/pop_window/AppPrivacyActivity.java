/*
 * Shows the privacy authorization page in a native WebView and sends the user's agree or decline
 * choice to "v58/privacy/authorize". After the request, the activity closes with RESULT_OK.
 * AppPrivacyTask stores the page URL in the static privacyAuthorizeUrl and starts this activity
 * for result. onCreate and onResume both open that URL. The back key is consumed, so leaving goes
 * through one of the two buttons. The loading animation is driven by two flags, mFristLoadingOK
 * and isloading, which the page-loading callbacks and the web-method callbacks both update.
 */
package com.Galnelio.main_v60.sub_main.pop_window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.ui_mode.BlackWhiteUIMode;
import com.Galnelio.framework.web_view.AtNativeWebView;
import com.Galnelio.framework.web_view.WebLoadingCB;
import com.Galnelio.framework.web_view.Webmethod;
import com.Galnelio.framework.web_view.WebviewActResultDeal;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 协议-弹出-窗口
public class AppPrivacyActivity extends BaseActivity {

    /**
     * This static value is shared by the task and the activity. The task's constructor writes it,
     * and it must be set before onCreate opens it. It is cleared to null only after an "agree"
     * request gets a response.
     */
    public static String privacyAuthorizeUrl = null;

    private HttpReqAnim httpReqAnim;
    private WebviewActResultDeal mWebviewActResultDeal;
    //webview
    private AtNativeWebView mAtNativeWebView;
    /**
     * Once the first page load completes, l_startLoading stops showing the animation, so only the
     * initial load shows the big loading animation.
     */
    private boolean mFristLoadingOK = false;
    /**
     * True only while an animation started by l_startLoading is showing. endLoad uses it to hide
     * the animation only in that case.
     */
    private boolean isloading = false;

    @BindView(R.id.the_webview_layout)
    RelativeLayout the_webview_layout;
    @BindView(R.id.btn_confirm)
    View btn_confirm;
    @BindView(R.id.btn_cancel)
    View btn_cancel;

    private AutoHttpService mAutoHttpService;

    public static void startThisAct(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, AppPrivacyActivity.class);
        activity.startActivity(intent);
    }

    public static void startThisActForResult(Activity activity,int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, AppPrivacyActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View thisView = inflater.inflate(R.layout.app_privacy_act, null);
        setContentView(thisView);
        ButterKnife.bind(this);

        mAutoHttpService = new AutoHttpService(thisView);

        //Loading
        BlackWhiteUIMode.applyBwuiMode(getWindow());
        // The big animation is attached to the root view, and l_startLoading / l_endLoading
        // control it.
        this.httpReqAnim = new HttpReqAnim(thisView, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, null);

        //WebView
        mWebviewActResultDeal = new WebviewActResultDeal(this);
        mAtNativeWebView = new AtNativeWebView(this);
        RelativeLayout.LayoutParams outParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mAtNativeWebView.setLayoutParams(outParams);
        this.the_webview_layout.addView(mAtNativeWebView);
        mAtNativeWebView.init(thisView, new MyWebLoadingCB(), new MyWebmethodCb());

        // 不使用缓存
        mAtNativeWebView.getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mAtNativeWebView.l_openUrl(privacyAuthorizeUrl);

        /*======Button 事件===============*/
        btn_confirm.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The confirm button sends authorizeStatus "1" and cancel sends "2". Each press
                // posts a request that closes the activity when it ends.
                postPrivacyChoice(true);
            }
        });

        btn_cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                postPrivacyChoice(false);
            }
        });
    }

    public void l_startLoading() {
        if (!mFristLoadingOK) {
            this.httpReqAnim.playAnim();
            isloading = true;
        }
    }

    public void l_endLoading() {
        httpReqAnim.hideAnim();
        isloading = false;
    }

    /**
     * Results from activities the page started, such as the contact picker launched through
     * getContact, are forwarded to WebviewActResultDeal together with the web view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mWebviewActResultDeal) {
            mWebviewActResultDeal.doActivityResult(requestCode, resultCode, data, mAtNativeWebView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mAtNativeWebView) {
            // The URL is reopened on every resume. The page's "resume" JS function is called only
            // when a URL is set.
            mAtNativeWebView.l_openUrl(privacyAuthorizeUrl);
            //恢复后通知页面
            if (StringUtil.isNotEmpty(privacyAuthorizeUrl)) {
                mAtNativeWebView.clickJsMethod(Webmethod.createFnStr("resume"));
            }
        }

    }

    @Override
    public void finish(){
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (null != mAtNativeWebView) {
            mAtNativeWebView.destroy();
        }
        super.onDestroy();
    }


    private class MyWebLoadingCB implements WebLoadingCB {
        @Override
        public void onProgressChanged(int newProgress) {
            // Reaching 100% marks the first load done, so later loads no longer show the
            // animation.
            if (newProgress == 100) {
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
            if (isloading) {
                l_endLoading();
                mFristLoadingOK = true;
            }
            // Runs on every load end, whether or not this activity started the animation, so the
            // page always receives "resume".
            mAtNativeWebView.clickJsMethod(Webmethod.createFnStr("resume"));
        }
    }

    private class MyWebmethodCb implements Webmethod.WebmethodCb {
        @Override
        public void clickJsMethod(String fn) {
            mAtNativeWebView.clickJsMethod(fn);
        }

        @Override
        public void finishWebView(int resultCode) {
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
        public void openH5Window(String url, String title) {
            //nop
        }

        @Override
        public void goBackWebView() {
            if (mAtNativeWebView.canGoBack()) {
                // The page's "pause" JS function runs before navigating back, and only when the
                // web view has history to go back to.
                clickJsMethod(Webmethod.createFnStr("pause"));
                mAtNativeWebView.goBack();
            }
        }

        @Override
        public void getContact(String url) {
            if (null != mWebviewActResultDeal) {
                mWebviewActResultDeal.l_getContact(url);
            }
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            AppPrivacyActivity.this.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Sends the choice with the user's token: "1" for agree and "2" for decline. Any response or
     * error closes the activity. The reload button resends the same choice.
     */
    private void postPrivacyChoice(boolean bChoice){
        HashMap<String,Object> map = new HashMap<>();
        map.put("token",AppMMkvData.getUserMMKV().getToken(this));
        map.put("authorizeStatus",bChoice ? "1" : "2" );

        List<String> cancelTag = new ArrayList<>();
        cancelTag.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v58/privacy/authorize", map, false, cancelTag, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                // Only an agreed response clears the URL. A declined response leaves
                // privacyAuthorizeUrl set, so a later resume would still find a URL.
                if (bChoice) // true 表示同意
                {
                    privacyAuthorizeUrl = null;
                }
                finish();
            }

            @Override
            public void onErrorResponse() {
                finish();
            }

            @Override
            public void onReLoadBtnClick() {
                postPrivacyChoice(bChoice);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }

    /**
     * The constructor writes the static URL as soon as the task is created, before runTask starts
     * the activity. The request code goes to the base task and is used as the code for
     * startActivityForResult.
     */
    public static class AppPrivacyTask extends BasePopwindowTask {
        public AppPrivacyTask(Activity activity,String url,int requestCode){
            super(activity, requestCode);
            privacyAuthorizeUrl = url;
        }

        @Override
        public void runTask(TheTaskFinishCb cb) {
            MyLog.i("spread", "mpdlg, AppPrivacyActivity -b, privacyAuthorizeUrl = "+privacyAuthorizeUrl);
            startThisActForResult(mActivity,requestCode);

        }
    }
}
