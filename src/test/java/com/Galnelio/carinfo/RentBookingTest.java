package com.Galnelio.carinfo;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.carinfo.confirmb.ConfirmActivity;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.bean.Account;
import com.Galnelio.model.bean.ConfirmDragInBean;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 33: a verified renter's booking, from the car's page past the checks before renting. */
@RunWith(RobolectricTestRunner.class)
public class RentBookingTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** With a period in the car's calendar, "去预订" passes the checks and opens the confirm page. */
    @Test
    public void verifiedRenterBooksTheChosenPeriod() throws Exception {
        JsonObject user = host.server.user("13800000001");
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
        Account account = new Account();
        account.authResult = "3";
        AppMMkvData.getUserMMKV().setAccount(account);

        String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        String nextDay = LocalDate.now().plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE);
        Intent intent = new Intent(host.app, RentCarInfoActivity.class);
        stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder("EX001", "C1001");
        builder.setGetBackTime(day + "100000", nextDay + "100000");
        builder.putExtra(intent);
        Activity detail = Robolectric.buildActivity(RentCarInfoActivity.class, intent).setup().get();
        host.run(detail, 3000);

        assertTrue(host.texts(detail).toString(), host.tap(detail, "去预订"));
        Intent next = host.run(detail, 2000);
        assertEquals(ConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(day + "100000", ((ConfirmDragInBean) next.getSerializableExtra("dragInBean")).defRentTime);
    }
}
