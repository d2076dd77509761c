package com.Galnelio.main_v60;

import android.app.Activity;
import android.view.View;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.apk_update.ApkUpdateWidget;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.start.AppHost;
import com.Galnelio.utils.SPHelp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 15 and 58 (JOBS.md): the update offer on the main screen, and the community tab's red dot. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAndCommunityTest {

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
        SPHelp.getInstance().setStirngValue("update_apk_now_time", "");
        // a fresh process: no update dialog has been shown in it yet
        Field updateShowing = ApkUpdateWidget.class.getDeclaredField("isUpdateDlgShowing");
        updateShowing.setAccessible(true);
        updateShowing.setByte(null, (byte) 0);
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
