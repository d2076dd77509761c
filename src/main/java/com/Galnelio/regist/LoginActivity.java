/*
 * Runs the login screen: a two-page pager switches between an SMS-code login fragment and a
 * password login fragment, and buttons offer one-click login through the verification SDK and
 * WeChat login. Every request sent through v470LogIn parses its reply into the shared
 * logInBeanFeed field and then hands it to logInHttpSuccess on the main thread, which branches on
 * the response code. On success it stores the token, profile and IDs, starts IM and syncs A/B
 * values, then either shows the set-password dialog (leading to initPassword) or goes straight to
 * logSuccessSkip. logSuccessSkip sets the activity result, may open a coupon page, and finishes
 * the activity. Public helpers expose protocol consent, phone-number checks and the current mobile
 * number to other code.
 */
package com.Galnelio.regist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseSupportActivity;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.NightModeUtils;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.my_push.MyPushUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.widget.AutoHeightViewPager;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.framework.widget.my_span.MySpannableString;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.LogInBeanFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.LogInBeanResponse;
import com.Galnelio.regist.sub_login.LoginDebugAccount;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SHA1;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMMessageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LoginActivity extends BaseSupportActivity {

    public static final int REQUEST_CODE_LOGIN = 4112;
    /**
     * Intent extra key for a boolean; toWxLogin and logSuccessSkip read it, defaulting to false,
     * to decide on the returning-user coupon page.
     */
    public static final String OLDUSERS_COUPON = "oldUsersCoupon";

    @BindView(R.id.debug_login_RecyclerView)
    RecyclerView debug_login_RecyclerView;
    //<editor-fold desc="控件">
    @BindView(R.id.welcomeLoginTitleTv)
    TextView welcomeLoginTitleTv;
    @BindView(R.id.autoProtocolCheckBox)
    CheckBox autoProtocolCheckBox;
    @BindView(R.id.couponPromptTv)
    TextView couponPromptTv;
    @BindView(R.id.mViewpager)
    AutoHeightViewPager mViewpager;
    @BindView(R.id.logInsMode)
    TextView logInsMode;
    @BindView(R.id.autoProtocol)
    TextView autoProtocol;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.statusBarView)
    View statusBarView;

    @BindView(R.id.debug_login_ll)
    View debug_login_ll;


    //</editor-fold>
    private final String[] tabName = new String[]{"验证码登录", "密码登录"};
    /**
     * Selected login mode, kept equal to the pager index: 0 means the SMS-code page and 1 means
     * the password page.
     */
    private int defaultLogIn = 0;                                               //验证码登录
    /**
     * Holds the two login fragments in pager order; MyFragmentAdapter returns these same instances
     * rather than building new ones.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private MyFragmentAdapter myFragmentAdapter;
    private SMS_LoginFragment smsLoginFragment;
    private Pass_LoginFragment passLoginFragment;

    private View rootView;
    /**
     * Reply from the last login request, written by v470LogIn and read later by logInHttpSuccess
     * and logSuccessSkip.
     */
    private LogInBeanFeed logInBeanFeed;
    private LogInAnimation animation;
    private AutoHttpService mAutoHttpService;


    // LoginActivity 的 flag 标记, 用于从 webView 页面跳转到当前页面时, 登录完成后的相关交互
    public static final int INTENT_FLAG_FROM_WEB_VIEW = 1000;


    /**
     * Starts the login screen and passes the returning-user coupon flag that logSuccessSkip checks
     * after a successful login.
     */
    public static void startThisAct(Activity activity, boolean oldUsersCoupon) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra(OLDUSERS_COUPON, oldUsersCoupon);
        activity.startActivity(intent);
    }

    public static void startThisAct(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    // 以 requestCode 启动登录页面
    public static void startThisActForResult(Activity activity, int flag) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(intent, flag);
    }

    /**
     * Also passes showPhone, which initView reads with a default of true and forwards to the SMS
     * fragment's arguments.
     */
    public static void startThisActForResult(Activity activity, boolean isShowcouponIn, boolean showPhone, int flag) {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        intent.putExtra("isShowcouponIn", isShowcouponIn);
        intent.putExtra("showPhone", showPhone);
        activity.startActivityForResult(intent, flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and kept in rootView, because LogInAnimation and AutoHttpService
        // are both built on this same view in initView.
        rootView = LayoutInflater.from(this).inflate(R.layout.login_view, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // 状态栏: 非夜间模式时使用深色字
        ImmersionBarUtils.changeStatusBarForce(this, statusBarView, !NightModeUtils.isNightMode());
        // initView must run before the promo request and the one-click attempt, since it creates
        // mAutoHttpService and the fragments that they use.
        initView();
        LoginChecker.resetDialog();
        getLoginDrumbeatingPic();   //请求获取登录界面催化图片
        login_debug();
    }

    /**
     * Selects the page for the account's login type, fills that fragment's fields with the account
     * name and password, and ticks the agreement box so the protocol checks pass.
     */
    private void applyDebugAccount(LoginDebugAccount.DebugAccount debugAccount) {
        if (debugAccount.type_sms) {
            // 选择验证码登录
            defaultLogIn = 0;
            logInsMode.setText("验证码登录");
            mViewpager.setCurrentItem(defaultLogIn);
            smsLoginFragment.setDebugLogin(debugAccount.name, debugAccount.pwd);
        } else {
            // 选择密码登录
            defaultLogIn = 1;
            logInsMode.setText("密码登录");
            mViewpager.setCurrentItem(defaultLogIn);
            passLoginFragment.setDebugLogin(debugAccount.name, debugAccount.pwd);
        }
        // 勾选用户协议
        autoProtocolCheckBox.setChecked(true);
    }

    private void login_debug() {// 调试登录入口，隐藏
        debug_login_ll.setVisibility(View.GONE);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 登录页面访问埋点
        AtLog.w(39, 554, null);

        animation = new LogInAnimation(this, rootView);
        // Defaults to true when the caller did not pass showPhone, such as the startThisAct
        // overloads.
        boolean showPhone = getIntent().getBooleanExtra("showPhone", true);
        mAutoHttpService = new AutoHttpService(rootView);

        // 显示输入界面
        smsLoginFragment = new SMS_LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showPhone", showPhone);
        smsLoginFragment.setArguments(bundle);
        passLoginFragment = new Pass_LoginFragment();
        fragmentList.add(smsLoginFragment);
        fragmentList.add(passLoginFragment);
        myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        // Sets the offscreen limit to the page count (2), so both fragments stay alive and keep
        // their typed input while the user switches modes.
        mViewpager.setOffscreenPageLimit(myFragmentAdapter.getCount());
        mViewpager.setAdapter(myFragmentAdapter);
        // Swipes and setCurrentItem calls both land here, so this listener is where defaultLogIn
        // and the mode label are finally set.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Asks for a new layout pass after each page change, so the auto-height pager is
                // measured again for the newly selected page.
                mViewpager.requestLayout();
                if (position == 0) {
                    //短信登录
                    defaultLogIn = position;
                    // The label names the mode the user can switch to, not the current one: on the
                    // SMS page it reads password login, and the other way round.
                    logInsMode.setText("密码登录");
                } else {
                    //密码登录
                    defaultLogIn = 1;
                    logInsMode.setText("验证码登录");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Turns the three titled agreements inside the protocol text into coloured clickable
        // spans, each opening the URL looked up from GlobalUrlConfig.
        MySpannableString mySpannableString = new MySpannableString(autoProtocol.getText());
        int color = ContextCompat.getColor(this, R.color.color_00cf97);
        List<MySpannableString.MyClickableSpan> myClickableSpanList = new ArrayList<>();
        MySpannableString.MyClickableSpan spanFw= new MySpannableString.MyClickableSpan(this,"《示例租车会员服务协议》",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SERVICE_TERM),color);
        MySpannableString.MyClickableSpan spanYs= new MySpannableString.MyClickableSpan(this,"《示例租车隐私协议》",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.PRIVACY_AGREEMENT_URL),color);
        MySpannableString.MyClickableSpan spanSmsfw= new MySpannableString.MyClickableSpan(this,"《示例短租平台服务规则》",GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.PRIVACY_DZFW_URL),color);
        myClickableSpanList.add(spanFw);
        myClickableSpanList.add(spanYs);
        myClickableSpanList.add(spanSmsfw);
        mySpannableString.setText(autoProtocol, myClickableSpanList);
        // Without LinkMovementMethod the TextView would not send taps to the clickable spans.
        autoProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // Tries one-click login automatically 800 ms after setup; passing true keeps the toast
        // about mobile data from showing when the SDK reports it unavailable.
        HandlerUtils.runOnUiThreadDelay(() -> {
            toOneClickLogin(true);
        }, 800);

    }


    /**
     * 返回键
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        CommonUtils.HideKeyboard(leftButton);
        AppMainActivity.loginCancel();
        // This is an exact equality test on all intent flags, so RESULT_CANCELED is set only when
        // the flags are exactly 1000.
        if (getIntent().getFlags() == INTENT_FLAG_FROM_WEB_VIEW) {
            setResult(RESULT_CANCELED);
        }
    }

    @OnClick({R.id.left_button, R.id.logInsMode, R.id.oneKeyLogin, R.id.wxLonInLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            //关闭
            case R.id.left_button:          //返回按钮
                // The close button does the same cleanup as the back key but has to call finish
                // itself.
                CommonUtils.HideKeyboard(leftButton);
                AppMainActivity.loginCancel();
                if (getIntent().getFlags() == INTENT_FLAG_FROM_WEB_VIEW) {
                    setResult(RESULT_CANCELED);
                }
                finish();
                break;
            //验证码登录/密码登录
            case R.id.logInsMode:
                // Flips between 0 and 1; the setCurrentItem below fires onPageSelected, which then
                // rewrites the label to name the other mode.
                if (defaultLogIn == 0) {
                    //短信登录
                    defaultLogIn = 1;
                    logInsMode.setText("密码登录");
                } else {
                    //密码登录
                    defaultLogIn = 0;
                    logInsMode.setText("验证码登录");
                }
                mViewpager.setCurrentItem(defaultLogIn);
                break;
            //闪验登录
            case R.id.oneKeyLogin:
                // Passing false means a toast is shown if the SDK reports one-click login
                // unavailable, unlike the silent automatic attempt.
                toOneClickLogin(false);
                // 闪验登录点击埋点
                AtLog.w(39, 845, null);
                break;
            // 微信登录
            case R.id.wxLonInLayout:
                toWxLogin();
                break;
            default:
                break;
        }
    }

    //<editor-fold desc="登录方法">
    public interface ImageValidListener {
        /**
         * 图形验证码错误 (resCode 666601)
         *
         * @param ImageValidUrl 图形验证码地址
         */
        void ImageValidError(String ImageValidUrl);

        /**
         * 验证码限制 (resCode 666602)
         */
        void ImageValidrestrict(String imageValidrestrict);
    }
    //</editor-fold>

    //<editor-fold desc="V460 登录方法">

    /**
     * 手机密码验证码登录接口
     */
    public void v470LogIn(HashMap<String, Object> map, ImageValidListener imageValidListener) {
        // Posts the login map to the login endpoint; SMS, password and one-click logins all come
        // through here with different map contents.
        Log.e("LoginDebug", "=== v470LogIn() 开始, URL=v31/mem/action/login ===");
        // These are the three codes that logInHttpSuccess handles itself: image-code error, code
        // limit and unregistered number.
        List<String> list = new ArrayList<>();
        list.add("666601"); //图形验证码错误
        list.add("666602"); //验证码限制
        list.add("200005"); //手机号未注册
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v31/mem/action/login", map, false, list,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String respStr) {
                        Log.e("LoginDebug", "v470LogIn onResponse 收到响应, resp长度=" + (respStr != null ? respStr.length() : "null"));
                        LogInBeanResponse parser = new LogInBeanResponse();
                        LogInBeanFeed logInBeanFeed = new LogInBeanFeed();
                        parser.parseResponse(logInBeanFeed, respStr);
                        // The parsed feed is stored in the field before the hop to the UI thread,
                        // because logInHttpSuccess reads the field, not a parameter.
                        LoginActivity.this.logInBeanFeed = logInBeanFeed;
                        Log.e("LoginDebug", "v470LogIn 解析完成, resCode=" + logInBeanFeed.resCode + ", resMsg=" + logInBeanFeed.resMsg
                                + ", logInBean=" + (logInBeanFeed.logInBean != null ? "非null" : "null"));
                        // Parsing runs inside the callback, but all UI and storage follow-up is
                        // moved onto the main thread.
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the raw data string so the success branch can keep it
                                // under the key logInHttpSuccess_resp.
                                logInHttpSuccess(parser.dataStr, imageValidListener);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                        // A network failure is only logged here; the screen stays open with no
                        // extra message from this method.
                        Log.e("LoginDebug", "v470LogIn onErrorResponse 网络请求失败");
                    }

                    @Override
                    public void onReLoadBtnClick() {
                        Log.e("LoginDebug", "v470LogIn onReLoadBtnClick");
                    }
                });
    }
//</editor-fold>

    /**
     * 初始化密码接口
     */
    private void initPassword(String password) {
        HashMap<String, Object> map = new HashMap<>();
        // Reads the token that logInHttpSuccess has already saved, so this call only works after a
        // successful login.
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("password", SHA1.encode(password));

        List<String> list = new ArrayList<>();
        list.add("200008");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v47/member/initPassword", map, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String respStr) {
                try {
                    final JSONObject jsonObject = (JSONObject) new JSONTokener(respStr).nextValue();
                    String resCode = JsonUtil.getValueOfStr(jsonObject, "resCode");
                    final String resMsg = JsonUtil.getValueOfStr(jsonObject, "resMsg");
                    if (resCode.equals("000000")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logSuccessSkip();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(resMsg);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Turns the stored login reply into an outcome: full session setup on 000000, the image-code
     * callbacks on 666601 or 666602, a switch-to-SMS prompt on 200005, and a generic toast for any
     * other code.
     */
    private void logInHttpSuccess(String respStr, ImageValidListener imageValidListener) {
        Log.e("LoginDebug", "=== logInHttpSuccess() 开始 ===");
        // Returns quietly if no reply has been stored yet.
        if (logInBeanFeed == null) {
            Log.e("LoginDebug", "logInBeanFeed == null, return");
            return;
        }
        Log.e("LoginDebug", "logInBeanFeed.resCode=" + logInBeanFeed.resCode + ", logInBean=" + (logInBeanFeed.logInBean != null ? "非null" : "null"));
        if (logInBeanFeed.resCode.equals("000000") && logInBeanFeed.logInBean != null) {
            // Logs at most the first six characters of the token, for example token abcdefgh is
            // logged as abcdef...
            Log.e("LoginDebug", "登录成功分支，token=" + (logInBeanFeed.logInBean.token != null ? logInBeanFeed.logInBean.token.substring(0, Math.min(6, logInBeanFeed.logInBean.token.length())) + "..." : "null"));
            SPHelp.getInstance().setStirngValue("logInHttpSuccess_resp", respStr);

            SPHelp.getInstance().setStirngValue("user_verification_State", logInBeanFeed.logInBean.verificationState);
            SPHelp.getInstance().setStirngValue("login_flag", "true");
            AppMMkvData.getUserMMKV().setloginFlag("true");
            // The token is written to both SPHelp and MMKV before requestEvaluatePop, IM init and
            // logSuccessSkip run, because each of them reads it back from storage.
            SPHelp.getInstance().setStirngValue("token", logInBeanFeed.logInBean.token);
            AppMMkvData.getUserMMKV().setToekn(logInBeanFeed.logInBean.token);
            HelloLoginInfoHelper.save(logInBeanFeed.logInBean);
            SPHelp.getInstance().setStirngValue("loginName", logInBeanFeed.logInBean.encMobile);
            AppMMkvData.getUserMMKV().setLoginName(logInBeanFeed.logInBean.encMobile);
            AppMMkvData.getUserMMKV().setLoginEditMobile(logInBeanFeed.logInBean.encMobile);

            // Started only after the token is saved, since its request body takes the token from
            // MMKV.
            requestEvaluatePop();  // 请求好评弹框接口

            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.portrait)) {
                SPHelp.getInstance().setStirngValue("portrait", logInBeanFeed.logInBean.portrait);//用户头像
            } else {
                SPHelp.getInstance().setStirngValue("portrait", "");//用户头像
            }
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.nickName)) {
                SPHelp.getInstance().setStirngValue("nickName", logInBeanFeed.logInBean.nickName);//昵称
            } else {
                SPHelp.getInstance().setStirngValue("nickName", "");//昵称
            }
            // Stores, under the encrypted mobile as key, the local file path for the avatar, built
            // from the last URL segment; for example .../img/face.png maps to the app external
            // files dir plus face.png.
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.portrait)) {
                String imgUrl = logInBeanFeed.logInBean.portrait;
                String imgName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                String localPath = getExternalFilesDir("") + File.separator;
                SPHelp.getInstance().setStirngValue(logInBeanFeed.logInBean.encMobile, localPath + imgName);
            } else {
                SPHelp.getInstance().setStirngValue(logInBeanFeed.logInBean.encMobile, "");
            }
            // memNo, memberNo and sign are written only when present, so a reply without them
            // leaves earlier stored values in place.
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.memNo)) {
                AppMMkvData.getUserMMKV().setMemNo(logInBeanFeed.logInBean.memNo);
            }
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.memberNo)) {
                AppMMkvData.getUserMMKV().setImNo(logInBeanFeed.logInBean.memberNo);
            }
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.sign)) {
                SPHelp.getInstance().setStirngValue("sign", logInBeanFeed.logInBean.sign);
            }
            // IM setup failures are caught so they cannot stop the login from finishing.
            try {
                IMMessageUtil.init(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 登录成功, 同步ab值
            GlobalABTest.syncABTestValue(mAutoHttpService, null);
            AppMainActivity.loginSucess();

            // 根据 isHasPassword 及是否已提示过, 弹窗提示用户设置密码
            if (logInBeanFeed.logInBean.isHasPassword() && !SPHelp.getInstance().getBooleanValue("logIn_is_show_input_pass", false)) {
                SPHelp.getInstance().setBooleanValue("logIn_is_show_input_pass", true);
                setLogInPassDialog();
            } else {
                logSuccessSkip();
            }
        } else if (logInBeanFeed.resCode.equals("666601")) {
            Log.e("LoginDebug", "图形验证码错误分支, listener=" + (imageValidListener != null) + ", imageValidUrl=" + (logInBeanFeed.logInBean != null ? logInBeanFeed.logInBean.imageValidUrl : "bean为null"));
            // Calls back only if a listener was given and the reply has a non-empty image URL;
            // one-click login passes null, so these two codes do nothing for it.
            if (imageValidListener != null && logInBeanFeed.logInBean != null && StringUtil.isNotEmpty(logInBeanFeed.logInBean.imageValidUrl)) {
                imageValidListener.ImageValidError(logInBeanFeed.logInBean.imageValidUrl);
            }
        } else if (logInBeanFeed.resCode.equals("666602")) {
            Log.e("LoginDebug", "验证码限制分支");
            if (imageValidListener != null && logInBeanFeed.logInBean != null && StringUtil.isNotEmpty(logInBeanFeed.logInBean.imageValidUrl)) {
                imageValidListener.ImageValidrestrict(logInBeanFeed.logInBean.imageValidUrl);
            }
        } else if (logInBeanFeed.resCode.equals("200005")) {  //手机号未注册时跳转到短信登录
            Log.e("LoginDebug", "手机号未注册分支");
            // On confirm, moves to the SMS page and sets the label the same way onPageSelected
            // does for page 0.
            V460DialogTool.showDialog(this, "", "手机号未注册,请使用手机验证码登录", "确定", "取消", new V460DialogTool.DialogOptCb() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    mViewpager.setCurrentItem(0);
                    defaultLogIn = 0;
                    logInsMode.setText("密码登录");
                }

                @Override
                public void onBack() {
                }
            });
        } else {
            Log.e("LoginDebug", "未知错误分支, resCode=" + logInBeanFeed.resCode + ", resMsg=" + logInBeanFeed.resMsg);
            ToastUtil.showShort("未知错误，请联系客服解决");
        }
    }

    /**
     * Requires logInBeanFeed.logInBean to be non-null, which holds because this is reached only
     * after the success branch of logInHttpSuccess.
     */
    private void logSuccessSkip() {	//登录成功之后的操作
        Log.e("LoginDebug", "=== logSuccessSkip() 调用，准备finish ===");
        //登录成功，开始设置推送别名和标签(如果当前已登录)
        String tokenAlias = AppMMkvData.getUserMMKV().getToken(this);
        // An empty token or the value 0 counts as not logged in, so push alias and tags are set
        // only for a real token.
        if (StringUtil.isNotEmpty(tokenAlias) && !tokenAlias.equals("0")) {
            MyPushUtils.setAliasAndTags(this);
        }

        Intent intent = new Intent();
        // Token and mobile are returned to the caller only when the launch flags are exactly
        // INTENT_FLAG_FROM_WEB_VIEW.
        if (getIntent().getFlags() == INTENT_FLAG_FROM_WEB_VIEW) {
            intent.putExtra("token", logInBeanFeed.logInBean.token);
            intent.putExtra("mobile", logInBeanFeed.logInBean.encMobile);
        }
        // A new-user coupon URL in the reply wins; the returning-user coupon page opens only when
        // there is none, the launch extra was true, and the configured URL is not empty.
        if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.newPersonCouponUrl)) {// 下发了新人券时跳转到券页面
            AllH5UrlDefine.toWebViewAct(LoginActivity.this, "", logInBeanFeed.logInBean.newPersonCouponUrl, false);
        } else if (getIntent().getBooleanExtra(OLDUSERS_COUPON, false)) {
            if (StringUtil.isNotEmpty(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OLD_MEMBER_COUPON_URL))) {
                AllH5UrlDefine.toWebViewAct(LoginActivity.this, "", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OLD_MEMBER_COUPON_URL), false);
            }
        }
        // The result is set before the delayed finish, so the caller gets RESULT_OK with any
        // extras when the activity closes 200 ms later.
        setResult(RESULT_OK, intent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    /**
     * 设置密码弹框
     */
    private void setLogInPassDialog() {
        // The dialog cannot be cancelled by back or outside taps, so it ends only through confirm,
        // which calls initPassword, or through dismiss, which calls logSuccessSkip.
        new LoginSetPassWordDialog(this, SPHelp.getInstance().getStringValue("loginName"),
                new LoginHintDialog.LogInDaialistener() {
                    @Override
                    public void onConfirm(String password) {
                        initPassword(password);
                    }

                    @Override
                    public void dialogDismiss() {
                        logSuccessSkip();
                    }
                }).builder().setCancelable
                (false).setCanceledOnTouchOutside(false).show();

    }

    /**
     * Serves the prebuilt fragments from fragmentList instead of creating them in getItem.
     */
    private class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the two tab names; for example position 3 gives 3
            // % 2 = 1, the password tab.
            return tabName[position % tabName.length];
        }
    }


    /**
     * Treats null, empty or any length other than 11 characters as invalid; a 10-character string
     * is invalid and no digit check is made.
     */
    public boolean isNameInvaild(String name) {
        return !StringUtil.isNotEmpty(name) || name.length() != 11;
    }

    public boolean isChecked_autoProtocol() {
        return autoProtocolCheckBox.isChecked();
    }

    /**
     * Phone number for the current session, set through setCurrentMobile or from a web-view result
     * in onActivityResult.
     */
    private String currentMobile;                               //当前的手机号属性

    public void setCurrentMobile(String mobile) {
        this.currentMobile = mobile;
    }

    public String getCurrentMobile() {
        return this.currentMobile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request code 1000 with data updates the mobile; other results
        // leave it unchanged.
        if (requestCode == INTENT_FLAG_FROM_WEB_VIEW && resultCode == RESULT_OK) {
            if (data != null) {
                currentMobile = data.getStringExtra("mobile");
            }
        }
    }


    /**
     * Loads the promo text shown above the login form; nothing changes unless the reply succeeds
     * and the text is non-empty, so the layout's text stays otherwise.
     */
    private void getLoginDrumbeatingPic() {//登录催化图片
        List<String> list = new ArrayList<>();
        list.add("all");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/homepage/login/drumbeating/picture", null, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String respStr) {
                BaseParser bp = new BaseParser(respStr);
                JsonUtil.getValueOfStr(bp.resData, "drumbeatingPictureUrl");
                final String promotionText = JsonUtil.getValueOfStr(bp.resData, "promotionText");
                if (bp.isSucessed()) {
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 文字提示加载
                            if (StringUtil.isNotEmpty(promotionText)) {
                                couponPromptTv.setText(promotionText);
                            }
                        }
                    });
                }
            }

            @Override
            public void onReLoadBtnClick() {
            }

            @Override
            public void onErrorResponse() {
            }
        });
    }

    /**
     * 微信登录
     */
    private void toWxLogin() {
        // WeChat login is blocked until the agreement box is ticked.
        if (!isChecked_autoProtocol()) {
            ToastUtil.show("登录前请阅读并勾选同意以下条款");
            return;
        }
        // 微信登录点击埋点
        AtLog.w(39, 566, null);
        // Hands off to WxLogin with the login action and passes on the returning-user coupon flag
        // from the launch intent.
        new WxLogin(this, WxLogin.emWXAction.WX_LOGINFO, null, this.getIntent().getBooleanExtra(OLDUSERS_COUPON,false)).toWxLogin();
    }

    /**
     * 一键登录
     */
    private void toOneClickLogin(boolean isTestCheckEnable) {
        if (!JVerificationInterface.checkVerifyEnable(GalnelioApplication.getAppContext())) {
            if (!isTestCheckEnable) {
                ToastUtil.show("请检查移动数据以使用一键登录");
            }
            return;
        }
        if (JVerificationInterface.isInitSuccess()) {
            new JPushFastLoginDialog(LoginActivity.this).showFastLoginDialog(new JPushFastLoginDialog.JPushFastLoginDialogCb() {
                @Override
                public void onResult(int code, String loginToken, String result) {
                    // 使用 jpushLoginToken 登录
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("loginType", "jpushLoginTokenVerify");
                    hashMap.put("jpushLoginToken", loginToken);
                    LoginActivity.this.v470LogIn(hashMap, null);
                }
            });
        }
    }

    /**
     * 查询是否显示评价，好评弹框
     */
    private void requestEvaluatePop() {

        HashMap<String, Object> post = new HashMap<>();
        post.put("token", AppMMkvData.getUserMMKV().getToken(this));
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            post.put("identityType", "1");
        } else {
            post.put("identityType", "2");
        }

        List<String> list = new ArrayList<>();
        list.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v58/evaluation/getPopStatus", post, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String respStr) {

                try {
                    BaseParser baseParser = new BaseParser(respStr);
                    String statusStr = JsonUtil.getValueOfStr2(baseParser.resData, "status");

                    if (baseParser.isSucessed()) {
                        if ("1".equals(statusStr) || "2".equals(statusStr)) {
                            if (AppMMkvData.getUserMMKV().isRenterMode()) { // 租客模式下记录弹框状态
                                SPHelp.getInstance().setBooleanValue("renter_app_evaluate_key", true);
                            } else { // 车主模式下记录弹框状态
                                SPHelp.getInstance().setBooleanValue("owner_app_evaluate_key", true);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReLoadBtnClick() {
                // A reload tap sends the same request again and rebuilds the body from the current
                // token and role.
                requestEvaluatePop();
            }

            @Override
            public void onErrorResponse() {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the animation object that initView created.
        animation.onDestroy();
    }
}
