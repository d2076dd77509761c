package com.Galnelio.carinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.Account.Verif.OrderIdentityVerifActivity;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.confirmb.ConfirmActivity;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.Account;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.renter.RenterHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * From the app's start: a renter who has just passed the checks finds a car from the home, opens
 * its page and books the home's period; booking again and the verification an order waits for,
 * from the renter's 行程.
 */
@RunWith(RobolectricTestRunner.class)
public class RentBookingTest {

    private RenterHost renter;

    @Before
    public void setUp() throws Exception {
        renter = new RenterHost();
    }

    @After
    public void tearDown() {
        renter.stop();
    }

    private JsonObject logIn(String mobile) {
        JsonObject user = renter.host.server.user(mobile);
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(renter.host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        Account account = new Account();
        account.authResult = "3";
        AppMMkvData.getUserMMKV().setAccount(account);
        return user;
    }

    /** "去预订" passes the checks and the confirm page prices the period with the car's deposits. */
    @Test
    public void aRenterWhoPassedTheChecksBooksTheHomesPeriod() throws Exception {
        // 13800000003 has just passed both checks in the app, which keeps a passed check as "2".
        JsonObject user = renter.host.server.find("users", "mobile", "13800000003");
        user.addProperty("idCardAuth", "2");
        user.addProperty("driLicAuth", "2");
        logIn("13800000003");

        // The car page with the home's period (10:00 tomorrow to 10:00 the day after); the search list
        // passes the car page no period yet (its period is still empty when a row is tapped).
        String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        String nextDay = LocalDate.now().plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE);
        Intent intent = new Intent(renter.host.app, RentCarInfoActivity.class);
        stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder("EX001", "C1001");
        builder.setGetBackTime(day + "100000", nextDay + "100000");
        builder.putExtra(intent);
        Activity detail = renter.start(intent);
        assertTrue(renter.host.texts(detail).toString(), renter.host.tap(detail, "去预订"));
        Intent next = renter.host.run(detail, 2000);
        assertEquals(ConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day + "100000", ((ConfirmDragInBean) next.getSerializableExtra("dragInBean")).defRentTime);
        Activity confirm = renter.start(next);
        renter.host.run(confirm, 2000);
        List<String> texts = renter.host.texts(confirm);
        assertTrue(texts.toString(), texts.contains("260元"));
        assertTrue(texts.contains("5000元"));
        assertFalse(texts.toString().contains("null"));
    }

    /**
     * From the app's start: the confirm page prices the period with the largest coupon, and
     * the total follows the services and the coupon the renter chooses, as its 明细 shows.
     */
    @Test
    public void theConfirmPagePricesWhatTheRenterChooses() throws Exception {
        Activity confirm = confirmPage("13800000001");
        assertTrue(confirm instanceof ConfirmActivity);
        // The user picks the car up herself (no delivery fee).
        assertTrue(renter.tapRow(confirm, "自行取还"));
        renter.host.run(confirm, 2000);
        // a day at 260 with the basic service (40), less the user's 50 coupon
        assertTrue(renter.host.texts(confirm).toString(), renter.host.texts(confirm).contains("250元"));

        // The user adds 不计免赔服务 (35 a day) and takes the 30 coupon instead.
        RecyclerView services = confirm.findViewById(R.id.bs_listView);
        Thread.sleep(400);
        assertTrue(renter.host.click(services.getChildAt(1).findViewById(R.id.switchCheckBox)));
        renter.host.run(confirm, 2000);
        assertTrue(renter.tapRow(confirm, "平台优惠券"));
        assertTrue(renter.tapRow(confirm, "周末特惠券"));
        assertTrue(renter.tapRow(confirm, "完成"));
        renter.host.run(confirm, 2000);
        assertTrue(renter.tapRow(confirm, "明细"));
        List<String> texts = renter.host.texts(confirm);
        assertTrue(texts.toString(), texts.contains("不计免赔服务"));
        assertTrue(texts.contains("周末特惠券"));
        assertEquals(2, Collections.frequency(texts, "305元"));
    }

    /**
     * From the app's start: 轮胎玻璃保障, the last of the services (a list inside the page's
     * scroll view), is listed and can be chosen whether the car is brought to the door or picked up.
     */
    @Test
    public void theLastServiceCanBeChosenInEitherMode() throws Exception {
        Activity confirm = confirmPage("13800000003");
        RecyclerView services = confirm.findViewById(R.id.bs_listView);
        TextView total = confirm.findViewById(R.id.countPrice);
        // ticked at the door (the total rises by its 15), then unticked for a pick-up
        int change = 15;
        for (String mode : new String[]{"送车上门", "自行取还"}) {
            assertTrue(renter.tapRow(confirm, mode));
            renter.host.run(confirm, 2000);
            int before = Integer.parseInt(total.getText().toString().replace("元", ""));
            View tyre = null;
            for (int i = 0; i < services.getChildCount(); i++) {
                if ("轮胎玻璃保障".contentEquals(((TextView) services.getChildAt(i).findViewById(R.id.basis_name)).getText())) {
                    tyre = services.getChildAt(i).findViewById(R.id.switchCheckBox);
                }
            }
            assertNotNull(mode, tyre);
            Thread.sleep(400);
            assertTrue(renter.host.click(tyre));
            renter.host.run(confirm, 2000);
            assertEquals(mode, before + change, Integer.parseInt(total.getText().toString().replace("元", "")));
            change = -change;
        }
    }

    /** In 行程, a finished order's 再次预订 opens the page of its car, still offered. */
    @Test
    public void rebookingOpensThePastOrdersCar() throws Exception {
        logIn("13800000001");
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "行程"));
        renter.host.run(home, 3000);
        // The trips remind of the unpaid supplement, then ask for a review of the finished order; the user puts both off.
        assertTrue(renter.host.texts(home).toString(), renter.host.tap(home, "关闭"));
        renter.host.run(home, 500);
        assertTrue(renter.host.tap(home, "取消"));
        assertTrue(renter.host.texts(home).toString(), renter.host.tap(home, "再次预订"));
        Intent next = renter.host.run(home, 2000);
        assertEquals(RentCarInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C1001", new stCarInfoActBundle.Parser(next).getCarNo());
    }

    /** In 行程, the order waiting for the renter's verification opens its verification page. */
    @Test
    public void anOrderWaitingForVerificationOpensIt() throws Exception {
        logIn("13800000003");
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "行程"));
        renter.host.run(home, 3000);
        assertTrue(renter.host.texts(home).toString(), renter.tapRow(home, "特斯拉 Model 3"));
        Intent next = renter.host.run(home, 2000);
        assertEquals(OrderIdentityVerifActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O2004", next.getStringExtra("orderNo"));
    }

    /** A verified renter logs in and books 大众 朗逸 from the car list: its confirm page. */
    private Activity confirmPage(String mobile) throws Exception {
        JsonObject user = renter.host.server.find("users", "mobile", mobile);
        user.addProperty("idCardAuth", "2");
        user.addProperty("driLicAuth", "2");
        logIn(mobile);
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        assertTrue(renter.host.texts(list).toString(), renter.tapRow(list, "大众 朗逸"));
        Activity detail = renter.next(list);
        assertTrue(renter.tapRow(detail, "去预订"));
        return renter.next(detail);
    }
}
