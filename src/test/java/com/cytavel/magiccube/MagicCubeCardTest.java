/*
 * Drives one coupon card end to end under Robolectric. AppHost supplies the app and a local
 * server, and WukongInitializer sets up MagicCube as start-up does. WKBoxActivity is then opened
 * with the style URL and a data map. The test waits for texts, taps copy and reads the clipboard,
 * then taps close and expects the activity to finish. setUp makes a new host for each test and
 * tearDown stops it.
 */
package com.cytavel.magiccube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

/** MagicCube initialised as the app's start-up task does; a full-page box shows a stand-in DSL card with its data and runs its JS. */
@RunWith(RobolectricTestRunner.class)
public class MagicCubeCardTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aCardShowsItsDataAndItsJsCopiesTheCode() throws Exception {
        WukongInitializer.init(host.app);
        // Values are Serializable because the map travels in the activity intent; title and code
        // are bound into the card's text.
        HashMap<String, Serializable> data = new HashMap<>();
        data.put("title", "本周特惠");
        data.put("code", "SPRING50");
        Activity box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, "couponCard"), data)).setup().get();
        // Up to 30 passes of 100 ms until any text appears, since the style loads asynchronously.
        for (int i = 0; i < 30 && host.texts(box).isEmpty(); i++) {
            host.pass(box, 100);
        }
        // The expected texts are in view-tree order, and the code appears inside the card's own
        // prefix text.
        assertEquals(Arrays.asList("本周特惠", "优惠码 SPRING50", "复制", "关闭"), host.texts(box));

        assertTrue(host.tap(box, "复制"));
        // One more pass lets the JS click handler run before the clipboard is read.
        host.pass(box, 100);
        ClipboardManager clipboard = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SPRING50", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(host.tap(box, "关闭"));
        assertTrue(box.isFinishing());
    }
}
