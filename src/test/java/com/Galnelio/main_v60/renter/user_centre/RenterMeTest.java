package com.Galnelio.main_v60.renter.user_centre;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.Account.NewVerif.IDCardVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.start.AppHost;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.wallet.WalletHelp;
import com.Galnelio.wallet.rc.RenterCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The renter's "me" tab, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RenterMeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The tab shows the wallet balance of the account, and its coupon entry opens the coupons. */
    @Test
    public void meTabShowsTheBalanceAndOpensTheCoupons() throws Exception {
        Activity main = meTab("13800000001");
        assertTrue(host.texts(main).contains("88.50"));
        // the tool tiles (驾驶行为评分 first) show their icons at the size of the tiles above
        assertEquals(main.findViewById(R.id.bgImg).getHeight(), main.findViewById(R.id.item_grid_icon).getHeight());
        assertTrue(WalletHelp.tapRow(host, main, "我的优惠券"));
        assertTrue(started(main, RenterCouponActivity.class));
    }

    /** A renter who has verified nothing is led from the tab's banner to the ID card page. */
    @Test
    public void unverifiedRenterIsLedToTheIdCard() throws Exception {
        Activity main = meTab("13800000003");
        host.click(main.findViewById(R.id.identityVerificationView));
        assertTrue(started(main, IDCardVerifActivity.class));
    }

    private Activity meTab(String mobile) throws Exception {
        WalletHelp.logIn(host, mobile);
        // the update was offered earlier today, so its dialog does not cover the tabs
        SPHelp.getInstance().setStirngValue("update_apk_now_time", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.pass(main, 3000);
        assertTrue(WalletHelp.tapRow(host, main, "我的"));
        host.pass(main, 3000);
        return main;
    }

    /** Whether the screen started this activity (debuggable builds also open the environment page). */
    private static boolean started(Activity from, Class<? extends Activity> screen) {
        boolean found = false;
        for (Intent next; (next = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
            found |= screen.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }

    /** From the app's start: the renter's tools and 减免押金 open their pages, customer service among them. */
    @Test
    public void toolsAndCustomerServiceOpenTheirPages() throws Exception {
        ShellStart start = new ShellStart(host);
        AppMainActivity main = start.main();
        start.logIn(main, "13800000001");
        assertTrue(host.tap(main, "我的"));
        host.run(main, 3000);
        assertTrue(host.tap(main, "违章"));
        assertEquals(host.server.baseUrl() + "h5/peccancy.html", host.run(main, 2000).getStringExtra("redirectUrl"));
        assertTrue(host.tap(main, "减免押金"));
        assertEquals(host.server.baseUrl() + "h5/relief-deposit.html", host.run(main, 2000).getStringExtra("redirectUrl"));
        assertTrue(host.tap(main, "在线客服"));
        assertEquals(host.server.baseUrl() + "h5/service", host.run(main, 2000).getStringExtra("redirectUrl"));
    }
}
