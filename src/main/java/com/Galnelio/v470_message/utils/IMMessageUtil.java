/*
 * Logs the current user into the IM service and, once that succeeds, registers offline push. The
 * account name is the configured IM prefix plus the stored IM member number, and the stored "sign"
 * is the credential. Results reach the optional caller callback: through the login callback on
 * failure or success, and directly when credentials are missing or an exception is thrown. logout
 * undoes both the login and the push registration.
 */
package com.Galnelio.v470_message.utils;

import android.content.Context;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.v470_message.event.MessageEvent;
import com.Galnelio.v470_message.im_sdk.IMLoginUtils;
import com.Galnelio.widget.MyLog;
import com.new_im_push.TUIOfflinePushManager;
import com.tencent.imsdk.TIMCallBack;

public class IMMessageUtil {

    private static final String MI_PUSH_APP_ID = "YOUR_MI_PUSH_APP_ID";
    private static final String MI_PUSH_APP_KEY = "YOUR_MI_PUSH_APP_KEY";

    private static String TAG = "IMMessageUtil";

    public static void init(Context context) {
        init(context, null);
    }

    /**
     * The callback may be null. Every path that ends without a login attempt, whether from empty
     * credentials or an exception, still reports through onError, so a caller waiting on it is not
     * left hanging.
     */
    public static void init(Context context, final TIMCallBack callBack) {
        try {
            // 校验IM参数并登录
            final String memberNo = AppMMkvData.getUserMMKV().getImNo();
            final String sign = SPHelp.getInstance().getStringValue("sign");

            if (StringUtil.isEmpty(memberNo) || StringUtil.isEmpty(sign)) {
                MyLog.e(TAG, "im login skipped: memberNo or sign is empty");
                if (callBack != null) {
                    callBack.onError(6014, "IM account or UserSig is empty");
                }
                return;
            }

            MyLog.e(TAG, "devtag01, im, initPush memberNo = " + (AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForIM() + memberNo));

            // The same prefix plus memberNo is the account name logged just above, so the log
            // shows exactly what was sent.
            IMLoginUtils.loginIm(AtzucheReleaseSwitch.getApplicationConfig().getCfgNameForIM() + memberNo, sign, new TIMCallBack() {
                @Override
                public void onError(int code, String msg) {
                    MyLog.e(TAG + " login im", "im, code : " + code + " onError: " + msg);
                    // token 过期
                    if (code == 6208) {
                        LoginChecker.setLoginExpired(context);
                    }
                    if (callBack != null) {
                        callBack.onError(code, msg);
                    }
                }

                @Override
                public void onSuccess() {
                    MyLog.e(TAG + " login im", "im, onSuccess");
                    // Push registration runs before the caller's onSuccess, so the caller
                    // continues only after registration has been requested.
                    login(context);
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }
            });
        } catch (Exception e) {
            MyLog.e(TAG, "im login exception: " + e.getMessage());
            if (callBack != null) {
                callBack.onError(6014, e.getMessage());
            }
        }
    }

    /**
     * The two getInstance results are discarded. These calls are kept only for whatever those
     * classes do when first obtained.
     */
    private static void login(Context context) {
        IMPushUtil.getInstance();
        MessageEvent.getInstance();
        // 离线推送注册
        TUIOfflinePushManager.getInstance().registerPush(context);
    }


    /**
     * unRegisterPush runs right after the logout request is issued, without waiting for its
     * callback. Logout failures are only logged.
     */
    public static void logout() {
        IMLoginUtils.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                MyLog.d(TAG + "   logout", "onError: " + msg);
            }

            @Override
            public void onSuccess() {
                MyLog.d(TAG + "  logout", "onSuccess");
            }
        });
        TUIOfflinePushManager.getInstance().unRegisterPush();
    }

    /**
     * Joins three stored values with no separator. Any value that is missing adds whatever
     * getStringValue returns for an absent key.
     */
    public static String getDeviceId()
    {
        return SPHelp.getInstance().getStringValue("mac") + SPHelp.getInstance().getStringValue("IMEI") + SPHelp.getInstance().getStringValue("androidID");
    }

}
