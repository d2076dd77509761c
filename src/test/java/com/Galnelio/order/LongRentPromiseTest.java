package com.Galnelio.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The long-rent promise, for the renter 13800000001 and O2002, a long-rent order whose rent of 960.00 is unpaid. */
@RunWith(RobolectricTestRunner.class)
public class LongRentPromiseTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        JsonObject user = host.server.user("13800000001");
        AppMMkvData.getUserMMKV().setloginFlag("true");
        AppMMkvData.getUserMMKV().setToekn(host.server.logIn(user)[0]);
        AppMMkvData.getUserMMKV().setMemNo(user.get("memNo").getAsString());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * The detail shows the unpaid rent; paying a long-rent order first asks for
     * the long-rent promise, which is recorded once ticked and confirmed.
     */
    @Test
    public void payingALongRentOrderAsksForThePromise() throws Exception {
        Activity detail = Robolectric.buildActivity(BuyProgress4Activity.class,
                new Intent(host.app, BuyProgress4Activity.class).putExtra("orderNo", "O2002")).setup().get();
        host.run(detail, 3000);
        assertTrue(host.texts(detail).contains("待支付租金 ¥960.00"));

        assertTrue(host.tap(detail, "去支付"));
        Intent next = host.run(detail, 1000);
        assertEquals(LongRentProtocolActivity.class.getName(), next.getComponent().getClassName());
        Activity promise = Robolectric.buildActivity(LongRentProtocolActivity.class, next).setup().get();
        assertTrue(host.tap(promise, "确认"));
        assertEquals("请先阅读并确认上述信息", AppHost.toastText());
        ((CheckBox) promise.findViewById(R.id.mCheckBox)).setChecked(true);
        assertTrue(host.tap(promise, "确认"));
        host.run(promise, 2000);
        assertTrue(promise.isFinishing());
        assertTrue(host.server.find("orders", "orderNo", "O2002").has("longRentAgreed"));
    }
}
