package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 36: the renter 13800000001 (orders O2001 finished, O2002 under way) opens the trips tab of
 * the main screen; a row's button opens the order's progress page.
 */
@RunWith(RobolectricTestRunner.class)
public class RentOrderJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(host.server.user("13800000001"))[0]);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tripsListTheRentersOrders() throws Exception {
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.run(main, 5000);
        assertTrue(host.tap(main, "行程"));
        host.run(main, 3000);
        List<String> texts = host.texts(main);
        assertTrue(texts.toString(), texts.contains("大众 朗逸") && texts.contains("特斯拉 Model 3"));

        assertTrue(host.tap(main, "查看订单"));
        Intent next = host.run(main, 2000);
        assertEquals(BuyProgress4Activity.class.getName(), next.getComponent().getClassName());
    }
}
