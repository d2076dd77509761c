package com.Galnelio.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.main_v60.app_guide.GuideNewActivity;
import com.Galnelio.main_v60.app_guide.GuideUpdateActivity;
import com.Galnelio.main_v60.app_guide.PermissionNotice;
import com.Galnelio.main_v60.sub_main.pop_window.AppSpreadActivity;
import com.Galnelio.start.AppHost;
import com.Galnelio.utils.SPHelp;
import com.cytavel.hiubt.proto.JYUbtPb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Launch, the privacy notice, the splash, and the first-run and update
 * guides; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {

    private AppHost host;
    private int version;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        version = AtzucheReleaseSwitch.getApplicationConfig().getVersionInt();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * The first launch shows the notice; accepting it plays the splash and opens the guide.
     * Once the main screen has run, the next launch shows the ad the first one fetched, with a
     * skip button that opens the main screen.
     */
    @Test
    public void launchAcceptsTheNoticeThenShowsTheSplashAd() throws Exception {
        Activity splash = launch(host.launcherIntent());
        assertTrue(host.texts(splash).contains("感谢您下载示例出行"));
        assertFalse(PermissionNotice.checkPnNoticedOk());

        assertTrue(host.tap(splash, "同意并继续"));
        Intent next = host.run(splash, 15000);

        assertTrue(PermissionNotice.checkPnNoticedOk());
        assertEquals(GuideNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(version, SPHelp.getInstance().getIntValue("Code"));
        assertTrue(splash.isFinishing());

        // What the main screen records when it first runs.
        SPHelp.getInstance().setBooleanValue("auto_checked_user_guild", true);
        Activity again = launch(host.launcherIntent());
        assertNull(host.dialog());
        assertNull(host.run(again, 1000));
        TextView skip = again.findViewById(R.id.txt_jump);
        assertTrue(skip.isShown());
        assertTrue(skip.getText().toString().startsWith("跳过"));

        assertTrue(host.tap(again, skip.getText().toString()));
        next = host.run(again, 5000);
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The first-run guide's last page sets the chosen mode and opens the main screen. */
    @Test
    public void firstRunGuideChoosesOwnerMode() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideNewActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());

        assertTrue(host.tap(guide, "我是车主"));

        assertEquals(1, AppMMkvData.getUserMMKV().getUserMode());
        Intent next = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** The update guide has one page; tapping it opens the main screen. */
    @Test
    public void updateGuideOpensTheMainScreen() throws Exception {
        Activity guide = Robolectric.buildActivity(GuideUpdateActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp);
        assertEquals(1, pager.getAdapter().getCount());

        assertTrue(host.click(pager.getChildAt(0).findViewById(R.id.srcImg)));

        Intent next = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** SplashNextTool: new-user guide, update guide or main, by the stored guide flag and version. */
    @Test
    public void nextScreenFollowsGuideFlagAndVersion() throws Exception {
        AppMMkvData.getOtherMMKV().setIntValue("KEY_checkPnNoticedOk", version);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("galnelio://open?type=1004&url=h5%2Fa&title=")))
                .create().get();

        SplashNextTool.l_go2NextActivity(splash);
        assertEquals(GuideNewActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(version, SPHelp.getInstance().getIntValue("Code"));

        SPHelp.getInstance().setBooleanValue("auto_checked_user_guild", true);
        SPHelp.getInstance().setIntValue("Code", version - 1);
        SplashNextTool.l_go2NextActivity(splash);
        assertEquals(GuideUpdateActivity.class.getName(), Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(version, SPHelp.getInstance().getIntValue("Code"));

        SplashNextTool.l_go2NextActivity(splash);
        Intent main = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(AppMainActivity.class.getName(), main.getComponent().getClassName());
        // Deep-link query parameters go along as extras; empty ones do not.
        assertEquals("1004", main.getStringExtra("type"));
        assertEquals("h5/a", main.getStringExtra("url"));
        assertNull(main.getStringExtra("title"));
    }

    /**
     * From the start, the events tracked as the user closes the home ad and opens the
     * tabs reach the stand-in's collector (HiUBT sends them ten at a time).
     */
    @Test
    public void trackedEventsReachTheCollector() throws Exception {
        Activity splash = launch(host.launcherIntent());
        assertTrue(host.tap(splash, "同意并继续"));
        Activity guide = Robolectric.buildActivity(GuideNewActivity.class, host.run(splash, 15000)).setup().get();
        assertTrue(host.tap(guide, "我是租客"));
        Activity main = Robolectric.buildActivity(AppMainActivity.class, host.run(guide, 5000)).setup().get();
        Intent ad = host.run(main, 5000);
        assertEquals(AppSpreadActivity.class.getName(), ad.getComponent().getClassName());
        Activity spread = Robolectric.buildActivity(AppSpreadActivity.class, ad).setup().get();
        assertTrue(AppHost.onScreen(spread.findViewById(R.id.spread_img)));
        // the user closes each ad the pop-up shows
        for (int i = 0; i < 5 && !spread.isFinishing(); i++) {
            assertTrue(host.tap(spread, "关闭"));
        }
        assertTrue(spread.isFinishing());

        if (host.texts(main).contains("立即更新")) {
            // the update offer shows once a process
            assertTrue(host.tap(main, "取消"));
        }
        // the user goes on through the tabs until a batch has gone
        List<String> pages = new ArrayList<>();
        for (int round = 0; round < 4 && !pages.contains("rentCars_C2C_favorite_renter"); round++) {
            for (String tab : new String[]{"收藏", "我的", "首页"}) {
                assertTrue(host.tap(main, tab));
                host.run(main, 1000);
            }
            pages.clear();
            for (JYUbtPb.LoggerModel record : host.server.ubt.records) {
                pages.add(record.getInfo().unpack(JYUbtPb.TrackModel.class).getBusinessInfoMap().get("pageId"));
            }
        }
        assertTrue(pages.contains("rentCars_C2C_favorite_renter"));
    }

    /** PermissionNotice: declining twice still leads to consent through the last prompt. */
    @Test
    public void declinedNoticeAsksTwiceMore() throws Exception {
        Activity splash = launch(host.launcherIntent());
        assertTrue(host.tap(splash, "不同意"));
        assertTrue(host.texts(splash).contains("您需要同意本隐私协议，才能继续使用示例出行"));
        assertTrue(host.tap(splash, "仍不同意"));
        assertTrue(host.texts(splash).contains("我们将充分尊重并保护您的隐私，请放心使用"));
        assertFalse(PermissionNotice.checkPnNoticedOk());

        assertTrue(host.tap(splash, "同意并继续"));
        assertTrue(PermissionNotice.checkPnNoticedOk());
        assertNotNull(host.run(splash, 15000));
    }

    /** PermissionNotice: consent holds only for the version that gave it. */
    @Test
    public void consentFromAnotherVersionShowsTheNoticeAgain() throws Exception {
        AppMMkvData.getOtherMMKV().setIntValue("KEY_checkPnNoticedOk", version - 1);
        Activity splash = launch(host.launcherIntent());
        assertNotNull(host.dialog());
        assertTrue(host.texts(splash).contains("同意并继续"));
    }
}
