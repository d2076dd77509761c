/*
 * Configures the Tencent IM SDK and keeps the user logged in to it. start sets up the SDK and
 * listeners, posts a member-info request to the UI thread and installs the offline-push listener.
 * The member-info response stores the account and sign, publishes the unread count and calls
 * IMMessageUtil.init, unless the SDK is already logged in as the IM config name followed by the
 * stored IM number. ensureLogin makes the same identity check; when it fails, refreshLogin fetches
 * the account again and logs in, reporting through the caller's TIMCallBack.
 */
package com.Galnelio.v470_message.im_sdk;

import android.content.Context;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.AccountFeed;
import com.Galnelio.network.response.AccountResponse;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.event.MessageNumObservable;
import com.Galnelio.v470_message.event.RefreshEvent;
import com.Galnelio.v470_message.utils.IMMessageUtil;
import com.Galnelio.v470_message.utils.IMPushUtil;
import com.Galnelio.widget.MyLog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.tencent.imsdk.v2.V2TIMSDKConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IMInitUtils {
    private static final String TAG = IMInitUtils.class.getSimpleName();
    // IM关联AppId
    private static final int DEBUG_SDK_APPID = 0;
    private static final int RELEASE_SDK_APPID = 0;

    private IMInitUtils() {

    }

    /**
     * initImsdk runs first, so the SDK is configured before any login the member-info response
     * starts. regAccount sits in a UI-thread runnable with its own catch, so an exception there is
     * only logged.
     */
    public static void start(Context context) {
        initImsdk(context);
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    regAccount();
                } catch (Exception ex) {
                    MyLog.e("shen", "shen001, regAccount --Exception");
                    ex.printStackTrace();
                }
            }
        });
        initOfflinePush();
    }

    /**
     * 离线消息推送
     */
    private static void initOfflinePush() {
        MyLog.e("shen", "shen001, initOfflinePush --b");
        IMPushUtil.getInstance();
        // A local notification is built through IMPushUtil only when the push's group receive
        // option is ReceiveAndNotify. Other options are dropped without a notification.
        TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
            @Override
            public void handleNotification(TIMOfflinePushNotification notification) {
                // 需要通知栏提示
                if (notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                    IMPushUtil.getInstance().createNotify(notification);
                }
            }
        });
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(0);
        MyLog.e("shen", "shen001, initOfflinePush --e");
    }

    /**
     * 初始化IM-SDK
     *
     * @param context 上下文
     */
    private static void initImsdk(Context context) {
        int sdkAppId;
        // Release builds use RELEASE_SDK_APPID and every other build uses DEBUG_SDK_APPID. The
        // same switch picks SDK log level 0 or 3.
        if (AtzucheReleaseSwitch.getApplicationConfig().isRelease()) {
            sdkAppId = RELEASE_SDK_APPID;
        } else {
            sdkAppId = DEBUG_SDK_APPID;
        }

        TIMSdkConfig config = new TIMSdkConfig(sdkAppId);
        config.enableLogPrint(false).setLogLevel(AtzucheReleaseSwitch.getApplicationConfig().isRelease() ?
                0 : 3);
        // With enableLogPrint(false), this listener is where SDK log lines reach MyLog, all at
        // error level whatever their own level.
        config.setLogListener(new TIMLogListener() {
            @Override
            public void log(int level, String tag, String msg) {
                MyLog.e(tag, "LOG : " + msg);
            }
        });

        //基础配置
        TIMUserConfig userConfig = new TIMUserConfig();
        // Connection, user-status and refresh events are only logged or ignored, and none changes
        // app state.
        userConfig.setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        MyLog.d(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        MyLog.d(TAG, "onDisconnected error : " + code + " desc : " + desc);
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        MyLog.d(TAG, "onWifiNeedAuth wifi name :" + name);
                    }
                })
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        MyLog.i(TAG, "onForceOffline");
                    }

                    @Override
                    public void onUserSigExpired() {
                        MyLog.d(TAG, "onUserSigExpired");
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        MyLog.d(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        // 会话刷新
                    }
                });

        // The wrapper adds automatic read reports and read receipts. userConfig is then
        // reassigned, so later steps configure and bind the wrapper.
        TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(userConfig);

        // 开启自动已读上报
        ext.enableAutoReport(true);

        // 开启消息已读回执
        ext.enableReadReceipt(true);
        userConfig = ext;

        // 注册消息辅助类
        userConfig = MessageEvent.getInstance().init(userConfig);
        // Both event helpers receive the config before it is bound to TIMManager and before the
        // SDK is initialized.
        RefreshEvent.getInstance().init(userConfig);

        //将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig);

        //初始化SDK
        TIMManager.getInstance().init(context, config);

        MyLog.d(TAG, "initIMsdk");
    }

    /**
     * 确保已经登录好IM账号
     * 1、先判断IM账号登录是否正常
     * 2、若失败，则重新获取IM账号
     * 3、登录IM账号： IMMessageUtil.init
     */
    public static void ensureLogin(Context context, final TIMCallBack callBack) {

        String imNo = AppMMkvData.getUserMMKV().getImNo();
        String cfg = AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForIM();
        // The expected SDK login id is the IM config name with the stored IM number appended. An
        // empty IM number always goes to refreshLogin, even if that id matches.
        String userId = cfg + imNo;
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (StringUtil.isNotEmpty(imNo) && userId.equals(loginUser)) {
            // Already logged in as that id, so success is reported at once with no request. A null
            // callback is allowed.
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }
        refreshLogin(context, callBack);
    }

    /**
     * Fetches member info and logs in with the returned account. The result goes to callBack:
     * either the login outcome, or error code 6014 with a reason.
     */
    public static void refreshLogin(Context context, TIMCallBack callBack) {
        final TIMCallBack callback = callBack;
        // A null context falls back to the application context, and a given one is reduced to its
        // application context, so the pending request holds no Activity.
        final Context appContext = context == null ? GalnelioApplication.getAppContext() : context.getApplicationContext();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("machineCode", IMMessageUtil.getDeviceId());
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        List<String> list = new ArrayList<>();
        list.add("all");

        MyLog.d(TAG, "ensureLogin: refresh IM account");
        AutoHttpService httpService = new AutoHttpService(null);
        httpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/member/info", params, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                AccountFeed feed = new AccountFeed();
                new AccountResponse().parseResponse(feed, response);
                // Login proceeds only when the account, its memberNo and its sign are all present.
                // The account and sign are stored before IMMessageUtil.init runs with the caller's
                // callback.
                if (feed.account != null && !StringUtil.isEmpty(feed.account.memberNo) && !StringUtil.isEmpty(feed.account.sign)) {
                    AppMMkvData.getUserMMKV().setAccount(feed.account);
                    // 存储sign
                    SPHelp.getInstance().setStirngValue("sign", feed.account.sign);
                    IMMessageUtil.init(appContext, callBack);
                } else {
                    MyLog.e(TAG, "ensureLogin: IM account or UserSig missing");
                    if (callback != null) {
                        callback.onError(6014, "IM account or UserSig missing");
                    }
                }
            }

            @Override
            public void onErrorResponse() {
                MyLog.e(TAG, "ensureLogin: refresh IM account failed");
                if (callback != null) {
                    callback.onError(6014, "Refresh IM account failed");
                }
            }

            @Override
            public void onReLoadBtnClick() {
                if (callback != null) {
                    callback.onError(6014, "Refresh IM account cancelled");
                }
            }
        });
    }

    /**
     * 注册IM账号
     */
    private static void regAccount() {

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppMMkvData.getUserMMKV().getToken());
        params.put("machineCode", IMMessageUtil.getDeviceId());
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());

        List<String> list = new ArrayList<>();
        list.add("all");

        MyLog.e(TAG, "shen001, getAccountAndInitImSDK ... begin" + "--0023");
        AutoHttpService httpService = new AutoHttpService(null);
        httpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v47/member/info", params, false, list, new HttpReqCallback() {
            @Override
            public void onResponse(String resultData) {
                MyLog.e(TAG, "shen001, getAccountAndInitImSDK ... API_ACCOUNT_INFO");
                AccountResponse response = new AccountResponse();
                final AccountFeed accountFeed = new AccountFeed();
                response.parseResponse(accountFeed, resultData);

                // The account is stored whenever it parses, even without a sign. The sign is
                // stored when present and otherwise set to an empty string, so an earlier
                // account's sign is not kept.
                if (accountFeed.account != null) {
                    AppMMkvData.getUserMMKV().setAccount(accountFeed.account);
                }

                if (accountFeed.account != null && StringUtil.isNotEmpty(accountFeed.account.sign)) {
                    SPHelp.getInstance().setStirngValue("sign", accountFeed.account.sign);
                } else {
                    SPHelp.getInstance().setStirngValue("sign", "");
                }

                MyLog.e(TAG, TAG + ", getAccountAndInitImSDK ... finish");
                // On the UI thread, the unread count goes to MessageNumObservable observers. The
                // login-id check from ensureLogin is then repeated, and IMMessageUtil.init runs
                // only when the SDK is not logged in as the expected id.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.d(TAG, "shen_f, INIT_IM_SDK -b");
                        // 初始IM-SDK
                        if (accountFeed != null && accountFeed.account != null) {
                            MessageNumObservable.getInstance().notifyObservers(accountFeed.account.unreadmsgCount);
                        }
                        String loginUser = TIMManager.getInstance().getLoginUser();
                        String imNo = AppMMkvData.getUserMMKV().getImNo();
                        if (!(StringUtil.isNotEmpty(loginUser) && loginUser.equals(AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForIM() + imNo))) {
                            IMMessageUtil.init(GalnelioApplication.getAppContext());
                            MyLog.d(TAG, "shen_f, INIT_IM_SDK -e2");
                        } else {
                            MyLog.d(TAG, "shen_f, INIT_IM_SDK -e1");
                        }
                    }
                });
            }

            // Failures and reload clicks are only logged, since start has no callback to report
            // to.
            @Override
            public void onErrorResponse() {
                MyLog.d(TAG, "getAccountAndInitImSDK 初始化IM-DK failed finish");
            }

            @Override
            public void onReLoadBtnClick() {
                MyLog.d(TAG, "getAccountAndInitImSDK onReLoadBtnClick");
            }
        });

        MyLog.e("shen", "shen001, getAccountAndInitImSDK ... tmp");
    }
}
