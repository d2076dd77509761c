package com.Galnelio.main_v60.owner.userInfo;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.start.AppHost;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.wallet.WalletHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 79 (JOBS.md): the owner's "me" tab, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class OwnerMeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Job 79: the tab lists the owner's tools; customer service opens from it. */
    @Test
    public void meTabListsTheToolsAndOpensCustomerService() throws Exception {
        WalletHelp.logIn(host, "13800000002");
        AppMMkvData.getUserMMKV().setUserMode(UserMMKV.USER_MODE_OWNER);
        // the update was offered earlier today and the owner declined the test build before, so
        // neither dialog covers the tabs
        host.server.find("users", "mobile", "13800000002").addProperty("grayAction", "0");
        SPHelp.getInstance().setStirngValue("update_apk_now_time", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.pass(main, 3000);
        assertTrue(WalletHelp.tapRow(host, main, "我的"));
        host.pass(main, 3000);
        assertTrue(host.texts(main).contains("工具与服务"));
        assertTrue(host.texts(main).contains("我的钱包"));

        // customer service opens in the app's web page
        host.run(main, 2000);
        assertTrue(WalletHelp.tapRow(host, main, "在线客服"));
        Intent next = null;
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            next = BannerViewTencentActivity.class.getName().equals(i.getComponent().getClassName()) ? i : next;
        }
        assertNotNull(next);
    }
}
