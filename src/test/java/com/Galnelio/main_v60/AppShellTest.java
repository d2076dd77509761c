package com.Galnelio.main_v60;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.framework.mmkv.base.MMKVutils;
import com.Galnelio.model.bean.Account;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.app_setting.AutoInfoActivity;
import com.Galnelio.main_v60.app_setting.ConfigHostUrlActivity;
import com.Galnelio.main_v60.app_setting.PrivacySetActivity;
import com.Galnelio.main_v60.app_setting.PushSetingActivity;
import com.Galnelio.main_v60.nav_tab.emNavTabIndex;
import com.Galnelio.main_v60.sub_main.pop_window.AppPrivacyActivity;
import com.Galnelio.main_v60.sub_main.pop_window.AppYhqActivity;
import com.Galnelio.main_v60.sub_main.pop_window.MainPagePopwindowUtil;
import com.Galnelio.migrate.MigrateH5Urls;
import com.Galnelio.migrate.MigrateRouter;
import com.Galnelio.migrate.activate.EquityActivateActivity;
import com.Galnelio.migrate.activate.EquitySuccessActivity;
import com.Galnelio.migrate.state.MigrateStatus;
import com.Galnelio.regist.LoginActivity;
import com.Galnelio.regist.ResetPasswordActivity;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.regist.bindmoblie.BindmobileActivity;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.utils.Consts;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.v470_message.utils.Foreground;
import com.cytavel.publicbundle.utils.SystemUtils;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen's modes, log-in, password and
 * mobile, settings, the update check, the remote configuration, pushes, the privacy
 * authorization, the migrated users' routing and equity, the community tab, and the switch
 * to custom hosts; then the rules the routing rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {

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

    /** The first activity of that class the screen has started, or null. */
    private static Intent started(Activity activity, Class<?> cls) {
        for (Intent i = Shadows.shadowOf(activity).getNextStartedActivity(); i != null;
             i = Shadows.shadowOf(activity).getNextStartedActivity()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The SDK modules read the resumed screen as the app's top activity. */
    @Test
    public void resumedScreenIsTheTopActivity() throws Exception {
        // the tracker the application registers at start, on this test's application
        Field tracker = Foreground.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        Foreground.init(host.app);
        Robolectric.buildActivity(AutoInfoActivity.class).setup();
        assertEquals(AutoInfoActivity.class.getName(), SystemUtils.getTopActivity());
    }

    /** The main screen switches from the renter tabs to the owner tabs. */
    @Test
    public void switchesFromRenterToOwnerMode() throws Exception {
        logIn("13800000002");
        AppMMkvData.getUserMMKV().setUserMode(0);
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        assertTrue(host.texts(main).contains("收藏"));

        main.changeUserTypePage(1, emNavTabIndex.PAGE_OWNER_CARPARK);

        assertEquals(1, AppMMkvData.getUserMMKV().getUserMode());
        // the tab bar's words (the owner's car cards show their own 收藏 count)
        List<String> texts = new ArrayList<>();
        ViewGroup tabs = main.findViewById(R.id.all_tab_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView name = tabs.getChildAt(i).findViewById(R.id.item_name);
            if (AppHost.onScreen(name)) {
                texts.add(name.getText().toString());
            }
        }
        assertTrue(texts.contains("车辆"));
        assertFalse(texts.contains("收藏"));
    }

    /** A stored account that no longer reads gives an empty one; the log-in and mode beside it stay. */
    @Test
    public void unreadableStoredAccountKeepsTheRestOfTheUserStore() {
        logIn("13800000002");
        UserMMKV user = AppMMkvData.getUserMMKV();
        user.setUserMode(1);
        MMKVutils.getInstance(UserMMKV.SP_NAME).setStringValue("myAccount", user.objToStr(new Account()).substring(0, 40));
        assertNotNull(user.getAccount());
        assertTrue(user.isLogin(host.app));
        assertEquals(1, user.getUserMode());
    }

    /** With no carrier log-in at hand, a logged-out main screen opens the log-in page. */
    @Test
    public void loggedOutMainScreenOpensTheLoginPage() throws Exception {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        assertNotNull(started(main, LoginActivity.class));
    }

    /** The main screen syncs the remote configuration, here the official phones. */
    @Test
    public void mainScreenSyncsTheRemoteConfiguration() throws Exception {
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.run(main, 2000);
        assertEquals("400-000-0001", Consts.AUTO_OFFICAL_NUMBER[0]);
        assertEquals("3", SPHelp.getInstance().getStringValue("auto_offical_version"));
    }

    /** A push that opened the app goes on to its page once the main screen shows, once. */
    @Test
    public void pushOpensItsH5Page() throws Exception {
        GalnelioApplication.firstActivityType = true;
        String url = host.server.baseUrl() + "h5/renter-activity.html";
        Intent push = new Intent().putExtra("type", "1005").putExtra("url", url).putExtra("title", "活动");
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, push).setup().get();

        assertEquals(url, started(main, BannerViewTencentActivity.class).getStringExtra("redirectUrl"));
        assertFalse(GalnelioApplication.firstActivityType);
    }

    /** A forgotten password is reset with the SMS code the server sent. */
    @Test
    public void resetsAForgottenPasswordWithTheSmsCode() throws Exception {
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent().putExtra("mobile", "13800000001")).setup().get();
        host.click(reset.findViewById(R.id.getSMS));
        host.run(reset, 2000);
        String code = host.server.lastCode("13800000001");
        assertNotNull(code);

        ((TextView) reset.findViewById(R.id.yzm)).setText(code);
        ((TextView) reset.findViewById(R.id.loginPass)).setText("Qw7e9r5t");
        host.click(reset.findViewById(R.id.login_btn));
        host.run(reset, 2000);

        assertTrue(reset.isFinishing());
        assertEquals(StandInServer.sha1("Qw7e9r5t"), host.server.user("13800000001").get("pwd").getAsString());
    }

    /** A WeChat user with no account binds a mobile with the SMS code, which makes one. */
    @Test
    public void wechatUserBindsAMobile() throws Exception {
        Activity bind = Robolectric.buildActivity(BindmobileActivity.class,
                new Intent().putExtra("openId", "wx-open-new").putExtra("veriftype", "1")).setup().get();
        ((TextView) bind.findViewById(R.id.login_name)).setText("13900000009");
        host.click(bind.findViewById(R.id.getSMS));
        host.run(bind, 2000);
        ((TextView) bind.findViewById(R.id.login_pwd)).setText(host.server.lastCode("13900000009"));
        host.click(bind.findViewById(R.id.login_btn));
        host.run(bind, 2000);

        JsonObject user = host.server.user("13900000009");
        assertNotNull(user);
        assertEquals("wx-open-new", user.get("wxOpenId").getAsString());
    }

    /** The personalised recommendation switch is kept by the server. */
    @Test
    public void privacySettingTurnsPersonalisedRecommendationOff() throws Exception {
        logIn("13800000001");
        Activity set = Robolectric.buildActivity(PrivacySetActivity.class).setup().get();
        host.run(set, 2000);
        TextView status = set.findViewById(R.id.personalized_recommend_status);
        assertEquals("已开启", status.getText().toString());

        host.click(set.findViewById(R.id.personalized_recommend));
        host.run(set, 2000);

        assertEquals("已关闭", status.getText().toString());
        assertEquals("0", host.server.user("13800000001").get("personalizedRecom").getAsString());
    }

    /** Turning push off on the push settings page reaches the server. */
    @Test
    public void pushSettingReachesTheServer() throws Exception {
        logIn("13800000001");
        Activity push = Robolectric.buildActivity(PushSetingActivity.class,
                new Intent().putExtra("msgPushStatus", "1")).setup().get();
        CheckBox box = push.findViewById(R.id.cjcheBox);
        assertTrue(box.isChecked());

        host.click(box);
        host.run(push, 2000);

        assertEquals("0", host.server.user("13800000001").get("msgPushStatus").getAsString());
    }

    /** The about page offers the newer version the server has. */
    @Test
    public void aboutPageOffersTheNewerVersion() throws Exception {
        Activity about = Robolectric.buildActivity(AutoInfoActivity.class).setup().get();
        host.run(about, 2000);
        assertEquals("可升级至6.7.8", ((TextView) about.findViewById(R.id.versionText)).getText().toString());
    }

    /** The home pop-ups ask for the privacy authorization until the user agrees. */
    @Test
    public void homePopAsksForPrivacyAuthorizationUntilAgreed() throws Exception {
        logIn("13800000001");
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        AutoHttpService http = new AutoHttpService(main.getWindow().getDecorView());
        MainPagePopwindowUtil.reqIfShowSpread(main, http);
        host.run(main, 2000);
        assertTrue(AppPrivacyActivity.privacyAuthorizeUrl.endsWith("h5/privacy-authorize.html"));

        Activity privacy = Robolectric.buildActivity(AppPrivacyActivity.class).setup().get();
        assertTrue(host.tap(privacy, "同意"));
        host.run(privacy, 2000);

        assertTrue(privacy.isFinishing());
        assertNull(AppPrivacyActivity.privacyAuthorizeUrl);
        assertEquals("1", host.server.user("13800000001").get("privacyAuthorize").getAsString());
        MainPagePopwindowUtil.reqIfShowSpread(main, http);
        host.run(main, 2000);
        assertNull(AppPrivacyActivity.privacyAuthorizeUrl);
    }

    /**
     * A renter who logged in is shown their new coupons when they next start the app (at
     * the first start the home pop-ups wait behind the update offer, which the user put off).
     */
    @Test
    public void nextStartShowsTheRenterTheirNewCoupons() throws Exception {
        // the app's own process (an earlier test here may have shown the update dialog)
        host.newProcess();
        ShellStart start = new ShellStart(host);
        start.logIn(start.main(), "13800000003");
        host.newProcess();
        AppMainActivity main = start.main();
        Activity privacy = start.opened(main, AppPrivacyActivity.class);
        assertTrue(host.tap(privacy, "同意"));
        host.run(privacy, 2000);
        start.back(main);

        Activity coupons = start.opened(main, AppYhqActivity.class);
        List<String> texts = host.texts(coupons);
        assertTrue(texts.toString(), texts.contains("新用户租车券"));
        assertTrue(texts.contains("有效期至 2099.12.31"));
    }

    /**
     * A migrated user is shown the old equity at log-in, also after another user (here one
     * with a settle plan pending) logged out; put off, the main screen's 领取礼包 opens it again,
     * and the user claims the return coupons.
     */
    @Test
    public void migratedUserClaimsTheEquity() throws Exception {
        host.newProcess();
        ShellStart start = new ShellStart(host);
        AppMainActivity main = start.main();
        start.logIn(main, "13800000002");
        start.logOut(main);
        start.logIn(main, "13800000003");
        start.opened(main, EquityActivateActivity.class).onBackPressed();
        start.back(main);
        assertTrue(host.tap(main, "领取礼包"));
        Activity equity = start.start(host.run(main, 1000));
        List<String> texts = host.texts(equity);
        assertTrue(texts.contains("赠送余额"));
        assertTrue(texts.contains("35.5 元"));
        assertTrue(texts.contains("历史优惠券"));

        assertTrue(host.tap(equity, "确认领取"));
        Intent next = host.run(equity, 2000);

        assertEquals(EquitySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MigrateStatus.EQUITY_CONFIRMED, AppMMkvData.getUserMMKV().getMigrateEquityStatus());
        assertFalse(MigrateStatus.needIntercept());
        assertEquals("3", host.server.user("13800000003").get("couponNum").getAsString());
    }

    /** The debug page points the app at custom hosts, here the stand-in, and syncs its H5 URLs. */
    @Test
    public void debugPageSwitchesToCustomHosts() throws Exception {
        AtzucheReleaseSwitch.setConfigURL(AtzucheReleaseSwitch.emCfg.cfg_fat1, null, host.app);
        Activity config = Robolectric.buildActivity(ConfigHostUrlActivity.class).setup().get();
        ((RadioButton) config.findViewById(R.id.radioOther)).setChecked(true);
        String[] urls = host.server.appUrls();
        int[] fields = {R.id.editAppServerAddr, R.id.editWebAddr, R.id.editNewH5Addr, R.id.editLogServerURL};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) config.findViewById(fields[i])).setText(urls[i]);
        }

        assertTrue(host.tap(config, "确认切换"));
        host.run(config, 2000);

        assertEquals(urls[0], AtzucheReleaseSwitch.getApplicationConfig().getFrontServerURL());
        assertEquals(AtzucheReleaseSwitch.emCfg.cfg_Custom.value(), SPHelp.getInstance().getIntValue("emCfg"));
        assertEquals(host.server.baseUrl() + "h5/about.html",
                GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ABOUT_AT_URL));
    }

    /** A caller told that the H5 URL sync is done reads the URLs that sync brought. */
    @Test
    public void urlSyncIsDoneOnceItsUrlsAreStored() throws Exception {
        Activity about = Robolectric.buildActivity(AutoInfoActivity.class).setup().get();
        final String[] read = new String[1];
        GlobalUrlConfig.getInstance().syncDataBase(new AutoHttpService(about.getWindow().getDecorView()),
                () -> read[0] = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ABOUT_AT_URL), true);
        host.pass(about, 2000);
        assertEquals(host.server.baseUrl() + "h5/about.html", read[0]);
    }

    private final boolean[] giftIcon = new boolean[1];

    private final MigrateRouter.HomeEntryCallback homeEntries = new MigrateRouter.HomeEntryCallback() {
        @Override
        public void showEquityGiftIcon(boolean show) {
            giftIcon[0] = show;
        }

        @Override
        public void showOwnerBizPlanTip(boolean show) {
        }
    };

    /**
     * After log-in an owner with a settle plan pending is sent to it, at most twice a day
     * on their own and every time right after a log-in; ordering is blocked meanwhile.
     */
    @Test
    public void settlePendingOwnerIsRoutedToTheSettlePlan() throws Exception {
        logIn("13800000002");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        MigrateRouter.routeAfterLogin(home, false, homeEntries);
        Intent next = host.run(home, 2000);
        assertEquals(BannerViewTencentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MigrateH5Urls.settlePlan(), next.getStringExtra("redirectUrl"));
        assertTrue(MigrateStatus.needIntercept());
        assertFalse(giftIcon[0]);

        MigrateRouter.routeAfterLogin(home, false, homeEntries);
        assertNotNull(host.run(home, 2000));
        MigrateRouter.routeAfterLogin(home, false, homeEntries);
        assertNull(host.run(home, 2000));
        MigrateRouter.routeAfterLogin(home, true, homeEntries);
        assertNotNull(host.run(home, 2000));
    }

    /** MigrateRouter: a debug preset routes once more, on the local status it set. */
    @Test
    public void debugPresetRoutesOnceOnItsLocalStatus() throws Exception {
        logIn("13800000001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MigrateRouter.routeAfterLogin(home, false, homeEntries);
        assertNull(host.run(home, 2000));
        assertFalse(MigrateRouter.consumeShouldRoute(true));
        AppMMkvData.getUserMMKV().setMigrateEquityStatus(MigrateStatus.EQUITY_UNCONFIRMED);
        MigrateRouter.markDebugForceRoute();

        assertTrue(MigrateRouter.consumeShouldRoute(true));
        assertFalse(MigrateRouter.consumeShouldRoute(true));
        MigrateRouter.routeAfterLogin(home, false, homeEntries);

        assertEquals(EquityActivateActivity.class.getName(), host.run(home, 2000).getComponent().getClassName());
        assertTrue(giftIcon[0]);
    }
}
