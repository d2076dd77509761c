/*
 * Runs the JVerification one-tap phone-number login. It builds a portrait dialog with an optional
 * banner image and three agreements, then starts the SDK's login auth. On success it either hands
 * the result to a caller callback or posts the SDK token to the server login endpoint. A
 * successful server login writes the token, login flag, encMobile, avatar, nickname and member
 * numbers into SPHelp and the user MMKV store, then notifies the main activity, registers push
 * alias and tags and starts the IM module. saveConfig persists the banner settings, and the
 * one-argument showFastLoginDialog reads them back.
 */
package com.Galnelio.regist;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.LayoutUtils;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.my_push.MyPushUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.model.LogInBeanFeed;
import com.Galnelio.network.response.LogInBeanResponse;
import com.Galnelio.utils.DensityUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.widget.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * @ Description：极光一键登录弹窗
 */
public class JPushFastLoginDialog {
    private final String TAG = "JPushFastLoginDialog";

    private Activity mActivity;
    /**
     * Built with a null first argument and this activity; used by loginByAuroraToken for the
     * server login request.
     */
    private AutoHttpService mAutoHttpService;

    //权限码成功
    public static final int CODE_LOGIN_SUCCESS = 6000;
    /**
     * Together with CODE_LOGIN_SUCCESS, one of the two loginAuth result codes handled specially:
     * this one ends silently, while any other unknown code toasts its message.
     */
    public static final int CODE_LOGIN_CANCELD = 6002;

    public JPushFastLoginDialog(Activity activity) {
        mActivity = activity;
        mAutoHttpService = new AutoHttpService(null, mActivity);
    }

    /**
     * Floats are stored as strings by concatenation, e.g. 1.5f becomes "1.5", and
     * StringUtil.parseToFloat turns them back into numbers in showFastLoginDialog(cb).
     */
    public static void saveConfig(String url, float zoom, float whZoom) {
        SPHelp.getInstance().setStirngValue("jpf_imgUrl", url);
        SPHelp.getInstance().setStirngValue("jpf_width", zoom + "");
        SPHelp.getInstance().setStirngValue("jpf_height", whZoom + "");
    }

    /**
     * The callback is kept in a field that the later SDK result reads; passing null makes a
     * success go to the built-in server login instead.
     */
    public void showFastLoginDialog(JPushFastLoginDialogCb mJPushFastLoginDialogCb) {
        this.mJPushFastLoginDialogCb = mJPushFastLoginDialogCb;

        String imgUrl = SPHelp.getInstance().getStringValue("jpf_imgUrl");
        float zoom = StringUtil.parseToFloat(SPHelp.getInstance().getStringValue("jpf_width"));
        float whZoom = StringUtil.parseToFloat(SPHelp.getInstance().getStringValue("jpf_height"));
        showFastLoginDialog(imgUrl, zoom, whZoom);
    }

    /**
     * Returns with no callback at all when the SDK reports verification unavailable or not
     * initialised. Otherwise the UI config is set and login auth started, in that order, on the UI
     * thread.
     */
    public void showFastLoginDialog(final String imgUrl, final float zoom, final float whZoom) {
        if (!JVerificationInterface.checkVerifyEnable(mActivity)) {
            return;
        }
        if (!JVerificationInterface.isInitSuccess()) {
            return;
        }

        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(imgUrl, zoom, whZoom));
                JVerificationInterface.loginAuth(mActivity, new VerifyListener() {
                    @Override
                    public void onResult(int code, String content, String operator, JSONObject operatorReturn) {
                        MyLog.e(TAG, "onResult: code=" + code + ",operator=" + operator + ",operatorReturn=" + operatorReturn.toString());
                        if (CODE_LOGIN_SUCCESS == code) {
                            // With no stored callback, content is used as the login token for the
                            // server request; otherwise the caller decides what to do with it.
                            if (mJPushFastLoginDialogCb == null) {
                                auroraSuccess(content);

                            } else {
                                mJPushFastLoginDialogCb.onResult(code, content, operator);
                            }

                        } else if (CODE_LOGIN_CANCELD == code) {
                            //取消
                        } else {
                            // Any other code shows the SDK message as a toast, or nothing when the
                            // message is empty.
                            if (StringUtil.isNotEmpty(content)) {
                                ToastUtil.show(content);
                            }
                        }
                    }
                });

            }
        });
    }

    private JVerifyUIConfig getDialogPortraitConfig(String imgUrl, float zoom, float whZoom) {
        // Window width in px converted to dp, since the builder's dialog sizes are in dp; it is
        // also the dialog width.
        int width = CommonUtils.Px2Dp(mActivity, CommonUtils.getWindowWidth(mActivity)); //屏幕宽度
        View mJGviewDailog = LayoutInflater.from((mActivity)).inflate(R.layout.fast_login_dialog, null); //登录dialog
        int dialogWidth = width;//弹窗宽度

        ImageView loginBannerImage = mJGviewDailog.findViewById(R.id.login_banner_image);//banner图
        // zoomH is the value LayoutUtils returns for a width of screen width minus 45 dp minus
        // half a pixel; it is later treated as px.
        float zoomH = LayoutUtils.setLayoutParamsOfZoom(loginBannerImage, zoom, whZoom, CommonUtils.getScreenWidth(mActivity) - CommonUtils.Dp2Px(mActivity, 45) - 0.5f);
        if (StringUtil.isNotEmpty(imgUrl) && zoomH > 0) {
            GlideUtils.loadImg(mActivity, loginBannerImage, imgUrl);
            loginBannerImage.setVisibility(View.VISIBLE);
        } else {
            loginBannerImage.setVisibility(View.GONE);
            // Resetting to 0 stops the dialog height and field offsets from reserving room for a
            // hidden banner.
            zoomH = 0;
        }
        int bannerH = CommonUtils.Px2Dp(mActivity, zoomH);
        int spaceH = 28;//banner底部的间隔
        // Example: a 200 dp banner gives logoT 228, the number field at 268 dp, the login button
        // at 328 dp and a dialog 528 dp tall; with no banner the dialog is 300 + 28 = 328 dp.
        int logoT = bannerH + spaceH;//banner以下内容的上边距

        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(width, 300 + bannerH + spaceH, 0, 0, true)
                .setAuthBGImgPath("jg_dialog_bg")
                .setLogoHidden(true)
                .setSloganOffsetY(100)
                .setSloganTextColor(0xFFD0D0D9)
                .setSloganHidden(true);

        // The close area of the custom view dismisses the SDK login screen; on Android 10 and
        // later force dark is turned off for it so the system does not recolour it.
        View cl = mJGviewDailog.findViewById(R.id.close_ll);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cl.setForceDarkAllowed(false);
        }
        cl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        builder.addCustomView(mJGviewDailog, false, null);

        builder.setNumFieldOffsetY(logoT + 40)//手机号
                .setNumberColor(Color.parseColor("#3C3C5A"))
                .setNumberSize(24);


        // The button is 60 dp narrower than the dialog, e.g. a 360 dp wide window gives a 300 dp
        // button.
        builder.setLogBtnOffsetY(logoT + 100)//登录按钮
                .setLogBtnTextColor(ContextCompat.getColor(mActivity, R.color.side_menu_bg_white))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnImgPath("v600_dlg_green_selector")
                .setLogBtnWidth(dialogWidth - 60)
                .setLogBtnHeight(45)
                .setLogBtnTextSize(15)
        ;

        // Three agreements are linked to URLs from GlobalUrlConfig; the third argument is the
        // separator text, empty for the first and "、" for the other two.
        final List<PrivacyBean> list = new ArrayList<>();
        list.add(new PrivacyBean("弹弹租车会员服务协议",
                GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.SERVICE_TERM), ""));
        list.add(new PrivacyBean("弹弹租车隐私协议",
                GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.PRIVACY_AGREEMENT_URL), "、"));
        list.add(new PrivacyBean("弹弹短租平台服务规则",
                GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.PRIVACY_DZFW_URL), "、"));
        builder.setPrivacyNameAndUrlBeanList(list);
        builder.setAppPrivacyColor(Color.parseColor("#3C3C5A"), ContextCompat.getColor(mActivity, R.color.new_green));
        // Privacy text width is the screen width minus 94 dp, converted back to dp for the
        // builder.
        builder.setPrivacyTextWidth((DensityUtil.px2dip(mActivity, DensityUtil.getScreenWidth(mActivity) - DensityUtil.dip2px(mActivity, 94))));
        int privacyTextSize = 12;
        // The agreement checkbox starts unchecked, so the user has to tick it; the hint toast set
        // below carries the reminder text for that case.
        builder.setPrivacyTextSize(privacyTextSize)
                .setPrivacyWithBookTitleMark(true)
                .setPrivacyText("我同意", "，并授权征信与获取本机号码一键登录")
                .setCheckedImgPath("v613_select")
                .setUncheckedImgPath("v613_unselect")
                .setPrivacyState(false)
                .setPrivacyCheckboxSize(14)
                .setPrivacyOffsetY(15)
                .setPrivacyCheckboxInCenter(true)
                .setPrivacyOffsetX(CommonUtils.Dp2Px(mActivity, 7));
        builder.enableHintToast(true, Toast.makeText(mActivity, "登录前请阅读并勾选同意以下条款", Toast.LENGTH_LONG));
        return builder.build();
    }

    //极光一键登录结果-成功
    private void auroraSuccess(String loginToken) {
        // No result callback here, so a failed server login is not reported to anyone.
        loginByAuroraToken(loginToken, null);
    }

    //使用极光验证后的token登录
    public void loginByAuroraToken(String loginToken, LoginResultCb loginResultCb) {
        // Posts loginType "jpushLoginTokenVerify" with the SDK token to "v31/mem/action/login",
        // using the small request animation and the tag "all". Every outcome is posted through
        // HandlerUtils.runOnUiThread before state is saved or the callback runs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType", "jpushLoginTokenVerify");
        params.put("jpushLoginToken", loginToken);
        List<String> tags = new ArrayList<>();
        tags.add("all");
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v31/mem/action/login", params, false, tags, new HttpReqCallback() {

            @Override
            public void onResponse(String response) {
                LogInBeanResponse logInBeanResponse = new LogInBeanResponse();
                LogInBeanFeed logInBeanFeed = new LogInBeanFeed();
                logInBeanResponse.parseResponse(logInBeanFeed, response);
                // On success the session is stored first and then success is reported; a failed
                // result only reaches a non-null callback.
                if (logInBeanFeed.isSucessed()) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logInHttpSuccess(logInBeanFeed, logInBeanResponse.dataStr);
                            if (loginResultCb != null) {
                                loginResultCb.onLoginSuccess();
                            }
                        }
                    });

                } else {
                    if (loginResultCb != null) {
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginResultCb.onLoginFailed();
                            }
                        });
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                // Network errors count as login failure for the callback; onReLoadBtnClick does
                // nothing.
                if (loginResultCb != null) {
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loginResultCb.onLoginFailed();
                        }
                    });
                }
            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    /**
     * Saves the session only for resCode "000000" with a login bean present; any other code leaves
     * stored data untouched, although the caller is still told the login succeeded.
     */
    private void logInHttpSuccess(LogInBeanFeed feed, String response) {
        if (feed == null) {
            return;
        }
        if (feed.resCode.equals("000000") && feed.logInBean != null) {
            SPHelp.getInstance().setStirngValue("logInHttpSuccess_resp", response);

            SPHelp.getInstance().setStirngValue("user_verification_State", feed.logInBean.verificationState);

            SPHelp.getInstance().setStirngValue("login_flag", "true");
            AppMMkvData.getUserMMKV().setloginFlag("true");

            //token
            SPHelp.getInstance().setStirngValue("token", feed.logInBean.token);
            AppMMkvData.getUserMMKV().setToekn(feed.logInBean.token);

            HelloLoginInfoHelper.save(feed.logInBean);

            //手机号
            SPHelp.getInstance().setStirngValue("loginName", feed.logInBean.encMobile);
            AppMMkvData.getUserMMKV().setLoginName(feed.logInBean.encMobile);
            AppMMkvData.getUserMMKV().setLoginEditMobile(feed.logInBean.encMobile);

            //头像
            if (StringUtil.isNotEmpty(feed.logInBean.portrait)) {
                SPHelp.getInstance().setStirngValue("portrait", feed.logInBean.portrait);
            } else {
                SPHelp.getInstance().setStirngValue("portrait", "");
            }
            //昵称
            if (StringUtil.isNotEmpty(feed.logInBean.nickName)) {
                SPHelp.getInstance().setStirngValue("nickName", feed.logInBean.nickName);
            } else {
                SPHelp.getInstance().setStirngValue("nickName", "");
            }
            //按手机号保存头像的本地路径
            if (StringUtil.isNotEmpty(feed.logInBean.portrait)) {
                // The file name is what follows the last '/', e.g. ".../a/b/p123.jpg" gives
                // "<external files dir>/p123.jpg"; with no '/', lastIndexOf is -1 and the whole
                // string is kept.
                String url_strem = feed.logInBean.portrait.substring(feed.logInBean.portrait.lastIndexOf('/') + 1);
                SPHelp.getInstance().setStirngValue(feed.logInBean.encMobile,
                        mActivity.getExternalFilesDir("") + File.separator + url_strem);
            } else {
                SPHelp.getInstance().setStirngValue(feed.logInBean.encMobile, "");
            }

            if (StringUtil.isNotEmpty(feed.logInBean.memNo)) {
                AppMMkvData.getUserMMKV().setMemNo(feed.logInBean.memNo);
            }
            AppMainActivity.loginSucess();
            // logSuccessSkip reads the token saved above, so it must run after those writes.
            logSuccessSkip();

            if (StringUtil.isNotEmpty(feed.logInBean.memberNo)) {
                AppMMkvData.getUserMMKV().setImNo(feed.logInBean.memberNo);
            }
            if (StringUtil.isNotEmpty(feed.logInBean.sign)) {
                SPHelp.getInstance().setStirngValue("sign", feed.logInBean.sign);  //SIGN
            }
            // An IM init failure is only printed; the login still stands.
            try {
                IMMessageUtil.init(mActivity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void logSuccessSkip() {
        // Push alias and tags are registered only for a non-empty token other than "0".
        String mToken = AppMMkvData.getUserMMKV().getToken(mActivity);
        if (StringUtil.isNotEmpty(mToken) && !mToken.equals("0")) {
            MyPushUtils.setAliasAndTags(mActivity);
        }
    }


    /**
     * Receives a successful loginAuth result in place of the built-in server login.
     */
    public interface JPushFastLoginDialogCb {
        void onResult(int code, String content, String operator);
    }

    /**
     * Result of loginByAuroraToken, delivered through HandlerUtils.runOnUiThread.
     */
    public interface LoginResultCb {
        void onLoginSuccess();

        void onLoginFailed();
    }

    /**
     * Set by showFastLoginDialog(cb) and read when loginAuth returns; the three-argument show call
     * keeps whatever value was set before.
     */
    private JPushFastLoginDialogCb mJPushFastLoginDialogCb;

}
