package com.Galnelio.main_v60.owner;

import android.app.Activity;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 63 and 68 (JOBS.md), from the app's start: the owner home lists the owner's own cars; a
 * car's card opens its page, where the owner takes the car down.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerHomeTest {

    private OwnerStart owner;

    @Before
    public void setUp() throws Exception {
        owner = new OwnerStart();
    }

    @After
    public void tearDown() {
        owner.stop();
    }

    /**
     * Job 63: the car park shows the owner's two cars by plate with today's price, and not another
     * owner's car; its 待审核 tab shows only the car waiting for the audit.
     */
    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show more than one card
    public void carParkListsTheOwnersCars() throws Exception {
        owner.host.server.find("cars", "carNo", "C1002").addProperty("status", "6");
        Activity main = owner.home("13800000002");

        List<String> texts = owner.host.texts(main);
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertTrue(texts.contains("沪B67890"));
        assertTrue(texts.contains("260"));
        assertFalse(texts.contains("浙A24680"));

        assertTrue(owner.host.tap(main, "待审核 (1)"));
        owner.host.run(main, 2000);
        texts = owner.host.texts(main);
        assertTrue(texts.toString(), texts.contains("沪B67890"));
        assertFalse(texts.contains("沪A12345"));
    }

    /**
     * Job 68: a passed car's card opens the car's own page, with its record from its finished
     * orders; its shelf switch takes it down once the owner gives a reason.
     */
    @Test
    public void aCarsCardOpensItsPage() throws Exception {
        Activity main = owner.home("13800000002");
        assertTrue(owner.host.tap(main, "沪A12345"));
        Activity car = owner.next(main);
        assertEquals(OwnerCarInfoActivity.class, car.getClass());
        owner.host.pass(car, 2000);
        List<String> texts = owner.host.texts(car);
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertTrue(texts.contains("成交 2次"));
        assertTrue(texts.contains("车辆等级 Lv.2"));

        owner.host.click(car.findViewById(R.id.car_publish_more));
        owner.host.run(car, 2000);
        assertTrue(owner.host.tap(car, "下架"));
        owner.host.run(car, 1000);
        ((EditText) owner.host.dialog().findViewById(R.id.upder_reason_other)).setText("车辆自用");
        assertTrue(owner.host.tap(car, "确认下架"));
        owner.host.run(car, 2000);
        assertEquals("5", owner.host.server.find("cars", "carNo", "C1001").get("status").getAsString());
    }
}
