package com.Galnelio.main_v60.owner;

import android.app.Activity;

import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.start.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 63 (JOBS.md): the owner home lists the owner's own cars.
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

    /** Job 63: the car park shows the owner's two cars by plate, and not another owner's car. */
    @Test
    public void carParkListsTheOwnersCars() throws Exception {
        Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
        host.pass(main, 5000);

        List<String> texts = host.texts(main);
        assertTrue(texts.contains("沪A12345"));
        assertTrue(texts.contains("沪B67890"));
        assertFalse(texts.contains("浙A24680"));
    }
}
