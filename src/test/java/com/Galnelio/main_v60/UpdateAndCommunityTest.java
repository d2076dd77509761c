package com.Galnelio.main_v60;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.apk_update.ApkUpdateWidget;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.start.AppHost;
import com.Galnelio.utils.SPHelp;
import com.blankj.utilcode.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update offer on the main screen, and the community tab's red dot. */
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

    /** The main screen's update check offers the newer version in a dialog. */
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

        // the download runs to 100% and hands the package to the installer
        // the installer is started from utilcode's app, which is the process's first app: here, this test's
        Utils.init(host.app);
        assertTrue(host.tap(main, "立即更新"));
        Intent install = null;
        for (int t = 0; t < 15000 && (install == null || install.getData() == null); t += 100) {
            install = host.run(main, 100);
        }
        assertTrue(String.valueOf(install), Intent.ACTION_VIEW.equals(install.getAction())
                || Intent.ACTION_INSTALL_PACKAGE.equals(install.getAction()));
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.Galnelio.auto.utilcode.fileprovider", install.getData().getAuthority());
    }

    /**
     * After a log-in on the main screen, the community tab opens the community. (Its red
     * dot is reported seen only on a later visit: the tab reads the red dot's answer of the visit
     * before.)
     */
    @Test
    public void communityTabOpensTheCommunityAfterALogIn() throws Exception {
        ShellStart start = new ShellStart(host);
        AppMainActivity main = start.main();
        start.logIn(main, "13800000001");
        assertTrue(host.tap(main, "发现"));
        host.run(main, 3000);

        // the tab opened the community page of the URL table (a tap on the tab then starts its JS)
        assertEquals(host.server.baseUrl() + "h5/community.html",
                GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.COMMUNITY_URL));
        WebView page = main.findViewById(R.id.the_webview_layout);
        assertEquals("javascript:initSns()", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
