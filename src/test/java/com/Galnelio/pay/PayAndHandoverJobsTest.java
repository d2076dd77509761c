/*
 * Walks the owner from the app's start screen through the orders list and the order page to the
 * fuel and mileage page. There the test records the pick-up and then the return, and checks the
 * order stored on the host's server after each step. It then switches the login to the renter and
 * opens the order detail to find both records. logIn writes the app token, member number and hello
 * login into the shared stores. record fills one side's form and taps that side's confirm button.
 * The steps depend on order: the return check compares against the pick-up already saved.
 */
package com.Galnelio.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.framework.hello.HelloLoginInfoHelper;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.model.bean.LogInBean;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.news_and_order.OilVolumeDetailsActivity;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Fuel and mileage handed over, for the owner 13800000002 of the car of order O2002 and
 * its renter 13800000001.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAndHandoverJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * tokens[0] is the app token and tokens[1] the hello token; the hello user guid and new id are
     * both set to the member number.
     */
    private void logIn(String mobile) {
        JsonObject user = host.server.user(mobile);
        String[] tokens = host.server.logIn(user);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(tokens[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        LogInBean hello = new LogInBean();
        hello.helloToken = tokens[1];
        hello.helloUserGuid = hello.helloUserNewId = user.get("memNo").getAsString();
        HelloLoginInfoHelper.save(hello);
    }

    /** Fills one side's form (pick-up or return) and confirms it. */
    private void record(Activity page, int side, String mileage, String oil) throws Exception {
        // Both side layouts hold an oil_volume_write form, so the lookup is scoped by the side's
        // layout id first.
        View form = page.findViewById(side).findViewById(R.id.oil_volume_write);
        ((EditText) form.findViewById(R.id.lc_editView)).setText(mileage);
        ((EditText) form.findViewById(R.id.oil_editView)).setText(oil);
        host.pass(page, 1000);
        // both sides' forms show 确定: this side's
        assertTrue(host.click(form.findViewById(R.id.btn_confirm)));
        host.pass(page, 2000);
    }

    /**
     * The owner, from the app's start, opens 录入油量里程 on the order's page and records
     * the pick-up, then a return whose mileage may not go back and whose lower fuel has the renter
     * top up; the renter's order detail shows both.
     */
    @Test
    public void ownerRecordsFuelAndMileageTheRenterSeesThem() throws Exception {
        OwnerStart start = new OwnerStart(host);
        // home returns the main activity for the owner's number; start.next later returns the
        // activity that the given page started.
        Activity main = start.home("13800000002");
        assertTrue(host.tap(main, "订单"));
        host.pass(main, 3000);
        assertTrue(host.tap(main, "订单号 O2002"));
        Activity order = start.next(main);
        assertTrue(host.tap(order, "录入油量里程"));
        Activity page = start.next(order);
        host.pass(page, 2000);
        // The page states that a full tank reads 16 segments, so fuel values below are out of 16.
        assertTrue(host.texts(page).containsAll(Arrays.asList("取车/还车信息", "取车时请填写", "* 该车满油量时的油表格数为16格")));

        record(page, R.id.getOilVolumeLayout, "12000", "12");
        assertTrue(host.texts(page).contains("已保存取车信息"));
        // The pick-up, 12000 km and 12 of 16, is stored on the server order as oil1.
        assertEquals("12000", host.server.find("orders", "orderNo", "O2002").getAsJsonObject("oil1").get("mileage").getAsString());

        // A return mileage of 11000 is below the 12000 pick-up, so nothing is saved and the order
        // has no oil2.
        record(page, R.id.backOilVolumeLayout, "11000", "8");
        assertFalse(host.server.find("orders", "orderNo", "O2002").has("oil2"));
        // 12500 is accepted, but 8 of 16 is below the pick-up's 12 of 16, so the renter is told to
        // pay for the missing fuel.
        record(page, R.id.backOilVolumeLayout, "12500", "8");
        assertTrue(host.texts(page).contains("还车油量低于取车油量，租客需补付油费"));
        // The fuel notice must be dismissed before the saved state and amount due are shown.
        assertTrue(host.tap(page, "好的"));
        host.pass(page, 1000);
        assertTrue(host.texts(page).containsAll(Arrays.asList("已保存还车信息", "待租客补付金额")));

        // Logging in again overwrites the shared stores, so the pages built after this act as the
        // renter.
        logIn("13800000001");
        Activity detail = Robolectric.buildActivity(BuyProgress4Activity.class,
                new Intent(host.app, BuyProgress4Activity.class).putExtra("orderNo", "O2002")).setup().get();
        host.run(detail, 3000);
        assertTrue(host.tap(detail, "油费里程查询"));
        // The tap starts the details page; host.run returns its intent, and the test builds that
        // activity itself.
        Intent next = host.run(detail, 1000);
        Activity seen = Robolectric.buildActivity(OilVolumeDetailsActivity.class, next).setup().get();
        host.pass(seen, 2000);
        List<String> texts = host.texts(seen);
        // Passing the text list as the message shows every text on the page if the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("交接车信息", "12000公里", "12/16油量", "12500公里", "8/16油量")));
    }
}
