/*
 * Wraps WeChat open-SDK calls: opening customer-service chat, launching a mini program either
 * directly or with launch data fetched from the server, and checking and binding the user's WeChat
 * account. The bind flow starts in reqBindAccount, which requires a login, queries the bind status
 * and, unless the account is already bound, hands the same AutoHttpService to wxAccount. wxAccount
 * runs WeChat authorization and then posts the profile to the bind endpoint. Results reach
 * WxAccountCallBack on the UI thread via HandlerUtils, and network failures in the status and
 * launch-info requests end silently without a callback.
 */
package com.Galnelio.auto.wxapi;

import android.app.Activity;
import android.content.Context;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.WeixinOpenPaser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.WxLogin;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.MyLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WxUtils {
    public static final String APP_WX_ID = "YOUR_WX_APP_ID";

    /**
     * 打开微信客服 com.tencent.mm
     */
    public static void gotoWorkWeixin(Context ctx, String corpId, String appId, String kfUrl) {
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);
        // 判断是否安装了微信并且安装的微信版本
        if (api.getWXAppSupportAPI() >= 0x2800073A) {
            // Reached only when the installed WeChat reports an API level at or above the
            // threshold in the check above; otherwise nothing is sent and the caller is not told.
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = kfUrl;
            api.sendReq(req);
        }
    }

    /**
     * 唤醒微信小程序
     */
    public static void gotoWeixinXCX(Context ctx, String appId, String userName , String path, int miniprogramType) {
        MyLog.e("test", "gotoWeixinXCX, path = " + path);

        // A new API object is made for each call with the caller's appId, not APP_WX_ID.
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);///App_id是开放平台上申请的app的id

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //required—— 小程序原始id
        req.userName = userName;
        //optional —— 小程序页面路径，不填默认打开主页
        req.path = path;
        //0-正式版；1-测试版；2-体验版
        req.miniprogramType = miniprogramType;
        api.sendReq(req);
    }


    /**
     * Fetches appId, userName, path and miniprogramType for pageSrc from the server, then calls
     * the direct overload with them on the UI thread.
     */
    public static void gotoWeixinXCX(final Context ctx, AutoHttpService httpService, final String pageSrc) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSrc", pageSrc);
        String token = AppMMkvData.getUserMMKV().getToken();
        map.put("token", token);
        httpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v66/appOpenWeixin/getOpenInfo", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String resp) {
                // Parsing runs in the response callback; only the launch is posted to the UI
                // thread.
                final WeixinOpenPaser openPaser = new WeixinOpenPaser(resp);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gotoWeixinXCX(ctx, openPaser.appId, openPaser.userName, openPaser.path, openPaser.miniprogramType);
                    }
                });
            }

            @Override
            public void onErrorResponse() {}

            @Override
            public void onReLoadBtnClick() {}
        });
    }




    /**
     * 微信绑定状态查询，未绑定时进行授权绑定
     */
    public static void reqBindAccount(final Activity activity, final WxAccountCallBack cb) {
        // When the user is not logged in, the login screen opens and cb is never called for this
        // attempt.
        if (!UserMMKV.getInstance().isLogin(activity)) {
            LoginActivity.startThisAct(activity);//去登录
            return;
        }

        // Kept final so the same service instance can be passed on to wxAccount for the bind POST.
        final AutoHttpService autoHttpService = new AutoHttpService(null, activity);
        HashMap<String, Object> map = new HashMap<>();
        String token = AppMMkvData.getUserMMKV().getToken();
        map.put("token", token);
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_SMALL_ANIM, "v66/wxBindQuery/getBindStatus", map, false, null, new HttpReqCallback() {

            @Override
            public void onResponse(String resp) {
                BaseParser baseParser = new BaseParser(resp);
                final String wxKfptBindStatus = JsonUtil.getValueOfStr(baseParser.resData, "wxKfptBindStatus");
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any status other than exactly "1", such as "0" or a missing value,
                        // starts authorization and binding; "1" reports success without a new
                        // bind.
                        if (!"1".equals(wxKfptBindStatus)) {
                            wxAccount(activity, autoHttpService,cb);
                        }else {
                            cb.wxAccountCb(true);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse() {}

            @Override
            public void onReLoadBtnClick() {}
        });
    }

    /**
     * 微信授权并绑定账号
     */
    public static void wxAccount(final Activity activity, final AutoHttpService autoHttpService, final WxAccountCallBack callBack){
        WxLogin wxLogin = new WxLogin(activity, WxLogin.emWXAction.WX_ACCREDIT, new WxLogin.stWxInfo() {
            @Override
            public void cbUserInfo(Map<String, Object> map) {
                // Only a return code of "0" goes on to binding; any other code reports false on
                // the UI thread.
                if("0".equals(map.get("wxReturnCode").toString())){
                    HashMap<String, Object> paramMap = new HashMap<>();
                    String token = AppMMkvData.getUserMMKV().getToken();
                    paramMap.put("token", token);
                    // openid, unionid, nickname and headimgurl from the WeChat profile map are
                    // renamed to the server's parameter names.
                    paramMap.put("openId", map.get("openid"));
                    paramMap.put("unionId", map.get("unionid"));
                    paramMap.put("nickName", map.get("nickname"));
                    paramMap.put("headUrl", map.get("headimgurl"));
                    autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v53/wechat/bind", paramMap, false, null, new HttpReqCallback() {
                        @Override
                        public void onResponse(String resp) {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success is decided by the server's parsed response, not by
                                    // the HTTP call finishing.
                                    if((new BaseParser(resp)).isSucessed()){
                                        callBack.wxAccountCb(true);
                                    }else{
                                        callBack.wxAccountCb(false);
                                    }

                                }
                            });
                        }

                        @Override
                        public void onErrorResponse() {
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.wxAccountCb(false);
                                }
                            });
                        }

                        @Override
                        public void onReLoadBtnClick() {

                        }
                    });
                }else{
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.wxAccountCb(false);//授权未成功
                        }
                    });
                }
            }
        }, false);
        // Nothing happens until this call; the whole authorization and bind chain starts here.
        wxLogin.toWxLogin();
    }

    /**
     * Receives true when the account was already bound or the bind succeeded, and false when
     * authorization or binding failed.
     */
    public interface WxAccountCallBack{
        void wxAccountCb(boolean isSucess);
    }
}
