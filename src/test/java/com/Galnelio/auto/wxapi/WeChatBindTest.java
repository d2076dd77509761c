package com.Galnelio.auto.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.regist.WxLogin;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import cn.sharesdk.wechat.friends.Wechat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * Binding WeChat asks a logged-out user to log in first; a member whose WeChat account is
 * bound is told so by the server; without the WeChat app the user
 * is told to install it; a WeChat sign-in the user cancels ends the bind as failed; a log-in by
 * WeChat from the app's log-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatBindTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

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
    public void memberWithWeChatBoundIsReportedBound() throws Exception {
        JsonObject user = host.server.find("users", "mobile", "13800000001");
        user.addProperty("wxOpenId", "wx-open-1");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] bound = {null};
        WxUtils.reqBindAccount(act, ok -> bound[0] = ok);
        for (int i = 0; i < 50 && bound[0] == null; i++) {
            host.run(act, 100);
        }
        assertTrue(bound[0]);
    }

    @Test
    public void withoutWeChatTheUserIsToldToInstallIt() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new WxLogin(act, WxLogin.emWXAction.WX_LOGINFO, null, false).toWxLogin();
        ShadowLooper.idleMainLooper();
        assertEquals("请先安装微信", AppHost.toastText());
    }

    @Test
    public void cancelledSignInEndsTheBindAsFailed() {
        installWeChat();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        final Boolean[] bound = {null};
        WxUtils.wxAccount(act, new AutoHttpService(null, act), ok -> bound[0] = ok);
        ShadowLooper.idleMainLooper();
        assertFalse(bound[0]);
    }

    /** On the app's log-in page the user logs in with WeChat, as the member holding that WeChat id. */
    @Test
    public void logsInWithWeChatFromTheStart() throws Exception {
        installWeChat();
        ShellStart start = new ShellStart(host);
        Activity login = start.logInPage(start.main());
        Wechat.setUser("wx-open-100003", "wx-union-100003", "王芳", "");
        assertTrue(host.tap(login, "微信登录"));
        host.run(login, 3000);

        assertTrue(login.isFinishing());
        assertTrue(AppMMkvData.getUserMMKV().isLogin(host.app));
        assertEquals("100003", AppMMkvData.getUserMMKV().getMemNo());
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** From the app's start: the me page's official-account entry binds the user's WeChat, then opens the account's page. */
    @Test
    public void mePageBindsWeChatThenOpensTheOfficialAccount() throws Exception {
        installWeChat();
        ShellStart start = new ShellStart(host);
        Activity main = start.main();
        start.logIn(main, "13800000001");
        assertTrue(host.tap(main, "我的"));
        host.run(main, 3000);
        Wechat.setUser("wx-open-5", "wx-union-5", "李伟", "");
        assertTrue(host.tap(main, "关注公众号"));
        Intent page = host.run(main, 3000);

        assertEquals("wx-open-5", host.server.user("13800000001").get("wxOpenId").getAsString());
        assertEquals(host.server.baseUrl() + "h5/wechat-official.html", page.getStringExtra("redirectUrl"));
    }
}
