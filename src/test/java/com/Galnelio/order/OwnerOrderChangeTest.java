package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.mmkv.UserMMKV;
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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 76 and 77 (JOBS.md): the owner 13800000002 handles the renter's request to keep C1002
 * (order O2002, two days for 960 元) a day longer, and moves the pick-up of another order.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerOrderChangeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        AppMMkvData.getUserMMKV().setUserMode(UserMMKV.USER_MODE_OWNER);
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000002"))[0]);
        AppMMkvData.getUserMMKV().setloginFlag("true");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Job 76: the request shows the new days and rent against the old; agreeing updates the order. */
    @Test
    public void agreeingToTheChangeUpdatesTheOrder() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OwnerDisposeModifOrder.startThisAct(from, "O2002");
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(OwnerDisposeModifOrder.class, intent).setup().get();
        host.pass(page, 2000);
        List<String> texts = host.texts(page);
        assertTrue(texts.toString(), texts.contains("3天"));
        assertTrue(texts.contains("1440.00元"));
        assertTrue(texts.contains("原 960.00元"));

        Thread.sleep(400);
        page.findViewById(R.id.agreeTextView).performClick();
        host.pass(page, 2000);
        JsonObject order = host.server.find("orders", "orderNo", "O2002");
        assertEquals("1440.00", StandInServer.str(order, "amount"));
        assertEquals("2025-08-13 09:00", StandInServer.str(order, "revertTime"));
        assertEquals("您已同意订单修改请求,订单信息已更新", AppHost.toastText());
        assertTrue(page.isFinishing());
    }
}
