/*
 * Opens card styles in a box activity and taps their buttons. It checks that the card's JS can
 * change its own data and call setState, and that a tap can send a request to the gateway whose
 * answer updates the card and shows a toast. open builds the activity for a style and its data and
 * waits for first text. waitFor polls up to 50 rounds of 100 ms. The gateway test first runs a
 * TaskDispatcher with NetTask to the end, so the network start-up is done before the card sends
 * anything.
 */
package com.cytavel.magiccube.v2.js.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;
import com.cytavel.nettest.startup.NetTask;
import com.cytavel.startup.TaskDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/**
 * A card's JS changes its data and calls setState, and a tap's request goes to the gateway;
 * either way the card shows the new data.
 */
@RunWith(RobolectricTestRunner.class)
public class CardJsBridgeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WukongInitializer.init(host.app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private Activity open(String style, HashMap<String, Serializable> data) throws Exception {
        Activity box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, style), data)).setup().get();
        waitFor(box, () -> !host.texts(box).isEmpty());
        return box;
    }

    /** Lets time pass until the condition holds (network replies come in on their own threads). */
    private void waitFor(Activity box, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            host.pass(box, 100);
        }
    }

    @Test
    public void setStateShowsTheDataTheCardJsChanged() throws Exception {
        HashMap<String, Serializable> data = new HashMap<>();
        // The label starts in step with points, and each tap adds step to points.
        data.put("label", "积分 0");
        data.put("points", 0);
        data.put("step", 10);
        Activity box = open("pointsCard", data);
        assertEquals(Arrays.asList("积分 0", "签到领积分"), host.texts(box));

        assertTrue(host.tap(box, "签到领积分"));
        // Lets the tap's JS and the re-render finish before the next tap.
        host.pass(box, 100);
        assertTrue(host.tap(box, "签到领积分"));
        host.pass(box, 100);
        // 0 + 10 + 10: each tap added step once, and setState put the new total into the label.
        assertEquals(Arrays.asList("积分 20", "签到领积分"), host.texts(box));
    }

    @Test
    public void aTapsRequestGoesToTheGatewayAndItsAnswerChangesTheCard() throws Exception {
        // The start-up runs and is awaited here rather than in setUp, since only this test needs
        // the network.
        TaskDispatcher startup = TaskDispatcher.createInstance(host.app, false);
        startup.addTask(new NetTask());
        startup.start();
        startup.await();
        HashMap<String, Serializable> data = new HashMap<>();
        data.put("label", "春季租车券 限量");
        data.put("couponId", "WK-SPRING");
        Activity box = open("claimCard", data);

        assertTrue(host.tap(box, "立即领取"));
        // Waits on the toast, which shows once the reply has come back, rather than on the card
        // text.
        waitFor(box, () -> "领取成功".equals(AppHost.toastText()));
        // The label now holds the reply's text, including a remaining count of 0.
        assertEquals(Arrays.asList("已领取春季租车券，剩余 0 张", "立即领取"), host.texts(box));
        assertEquals("领取成功", AppHost.toastText());
        // the request ends after its toast; a tap before that is dropped
        host.pass(box, 500);

        // A second claim is answered with a different toast, and the label keeps the first reply's
        // text.
        assertTrue(host.tap(box, "立即领取"));
        waitFor(box, () -> "券已领完".equals(AppHost.toastText()));
        assertEquals("券已领完", AppHost.toastText());
        assertEquals("已领取春季租车券，剩余 0 张", host.texts(box).get(0));
    }
}
