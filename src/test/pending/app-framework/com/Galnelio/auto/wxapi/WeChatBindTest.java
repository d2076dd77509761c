package com.Galnelio.auto.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.WxLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6: binding WeChat asks a logged-out user to log in first; without the WeChat app the user
 * is told to install it; WeChat's sign-in (not rebuilt: the stand-in refuses it) ends the bind
 * as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindTest {

    @Test
    public void loggedOutUserIsSentToLogIn() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        WxUtils.reqBindAccount(act, ok -> {
            throw new AssertionError("no result while logged out");
        });
        Intent next = Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutWeChatTheUserIsToldToInstallIt() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new WxLogin(act, WxLogin.emWXAction.WX_LOGINFO, null, false).toWxLogin();
        ShadowLooper.idleMainLooper();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedSignInEndsTheBindAsFailed() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] bound = {null};
        WxUtils.wxAccount(act, new AutoHttpService(null, act), ok -> bound[0] = ok);
        ShadowLooper.idleMainLooper();
        assertFalse(bound[0]);
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
    }
}
