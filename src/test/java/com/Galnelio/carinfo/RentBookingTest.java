package com.Galnelio.carinfo;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.Account.Verif.OrderIdentityVerifActivity;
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
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 29, 33 and 34 from the app's start: a renter who has just passed the checks finds a car
 * from the home, opens its page and books the home's period; jobs 35 and 12 from the renter's
 * 行程.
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

    /** Job 35: in 行程, a finished order's 再次预订 opens the page of its car, still offered. */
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

    /** Job 12: in 行程, the order waiting for the renter's verification opens its verification page. */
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
}
