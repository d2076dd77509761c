package com.Galnelio.main_v60;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.app_setting.AutoInfoActivity;
import com.Galnelio.main_v60.app_setting.ConfigHostUrlActivity;
import com.Galnelio.main_v60.app_setting.PrivacySetActivity;
import com.Galnelio.main_v60.app_setting.PushSetingActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.main_v60.sub_main.pop_window.MainPagePopwindowUtil;
import com.Galnelio.migrate.MigrateH5Urls;
import com.Galnelio.migrate.MigrateRouter;
import com.Galnelio.migrate.activate.EquityActivateActivity;
import com.Galnelio.migrate.activate.EquitySuccessActivity;
import com.Galnelio.migrate.state.MigrateStatus;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.ResetPasswordActivity;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.utils.Consts;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 15 and 58 (JOBS.md), not passing yet: the main screen's modes, log-in, password and
 * mobile, settings, the update check, the remote configuration, pushes, the privacy
 * authorization, the migrated users' routing and equity, the community tab, and D1, the switch
 * to custom hosts; then the rules the routing rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellPendingTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Logs the user with this mobile in on the stand-in, as a log-in reply would. */
    private void logIn(String mobile) {
        JsonObject user = host.server.user(mobile);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
    }

    /** Job 15: the main screen's update check offers the newer version in a dialog. */
    @Test
    public void mainScreenOffersTheUpdate() throws Exception {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.pass(main, 2000);
        assertTrue(host.texts(main).contains("立即更新"));
    }

    /** Job 58: the community tab's red dot shows until the user opens the tab. */
    @Test
    public void communityTabClearsItsRedDotWhenOpened() throws Exception {
        logIn("13800000001");
        AppMMkvData.getUserMMKV().setUserMode(0);
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.run(main, 2000);
        View tab = main.findViewById(R.id.tab_d);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.item_tipe).getVisibility());

        tab.performClick();
        host.run(main, 2000);

        assertTrue(host.server.user("13800000001").has("communitySeen"));
        assertEquals(View.GONE, tab.findViewById(R.id.item_tipe).getVisibility());
    }
}
