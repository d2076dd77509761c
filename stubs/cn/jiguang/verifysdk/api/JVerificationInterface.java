// Stand-in for JVerification one-tap login (cn.jiguang.verifysdk). One-tap login asks the mobile
// carrier for a token over cellular data, a sign-in service that is not rebuilt: the check reports
// that no carrier token can be had, so the app falls back to SMS log-in, and loginAuth answers
// with the failure code and no token.
package cn.jiguang.verifysdk.api;

import android.content.Context;

import org.json.JSONObject;

public class JVerificationInterface {
    /** the carrier gave no token */
    public static final int CODE_NO_TOKEN = 6001;

    private static boolean initSuccess;
    private static JVerifyUIConfig uiConfig;

    public static void init(Context context) {
        initSuccess = context != null;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static void setDebugMode(boolean debug) {
    }

    /** whether a carrier token can be had: never here */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void clearPreLoginCache() {
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NO_TOKEN, "no carrier token");
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static void loginAuth(Context context, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NO_TOKEN, "no carrier token", "", new JSONObject());
        }
    }

    public static void dismissLoginAuthActivity() {
    }

    public interface PreLoginListener {
        void onResult(int code, String content);
    }
}
