package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The owner 13800000002 handles the renter's request to keep C1002
 * (order O2002, two days for 960 元) a day longer, and moves the pick-up of another order.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerOrderChangeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    /** The owner logged in, in the owner mode, as the log-in page leaves the app. */
    private void loggedIn() {
        AppMMkvData.getUserMMKV().setUserMode(UserMMKV.USER_MODE_OWNER);
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000002"))[0]);
        AppMMkvData.getUserMMKV().setloginFlag("true");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * From the app's start: the order's page tells of the renter's request and opens it; the
     * request shows the new days and rent against the old; agreeing updates the order.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void agreeingToTheChangeUpdatesTheOrder() throws Exception {
        OwnerStart owner = new OwnerStart(host);
        Activity main = owner.home("13800000002");
        assertTrue(host.tap(main, "订单"));
        host.pass(main, 3000);
        assertTrue(host.tap(main, "订单号 O2002"));
        Activity detail = owner.next(main);
        assertTrue(host.tap(detail, "租客申请修改订单，请尽快处理"));
        Activity page = owner.next(detail);
        assertEquals(OwnerDisposeModifOrder.class, page.getClass());
        host.pass(page, 2000);
        List<String> texts = host.texts(page);
        assertTrue(texts.toString(), texts.contains("3天"));
        assertTrue(texts.contains("1440.00元"));
        assertTrue(texts.contains("原 960.00元"));

        assertTrue(host.tap(page, "同意"));
        host.pass(page, 2000);
        JsonObject order = host.server.find("orders", "orderNo", "O2002");
        assertEquals("1440.00", StandInServer.str(order, "amount"));
        assertEquals("20250813090000", StandInServer.str(order, "revertTime"));
        assertEquals("您已同意订单修改请求,订单信息已更新", AppHost.toastText());
        assertTrue(page.isFinishing());

        // opened again, the handled request shows what was agreed, and the rent it replaced
        assertTrue(host.tap(detail, "租客申请修改订单，请尽快处理"));
        page = owner.next(detail);
        texts = host.texts(page);
        assertTrue(texts.toString(), texts.contains("您已同意该修改申请"));
        assertTrue(texts.contains("1440.00元"));
        assertTrue(texts.contains("原 960.00元"));
    }

    /**
     * On a slow network: the owner closes the loading sign and taps 同意 before the request
     * has come; nothing is sent and the order stays as it was.
     */
    @Test
    public void agreeingBeforeTheRequestHasLoaded() throws Exception {
        loggedIn();
        CountDownLatch slow = OrderHost.slow(host, "v36/order/update/detail/owner");
        try {
            Intent intent = new Intent(host.app, OwnerDisposeModifOrder.class).putExtra("orderNo", "O2002");
            Activity page = Robolectric.buildActivity(OwnerDisposeModifOrder.class, intent).setup().get();
            host.dialog(page).onBackPressed();
            assertTrue(host.tap(page, "同意"));
            assertFalse(page.isFinishing());
            assertEquals("960.00", StandInServer.str(host.server.find("orders", "orderNo", "O2002"), "amount"));
        } finally {
            slow.countDown();
        }
    }

    /**
     * From the app's start: the order's 修改订单 opens its addresses; the owner moves the
     * pick-up of O2004 to a place 9.6 km from the car; the page shows the fee, and the server
     * keeps the new address.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void aNewPickUpAddressIsKept() throws Exception {
        OwnerStart owner = new OwnerStart(host);
        Activity main = owner.home("13800000002");
        assertTrue(host.tap(main, "订单"));
        host.pass(main, 3000);
        assertTrue(host.tap(main, "订单号 O2004"));
        Activity detail = owner.next(main);
        host.click(detail.findViewById(R.id.fun_more_menu));
        assertTrue(host.tap(detail, "修改订单"));
        Activity page = owner.next(detail);
        assertEquals(SellUpdateAddressActivity.class, page.getClass());
        host.pass(page, 2000);

        Thread.sleep(400);
        host.click(page.findViewById(R.id.getCarAddressText));
        Intent map = Shadows.shadowOf(page).getNextStartedActivity();
        // The map answers with the place picked, 9.6 km north of the centre of 上海 (7 km past the free 3).
        Shadows.shadowOf(page).receiveResult(map, 2, new Intent().putExtra("addr_lat", "31.3164")
                .putExtra("addr_lon", "121.4737").putExtra("addr_content", "宝山区友谊路1号"));
        host.pass(page, 2000);
        assertTrue(host.texts(page).toString(), host.texts(page).contains("35元"));

        ((CheckBox) page.findViewById(R.id.cb_agreeProtocol)).setChecked(true);
        Thread.sleep(400);
        host.click(page.findViewById(R.id.btnUpdate));
        host.pass(page, 2000);
        JsonObject order = host.server.find("orders", "orderNo", "O2004");
        assertEquals("宝山区友谊路1号", StandInServer.str(order, "getCarAddressText"));
        assertEquals("35", StandInServer.str(order, "addressFee"));
        assertTrue(host.texts(page).contains("恭喜您！地址修改成功！"));
    }

    /** While the renter's change of O2002 waits, its address is not changed and the owner is sent to the change. */
    @Test
    public void aWaitingChangeComesBeforeTheAddress() throws Exception {
        loggedIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SellUpdateAddressActivity.startThisAct(from, "O2002");
        Activity page = Robolectric.buildActivity(SellUpdateAddressActivity.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        host.pass(page, 2000);
        ((CheckBox) page.findViewById(R.id.cb_agreeProtocol)).setChecked(true);
        Thread.sleep(400);
        host.click(page.findViewById(R.id.btnUpdate));
        host.pass(page, 2000);

        assertTrue(host.tap(page, "去确认"));
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(OwnerDisposeModifOrder.class.getName(), next.getComponent().getClassName());
        assertEquals("", StandInServer.str(host.server.find("orders", "orderNo", "O2002"), "getCarAddressText"));
    }
}
