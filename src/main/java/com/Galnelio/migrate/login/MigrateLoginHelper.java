/*
 * Makes sure a user session exists before continuing, and reports the result through one of two
 * callbacks. A logged-in user gets onLoggedIn at once. Otherwise a one-tap login dialog from the
 * JVerification SDK is tried, but only when the SDK reports that verification is enabled and
 * initialisation succeeded. Every failure along that path opens LoginActivity and calls
 * onRedirectToLoginPage. On the one-tap path the callbacks arrive later from the dialog's
 * callbacks, not during this call.
 */
package com.Galnelio.migrate.login;

import android.app.Activity;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.regist.JPushFastLoginDialog;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.utils.StringUtil;

public final class MigrateLoginHelper {

    public interface OnLoginFlowCb {
        void onLoggedIn();
        void onRedirectToLoginPage();
    }

    private MigrateLoginHelper() {
    }

    public static void ensureLogin(final Activity act, final OnLoginFlowCb cb) {
        if (act == null) return;

        if (AppMMkvData.getUserMMKV().isLogin(act)) {
            if (cb != null) cb.onLoggedIn();
            return;
        }

        // Both checks must pass; if either fails the user goes straight to the full login page.
        boolean jPushReady = JVerificationInterface.checkVerifyEnable(act)
                && JVerificationInterface.isInitSuccess();
        if (jPushReady) {
            new JPushFastLoginDialog(act).showFastLoginDialog(new JPushFastLoginDialog.JPushFastLoginDialogCb() {
                @Override
                public void onResult(int code, String token, String errMsg) {
                    // Only code 6000 with a non-empty token goes on to exchange the token for a
                    // login, using a second dialog instance.
                    if (code == 6000 && StringUtil.isNotEmpty(token)) {
                        new JPushFastLoginDialog(act).loginByAuroraToken(token, new JPushFastLoginDialog.LoginResultCb() {
                            @Override
                            public void onLoginSuccess() {
                                if (cb != null) cb.onLoggedIn();
                            }

                            @Override
                            public void onLoginFailed() {
                                redirectToLoginPage(act, cb);
                            }
                        });
                    } else if (code == 6002) {
                        // Code 6002 and every other code take the same fallback as a failed login.
                        redirectToLoginPage(act, cb);
                    } else {
                        redirectToLoginPage(act, cb);
                    }
                }
            });
        } else {
            redirectToLoginPage(act, cb);
        }
    }

    /**
     * The login page starts before the callback, so the caller learns of the redirect but gets no
     * onLoggedIn from this class afterwards.
     */
    private static void redirectToLoginPage(Activity act, OnLoginFlowCb cb) {
        LoginActivity.startThisAct(act);
        if (cb != null) cb.onRedirectToLoginPage();
    }
}
