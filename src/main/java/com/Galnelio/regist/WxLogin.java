/*
 * Runs a WeChat sign-in through ShareSDK and then either hands the WeChat profile back to a caller
 * or uses it to log into the app's own account. toWxLogin sets up the WeChat platform and its
 * listener, then either reads already stored authorization data or asks ShareSDK for the user;
 * either way the exported JSON goes through WXdataParser, which fills the openId, unionId, headUrl
 * and nickName fields. With WX_ACCREDIT and a callback present, the profile goes to stWxInfo;
 * otherwise wxLogInfo posts those fields to the bind endpoint, loginSuccess persists the returned
 * session, and logSuccessSkip routes onward and finishes the activity. The profile fields are
 * shared state, so wxLogInfo depends on WXdataParser having run before it.
 */
package com.Galnelio.regist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.my_push.MyPushUtils;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.LogInBeanFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.response.LogInBeanResponse;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.widget.MyLog;
import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one login attempt; the same instance carries the WeChat profile from the
 * ShareSDK callback through to the server response.
 */
public class WxLogin {
    private Activity activity;
    private AutoHttpService mAutoHttpService;
    /**
     * Set by toWxLogin and cleared again by wxLogInfo.
     */
    Platform plat = null;
    /**
     * Written by the bind request's onResponse and read by loginSuccess and logSuccessSkip.
     */
    LogInBeanFeed logInBeanFeed;
    private String unionId; // 微信返回的唯一登陆标识
    private String openId;
    private String headUrl;
    private String nickName;
    /**
     * The default is always overwritten by the constructor.
     */
    private emWXAction wxAction = emWXAction.WX_ACCREDIT;
    /**
     * Cleared after the first successful profile delivery, so any later parse on this instance
     * falls through to wxLogInfo.
     */
    private stWxInfo cb;
    private View view;
    private boolean oldUsersCoupon;
    /**
     * Receives a map whose "wxReturnCode" is "0" on success (with unionid, openid, nickname,
     * headimgurl), "2" on cancel and "3" on error.
     */
    public interface stWxInfo{
        void cbUserInfo(Map<String,Object> userInfo);
    }
    public static enum emWXAction {
        WX_ACCREDIT, // 表示只获取微信授权的用户信息并回调
        WX_LOGINFO // 表示用微信信息绑定平台账号并登录
    }

    /**
     * The activity must already have its content view, because the AutoHttpService is built around
     * android.R.id.content.
     */
    public WxLogin(Activity act, emWXAction action, stWxInfo clb, boolean oldUsersCoupon) {
        activity = act;
        wxAction = action;
        cb = clb;
        this.oldUsersCoupon = oldUsersCoupon;
        view = activity.findViewById(android.R.id.content);
        mAutoHttpService=new AutoHttpService(view);
    }

    /**
     * 第一个微信登录接口
     */
    public void toWxLogin() {
        // MobSDK is initialised with the application context before the platform is fetched.
        MobSDK.init(GalnelioApplication.getAppContext());
        plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.removeAccount(true);
        plat.SSOSetting(true);
        // The listener is registered before the auth check so that showUser's result arrives
        // through onComplete, onError or onCancel.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                MyLog.i("INFO","onComplete:");
                PlatformDb platDB = platform.getDb();// 获取数平台数据DB
                platDB.getToken(); // 微信的授权返回的access_token，并不是自己服务器返回的token
                MyLog.i("INFO","exportData:"+platform.getDb().exportData());
                try {
                    // A JSONException here is only printed, so neither the callback nor the bind
                    // request runs in that case.
                    JSONObject jsonMap = new JSONObject(platDB.exportData());
                    WXdataParser(jsonMap);
                    MyLog.i("INFO","回调unionid:" + JsonUtil.getValueOfStr(jsonMap, "unionid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("授权失败");
                    }
                });
                // Only authorization-only mode reports the error code "3"; in login mode the user
                // sees just the toast.
                if (wxAction == emWXAction.WX_ACCREDIT && cb != null) {
                    Map<String,Object> userInfo = new HashMap<>();
                    userInfo.put("wxReturnCode","3");
                    cb.cbUserInfo(userInfo);
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Cancel reports code "2" in authorization-only mode and does nothing otherwise,
                // not even a toast.
                if (wxAction == emWXAction.WX_ACCREDIT && cb != null) {
                    Map<String,Object> userInfo = new HashMap<>();
                    userInfo.put("wxReturnCode","2");
                    cb.cbUserInfo(userInfo);
                }
            }
        });

        // 未安装微信客户端时提示
        if (!plat.isClientValid()) {
            // Returns before any authorization request, so in this case the callback receives no
            // code at all.
            HandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("请先安装微信");
                }
            });
            return;
        }

        // With valid stored authorization, the saved platform data is parsed directly and no
        // authorization screen is shown.
        if (plat.isAuthValid()) {
            MyLog.i("INFO","已经授权");
            try {
                JSONObject jsonObject = new JSONObject(plat.getDb().exportData());
                WXdataParser(jsonObject);
                MyLog.i("INFO","unionid:" + JsonUtil.getValueOfStr(jsonObject, "unionid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            MyLog.i("INFO","没有授权");
            // Requests authorization and user info; the data later comes back through onComplete
            // and reaches WXdataParser.
            plat.showUser(null);
        }
    }

    /**
     * Reads the keys openid, unionid, icon and nickname; "icon" is forwarded to the callback as
     * "headimgurl".
     */
    private void WXdataParser(JSONObject jsonObject) {
        openId = JsonUtil.getValueOfStr(jsonObject, "openid");
        unionId = JsonUtil.getValueOfStr(jsonObject, "unionid");
        headUrl = JsonUtil.getValueOfStr(jsonObject, "icon");
        nickName = JsonUtil.getValueOfStr(jsonObject, "nickname");

        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null callback sends even WX_ACCREDIT into the login path.
                if (wxAction == emWXAction.WX_ACCREDIT && cb != null) {
                    Map<String,Object> userInfo = new HashMap<>();
                    userInfo.put("wxReturnCode","0");
                    userInfo.put("unionid",unionId);
                    userInfo.put("openid",openId);
                    userInfo.put("nickname",nickName);
                    userInfo.put("headimgurl",headUrl);
                    cb.cbUserInfo(userInfo);
                    cb = null;
                }else{
                    wxLogInfo();
                }
            }
        });
    }

    /**
     * 用微信信息绑定平台账号：openId、unionId、headUrl（头像Url地址）、nickName（昵称或微信名）
     */
    public void wxLogInfo() {
        // headUrl is not checked, so a missing avatar still lets the bind go ahead, while an empty
        // openId, unionId or nickName stops it with a toast.
        plat = null;
        if(StringUtil.isEmpty(openId)||StringUtil.isEmpty(unionId)||StringUtil.isEmpty(nickName)){
            ToastUtil.show("微信获取信息异常");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("openId", openId);
        map.put("unionId", unionId);
        map.put("headUrl", headUrl);
        map.put("nickName", nickName);
        // This check comes after the map is built; once logSuccessSkip has nulled activity, a
        // repeat call ends here without a request.
        if(activity == null){
            return;
        }
        // The error and reload callbacks are empty, so a failed request ends without any message
        // from this class.
        mAutoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v53/bind/virtual/member", map, false,null,
                new HttpReqCallback() {
                    @Override
                    public void onResponse(String response) {
                        LogInBeanResponse logInBeanResponse = new LogInBeanResponse();
                        LogInBeanFeed feed = new LogInBeanFeed();
                        // parseResponse fills the feed, which is stored in the field before
                        // loginSuccess is posted to the UI thread to read it.
                        logInBeanResponse.parseResponse(feed, response);
                        logInBeanFeed = feed;
                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginSuccess();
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
     * 登陆成功
     */
    private void loginSuccess() {
        // A missing feed, bean or activity ends the flow without any message.
        if(logInBeanFeed == null || logInBeanFeed.logInBean==null ||activity == null )
            return;
        // Only resCode "000000" counts as success; any other code shows the generic error toast.
        if(logInBeanFeed.resCode.equals("000000")){
            SPHelp.getInstance().setStirngValue("wx_openid",openId);
            SPHelp.getInstance().setStirngValue("user_verification_State",logInBeanFeed.logInBean.verificationState);//认证状态
            // 用户登录标识,true标识已经登录,false 标识未登录
            SPHelp.getInstance().setStirngValue("login_flag", "true");
            // The login flag and the token are each written to both SPHelp and the user MMKV
            // store.
            AppMMkvData.getUserMMKV().setloginFlag("true");
            // 向shard中存入toke
            SPHelp.getInstance().setStirngValue("token", logInBeanFeed.logInBean.token);
            AppMMkvData.getUserMMKV().setToekn(logInBeanFeed.logInBean.token);
            HelloLoginInfoHelper.save(logInBeanFeed.logInBean);
            // 将用户名保存起来
            SPHelp.getInstance().setStirngValue("loginName", logInBeanFeed.logInBean.encMobile);
            AppMMkvData.getUserMMKV().setLoginName(logInBeanFeed.logInBean.encMobile);

            // 保存用户头像url
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.portrait)) {
                SPHelp.getInstance().setStirngValue("portrait", logInBeanFeed.logInBean.portrait);
            } else {
                SPHelp.getInstance().setStirngValue("portrait", "");
            }

            // 保存用户昵称
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.nickName)) {
                SPHelp.getInstance().setStirngValue("nickName", logInBeanFeed.logInBean.nickName);
            } else {
                SPHelp.getInstance().setStirngValue("nickName", "");
            }
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.portrait)) {
                // 找到路径
                String dirPath = logInBeanFeed.logInBean.portrait.substring(logInBeanFeed.logInBean.portrait.lastIndexOf('/') + 1);
                String filePath = GalnelioApplication.getAppContext().getExternalFilesDir("")+ File.separator;
                SPHelp.getInstance().setStirngValue(logInBeanFeed.logInBean.encMobile, filePath + dirPath);
            } else {
                SPHelp.getInstance().setStirngValue(logInBeanFeed.logInBean.encMobile, "");
            }
            // 存入memNo
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.memNo)) {
                // memNo, memberNo and sign are saved only when non-empty, so earlier stored values
                // stay in place otherwise.
                AppMMkvData.getUserMMKV().setMemNo(logInBeanFeed.logInBean.memNo);
            }
            // 存入IM账号
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.memberNo)) {
                AppMMkvData.getUserMMKV().setImNo(logInBeanFeed.logInBean.memberNo);
            }
            if (StringUtil.isNotEmpty(logInBeanFeed.logInBean.sign)) {
                SPHelp.getInstance().setStirngValue("sign", logInBeanFeed.logInBean.sign);
            }
            // 初始化IM云信
            IMMessageUtil.init(GalnelioApplication.getAppContext());
            //登录成功要干的活儿

            logSuccessSkip();
        }else{
            ToastUtil.showShort("未知错误，请联系客服解决");
        }
    }


    private void logSuccessSkip() {

        // The token is read back from MMKV; "0" counts as no token, and push alias and tags are
        // set only for a real one.
        String token = AppMMkvData.getUserMMKV().getToken(activity);
        if (StringUtil.isNotEmpty(token) && !token.equals("0")) {
            if (activity != null) {
                MyPushUtils.setAliasAndTags(activity);
            }
        }

        if(StringUtil.isNotEmpty(logInBeanFeed.logInBean.encMobile)) {
            SPHelp.getInstance().setStirngValue("loginName", logInBeanFeed.logInBean.encMobile);
        }
        if ("1".equals(logInBeanFeed.logInBean.verificationState)) {//未注册
            // Passes openId and "0" to the mobile-binding screen.
            BindmobileActivity.startThisAct(activity,openId,"0",oldUsersCoupon);
        } else {
            //旧用户领取优惠券逻辑
            if(oldUsersCoupon && StringUtil.isNotEmpty(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OLD_MEMBER_COUPON_URL))) {
                AllH5UrlDefine.toWebViewAct(activity, "", GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.OLD_MEMBER_COUPON_URL), false);
            }

        }
        // RESULT_OK is always set; it is replaced with one carrying data only in the case below.
        activity.setResult(Activity.RESULT_OK);
        // 以flag 1000启动时回传token和手机号
        if(activity.getIntent().getFlags() == 1000 && !"1".equals(logInBeanFeed.logInBean.verificationState)) {
            Intent intent = new Intent();
            intent.putExtra("token",logInBeanFeed.logInBean.token);
            intent.putExtra("mobile",logInBeanFeed.logInBean.encMobile);
            activity.setResult(Activity.RESULT_OK,intent);
        }

        // References are released and the activity is finished and nulled; the instance cannot run
        // another bind afterwards.
        view = null;
        mAutoHttpService = null;
        activity.finish();
        activity = null;
    }
}
