/*
 * Shows the account settings screen. On each resume it first sends a silent privacy-settings
 * request, and once that answers or fails it loads the member's account info; the parsed feed then
 * sets the hints, the red-dot icons and the log-out button. Tapping a row opens a web page built
 * from a URL in that feed, the push settings screen or the privacy screen, and each row that reads
 * the feed checks the login state first. accountFeed is the shared state: it is null until the
 * first account request answers, so every handler that reads it null-checks it. Logging out asks
 * for confirmation, posts the logout request and, on a response, clears the stored session before
 * returning to the main screen.
 */
package com.Galnelio.main_v60.app_setting;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.my_push.MyPushUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.AccountResponse;
import com.Galnelio.network.stH5Para;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.NotificationUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.HomePageMessageTools;
import com.Galnelio.v470_message.utils.IMMessageUtil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserSettingActivity extends BaseActivity {
    /**
     * Names looked up by reflection on AppOpsManager in isNotificationEnabled: the notification
     * check method and the op constant for posting notifications.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * Last parsed account feed. It is null until v47/member/info answers and is replaced on each
     * answer, so click handlers must check both it and its account.
     */
    private AccountFeed accountFeed;
    /**
     * Kept so init can build the HTTP service on the same inflated layout.
     */
    private View rootView;

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.left_button_icon)
    ImageView leftButtonIcon;
    @BindView(R.id.right_red_point)
    ImageView rightRedPoint;
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.infoLayout)
    LinearLayout infoLayout;
    @BindView(R.id.infoHint)
    TextView infoHint;
    @BindView(R.id.accountImg)
    ImageView accountImg;
    @BindView(R.id.accountLayout)
    LinearLayout accountLayout;
    @BindView(R.id.oftenImg)
    ImageView oftenImg;
    @BindView(R.id.oftenLayout)
    LinearLayout oftenLayout;
    @BindView(R.id.oftenHint)
    TextView oftenHint;
    @BindView(R.id.urgencyImg)
    ImageView urgencyImg;
    @BindView(R.id.urgencyLayout)
    LinearLayout urgencyLayout;
    @BindView(R.id.urgencyHint)
    TextView urgencyHint;
    @BindView(R.id.pushImg)
    ImageView pushImg;
    @BindView(R.id.pushLayout)
    LinearLayout pushLayout;
    @BindView(R.id.pushHint)
    TextView pushHint;
    @BindView(R.id.introduceImg)
    ImageView introduceImg;
    @BindView(R.id.introduceLayout)
    LinearLayout introduceLayout;
    @BindView(R.id.introduceHint)
    TextView introduceHint;
    @BindView(R.id.logOut)
    TextView logOut;

    /**
     * Built in init during onCreate, before onResume starts the first request through it.
     */
    private AutoHttpService mAutoHttpService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.user_setting_view, null);
        setContentView(rootView);
        // Binding has to follow setContentView, because ButterKnife finds the annotated views in
        // the content that was just set.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        init();
    }

    private void init(){
        mAutoHttpService = new AutoHttpService(rootView);
        titleBackG.setText("设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so hints and red dots are refreshed after the user
        // comes back from a web page or settings screen opened here.
        getPRConfigSlient();
    }

    /**
     * 静默获取隐私的配置
     */
    private void getPRConfigSlient() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken());

        List<String> filterPas = new ArrayList<>();
        filterPas.add("all");
        // Sent with no loading animation. Only the parsed result code is used; the account request
        // follows from either the response or the error callback.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v65/v657/memberPrivacy/getSetting", param, false, filterPas, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonStr) {
                // Parsed on the callback thread; only its resCode is read, later, on the UI
                // thread.
                BaseParser bp = new BaseParser(jsonStr);

                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // A resCode of 200008 makes LoginChecker mark the login as expired for
                        // this activity.
                        if(bp.resCode.equals("200008")){
                            LoginChecker.setLoginExpired(UserSettingActivity.this);
                        }

                        // The account info is fetched only after this request answers, even when
                        // it answers 200008. If the request fails, onErrorResponse fetches the
                        // account info as well.
                        getAccountInfo();
                    }
                });
            }

            @Override
            public void onErrorResponse() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAccountInfo();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Loads the member profile with the big loading animation, sending the token, the device id
     * and the chosen city code. setData makes its own 200008 check on the parsed feed.
     */
    private void getAccountInfo(){
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken(this));
        param.put("machineCode", IMMessageUtil.getDeviceId());
        param.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        List<String> filterPas = new ArrayList<>();
        filterPas.add("200008");
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v47/member/info", param, false, filterPas, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonStr) {
                AccountResponse accountResponse = new AccountResponse();
                AccountFeed feed = new AccountFeed();
                accountResponse.parseResponse(feed, jsonStr);
                // The field is assigned only after parsing finishes; setData then reads it on the
                // UI thread.
                accountFeed = feed;
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }

            @Override
            public void onReLoadBtnClick() {
                // A reload tap repeats the same request with freshly read token, device id and
                // city code.
                getAccountInfo();
            }

            @Override
            public void onErrorResponse() {

            }
        });
    }

    /**
     * Fills the screen from accountFeed. It does nothing when the feed or its account is missing,
     * so the previous texts stay in place.
     */
    private void setData(){
        if(accountFeed!=null&&accountFeed.account!=null){
            if(accountFeed.resCode.equals("200008")){
                LoginChecker.setLoginExpired(this);
            }
            // The account is stored even after an expiry mark. Only the log-out button and the red
            // dots below depend on isLogin.
            AppMMkvData.getUserMMKV().setAccount(accountFeed.account);
            infoHint.setText(StringUtil.isNotEmpty(accountFeed.account.memInfoFinishDesc) ? accountFeed.account.memInfoFinishDesc : "");
            oftenHint.setText("下单时可选择常用驾驶人用车");
            // The emergency-contact row is hidden on every fill, whatever the feed holds.
            urgencyLayout.setVisibility(View.GONE);
            // The log-out button shows only while logged in; its colour then follows the mode,
            // green in renter mode and blue otherwise.
            logOut.setVisibility(AppMMkvData.getUserMMKV().isLogin(this) ? View.VISIBLE : View.GONE);

            if(logOut.getVisibility()==View.VISIBLE){
                logOut.setTextColor(ContextCompat.getColor(this, AppMMkvData.getUserMMKV().isRenterMode() ? R.color.green_b_v60 : R.color.blue_b_v60));
            }

            // Each red-dot icon shows only while logged in and while its SP flag is still false.
            // Tapping the matching row sets the flag to true. For example, after the profile page
            // has been opened once, v470_setting_info_isdot is true and userImg stays GONE on
            // every later fill.
            userImg.setVisibility(SPHelp.getInstance().getBooleanValue("v470_setting_info_isdot", false) || !AppMMkvData.getUserMMKV().isLogin(this)? View.GONE : View.VISIBLE);
            accountImg.setVisibility(SPHelp.getInstance().getBooleanValue("v470_setting_account_isdot", false) || !AppMMkvData.getUserMMKV().isLogin(this)? View.GONE : View.VISIBLE);
            oftenImg.setVisibility(SPHelp.getInstance().getBooleanValue("v470_setting_drive_isdot", false) || !AppMMkvData.getUserMMKV().isLogin(this)? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.left_button,R.id.infoLayout,R.id.accountLayout,R.id.oftenLayout,R.id.urgencyLayout,R.id.shareListLayout,R.id.pushLayout,R.id.introduceLayout,R.id.collectionListLayout,R.id.privaryLayout,R.id.logOut})
    public void onClick(View v){
        // The push case is the only one that fills and starts this intent.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.logOut:
                AlterQuite("你确认要登出吗？");
                break;
            case R.id.urgencyLayout:
                if(isLogin()&&accountFeed!=null&&accountFeed.account!=null){
                    if(StringUtil.isNotEmpty(accountFeed.account.emergencyContactUrl)){
                        // The flag is set before the page opens, so the row counts as visited even
                        // if the page is closed at once.
                        SPHelp.getInstance().setBooleanValue("v470_setting_urgency_relation", true);
                        urgencyImg.setVisibility(View.GONE);
                        BannerViewTencentActivity.startThisAct(this,new stH5Para("",accountFeed.account.emergencyContactUrl, false));
                    }
                }
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.collectionListLayout:
                BannerViewTencentActivity.startThisAct(this,new stH5Para("个人信息收集清单", "https://m.carshare.example/node/cms/tpl/collectionList?isHiddenNavi=1",true));
                break;
            case R.id.privaryLayout:
                PrivacyActivity.startThisAct(this);
                break;
            case R.id.shareListLayout:
                BannerViewTencentActivity.startThisAct(this,new stH5Para("个人信息共享清单", "https://m.carshare.example/node/cms/tpl/sharEdList?isHiddenNavi=1",true));
                break;
            case R.id.infoLayout:
                if(isLogin()&&accountFeed!=null&&accountFeed.account!=null){
                    if(StringUtil.isNotEmpty(accountFeed.account.editInfoUrl)){
                        // Marks the profile red dot as seen; setData reads this same key and keeps
                        // userImg hidden from then on.
                        SPHelp.getInstance().setBooleanValue("v470_setting_info_isdot", true);
                        userImg.setVisibility(View.GONE);
                        BannerViewTencentActivity.startThisAct(this,new stH5Para("",accountFeed.account.editInfoUrl, false));
                    }
                }
                break;
            case R.id.accountLayout:
                if(isLogin()&&accountFeed!=null&&accountFeed.account!=null&&StringUtil.isNotEmpty(accountFeed.account.memAccBriefUrl)){
                    // All four conditions sit in one && chain here. isLogin still runs first, so
                    // the login redirect happens before any feed check.
                    SPHelp.getInstance().setBooleanValue("v470_setting_account_isdot", true);
                    accountImg.setVisibility(View.GONE);
                    BannerViewTencentActivity.startThisAct(this,new stH5Para("",accountFeed.account.memAccBriefUrl, false));
                }
                break;
            case R.id.introduceLayout:
                // The about-page URL comes from the global URL config, not from the feed, so this
                // row works with no login and no loaded feed.
                BannerViewTencentActivity.startThisAct(this,new stH5Para(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ABOUT_AT_URL)));
                break;
            case R.id.oftenLayout:
                if(isLogin()&&accountFeed!=null&&accountFeed.account!=null) {

                    if (StringUtil.isNotEmpty(accountFeed.account.commUseDriverUrl)) {
                        SPHelp.getInstance().setBooleanValue("v470_setting_drive_isdot", true);
                        oftenImg.setVisibility(View.GONE);
                        BannerViewTencentActivity.startThisAct(this,new stH5Para("",accountFeed.account.commUseDriverUrl, false));
                    }
                }
                break;
            case R.id.pushLayout:
                if(isLogin()&&accountFeed!=null&&accountFeed.account!=null){
                    // On API 23 and up, disabled notifications lead to a dialog that offers system
                    // settings instead of the push screen. Below 23 the check is skipped and the
                    // push screen opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&&!isNotificationEnabled(this)){
                        AlterQuite("请在手机系统设置页面中，开启【示例应用】的推送消息设置", "开启", "取消", new okCancleListen() {
                            @Override
                            public void alterOk() {
                                NotificationUtils.goSetting(UserSettingActivity.this);
                            }

                            @Override
                            public void alterCancle() {

                            }
                        });
                    }else{
                        // The push status from the feed is handed to PushSetingActivity as the
                        // msgPushStatus extra.
                        intent.putExtra("msgPushStatus",accountFeed.account.msgPushStatus);
                        intent.setClass(UserSettingActivity.this, PushSetingActivity.class);
                        startActivity(intent);
                    }
                }
                break;

        }
    }

    /**
     * Shows a two-button confirm dialog coloured to match the mode: green in renter mode, blue
     * otherwise. Only confirm acts, by calling logout; back and cancel just close. In this file
     * this one-argument form is used only for the log-out prompt.
     */
    private void AlterQuite(String msg) {
        V460DialogTool.stTitleMsgData titleMsgData = new V460DialogTool.stTitleMsgData(msg, null, null);
        V460DialogTool.stTwoBtnData twoBtnData = new V460DialogTool.stTwoBtnData("确定","取消");
        if (AppMMkvData.getUserMMKV().isRenterMode()) {
            twoBtnData.setGreenMode();
        } else {
            twoBtnData.setBuleMode();
        }

        V460DialogTool.showDialog(this,titleMsgData,null,twoBtnData,new V460DialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                logout();
            }

            @Override
            public void onBack() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Posts the logout request with the current token. Any response, whatever its code, leads to
     * logoutSuccess. On a network error the callback is empty, so the session stays in place and
     * nothing is shown.
     */
    public void logout() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", AppMMkvData.getUserMMKV().getToken(this));
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v31/loginOut", param, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String jsonStr) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logoutSuccess();
                    }
                });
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
     * 检查是否登录，未登录时跳转登录页
     */
    private boolean isLogin() {
        // A false result has already started LoginActivity, so callers only need to stop. They
        // call it first in their && chains so the redirect always happens.
        if(!AppMMkvData.getUserMMKV().isLogin(this)){
            go2UserLoginActivity();
            return false;
        }
        return true;
    }

    private void go2UserLoginActivity() {
        Intent intent = new Intent(UserSettingActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Clears the local session in order: the push registration, the WeChat account binding, the
     * home messages and the IM session. It then sets the login flag to "expired" and the token to
     * "0", clears the login helper, empties two SP strings and the member and IM numbers, and
     * finally starts the main screen and closes this one.
     */
    public void logoutSuccess() {
        MyPushUtils.deleteJpush(this);
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        HomePageMessageTools.getInstance().removeAllMsg();
        IMMessageUtil.logout();
        AppMMkvData.getUserMMKV().setloginFlag("expired");
        AppMMkvData.getUserMMKV().setToekn("0");
        HelloLoginInfoHelper.clear();
        SPHelp.getInstance().setStirngValue("wx_openid", "");
        SPHelp.getInstance().setStirngValue("user_verification_State", "");
        AppMMkvData.getUserMMKV().setMemNo("");
        AppMMkvData.getUserMMKV().setImNo("");

        AppMainActivity.startThisAct(this);
        finish();
    }

    /**
     * 判断是否开启推送
     */
    public boolean isNotificationEnabled(Context context) {

        // The app's uid and package name are the identity that the notification op is checked
        // against.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are not part of the public SDK, so both are
            // reached through reflection.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the argument passed to get is ignored. The value read is the
            // op code passed as the first int below.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returns false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any reflection failure is logged and reported as disabled. On API 23 and up, that makes
        // the push row show the settings prompt instead of opening the push screen.
        return false;

    }
}
