package com.Galnelio.main_v60.owner;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;

import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 63 and 68 (JOBS.md): the owner home lists the owner's own cars; a car's card opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerHomeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The owner of C1001 and C1002 is logged in, in the owner mode.
        UserMMKV.getInstance().setloginFlag("true");
        UserMMKV.getInstance().setMemNo("100002");
        UserMMKV.getInstance().setToekn(host.server.logIn(host.server.find("users", "memNo", "100002"))[0]);
        UserMMKV.getInstance().setUserMode(UserMMKV.USER_MODE_OWNER);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The main screen in the owner mode, once the update offer is put off. */
    private Activity ownerHome() throws Exception {
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.pass(main, 5000);
        // The update offer shows once a run; the owner puts it off.
        host.tap(main, "取消");
        host.pass(main, 1000);
        return main;
    }

    /** Job 63: the car park shows the owner's two cars by plate, and not another owner's car. */
    @Test
    public void carParkListsTheOwnersCars() throws Exception {
        Activity main = ownerHome();

        List<String> texts = host.texts(main);
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertTrue(texts.contains("沪B67890"));
        assertFalse(texts.contains("浙A24680"));
    }

    /** Job 68: a passed car's card opens the car's own page, with its record from its finished orders. */
    @Test
    public void aCarsCardOpensItsPage() throws Exception {
        Activity main = ownerHome();
        View card = main.findViewById(R.id.ownerCarViewPager);
        View plate = null;
        for (View v : card.getTouchables()) {
            if (v.getId() == R.id.carBaseInfo_layout && ((TextView) v.findViewById(R.id.car_brandTxt)).getText().toString().equals("沪A12345")) {
                plate = v;
            }
        }
        plate.performClick();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OwnerCarInfoActivity.class.getName(), page.getComponent().getClassName());

        Activity car = Robolectric.buildActivity(OwnerCarInfoActivity.class, page).setup().get();
        host.pass(car, 2000);
        List<String> texts = host.texts(car);
        assertTrue(texts.toString(), texts.contains("沪A12345"));
        assertTrue(texts.contains("成交 2次"));
    }
}
