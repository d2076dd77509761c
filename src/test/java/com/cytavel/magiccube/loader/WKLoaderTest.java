/*
 * Drives WKLoaderCenter's insert loader and WKBoxActivityLoaderImpl against styles from the
 * AppHost server, after WukongInitializer setup. The insert test shows a period picker card as a
 * dialog and taps confirm, checking that the native-call params reach the builder's listener. It
 * then taps close and checks the dialog is gone and the dismissal is marked as by the user. The
 * full-page test loads the same style twice: with a banner image that cannot be fetched it reports
 * DOWNLOAD_FAILURE and starts nothing, and with one that exists it starts WKBoxActivity.
 */
package com.cytavel.magiccube.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.IWKBoxActivityLoaderListener;
import com.cytavel.magiccube.loader.activity.WKActivityParam;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;
import com.cytavel.magiccube.loader.activity.WKBoxActivityLoaderImpl;
import com.cytavel.magiccube.loader.insert.IWKInsert;
import com.cytavel.magiccube.loader.insert.IWKInsertDialogListener;
import com.cytavel.magiccube.loader.insert.IWKInsertLoaderListener;
import com.cytavel.magiccube.parser.DSLParser;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** A host page shows a full-page card once what it waits for is preloaded, and a card as an insert dialog through WKLoaderCenter; the card's native calls reach the host. */
@RunWith(RobolectricTestRunner.class)
public class WKLoaderTest {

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
    public void anInsertDialogShowsTheCardAndHandsOnItsPick() throws Exception {
        WukongInitializer.init(host.app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Boolean[] dismissedByUser = {null};
        // Extends the wrapper so only onLoadSuccess is overridden. There the insert is processed
        // and its dismiss listener attached.
        IWKInsertLoaderListener listener = new IWKInsertLoaderListener.WKInsertLoaderListenerWrapper() {
            @Override
            public void onLoadSuccess(IWKInsert wkInsert) {
                wkInsert.process();
                wkInsert.setOnInsertDialogListener(new IWKInsertDialogListener() {
                    @Override
                    public void onDismiss(boolean byUser) {
                        dismissedByUser[0] = byUser;
                    }
                });
            }
        };
        HashMap<String, Object> data = new HashMap<>();
        data.put("startDate", "2026-12-01");
        data.put("selectDate", "2026-12-31");
        // Captures the params map the card sends to native code.
        Map<?, ?>[] picked = {null};
        // The dialog sits at the bottom, centred horizontally. The two date strings feed the
        // picker, whose range text joins them.
        WKLoaderCenter.INSTANCE.createInsertLoader(page, listener).load(new WKLoaderParam.Builder()
                .bindGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .bindStyle(MagicCubeApi.styleUrl(host.server, "periodPicker"))
                .bindData(data)
                .bindOnCubeCallNativeListener(params -> picked[0] = params)
                .build());
        // Polls up to 100 passes of 100 ms until the host sees a dialog.
        for (int i = 0; i < 100 && host.dialog() == null; i++) {
            host.pass(page, 100);
        }
        assertEquals(Arrays.asList("2026-12-01 至 2026-12-31", "确定", "关闭"), host.texts(page));

        assertTrue(host.tap(page, "确定"));
        host.pass(page, 100);
        // Confirm sends action timePickerResult, with the selected date as endDate inside the data
        // map.
        assertEquals("timePickerResult", picked[0].get("action"));
        assertEquals("2026-12-31", ((Map<?, ?>) picked[0].get("data")).get("endDate"));

        assertTrue(host.tap(page, "关闭"));
        host.pass(page, 100);
        assertNull(host.dialog());
        // TRUE because the dialog was closed by tapping its own close button.
        assertEquals(Boolean.TRUE, dismissedByUser[0]);
    }

    @Test
    public void aFullPageCardOpensOnlyOnceTheImageItWaitsForIsPreloaded() throws Exception {
        WukongInitializer.init(host.app);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Integer[] failed = {null};
        IWKBoxActivityLoaderListener listener = new IWKBoxActivityLoaderListener.WKBoxActivityLoaderListenerWrapper() {
            @Override
            public void onLoadFailed(int code, String message) {
                failed[0] = code;
            }
        };
        String url = MagicCubeApi.styleUrl(host.server, "periodPicker");
        HashMap<String, Serializable> data = new HashMap<>();
        // Points the banner at a file name the server is expected not to have, so the image the
        // style waits for fails to preload.
        data.put("banner", host.server.baseUrl() + "files/none.png");
        new WKBoxActivityLoaderImpl(page, listener).load(WKActivityParam.Companion.build(url, b -> {
            b.bindData(data);
            return Unit.INSTANCE;
        }));
        for (int i = 0; i < 100 && failed[0] == null; i++) {
            // On every pass until the failure arrives, host.run must return no started intent, so
            // no activity opens.
            assertNull(host.run(page, 100));
        }
        assertEquals(Integer.valueOf(DSLParser.ErrorCode.DOWNLOAD_FAILURE), failed[0]);

        // Same map and style, with the banner now at an existing file, loaded through a new loader
        // instance.
        data.put("banner", host.server.baseUrl() + "files/car.png");
        new WKBoxActivityLoaderImpl(page, listener).load(WKActivityParam.Companion.build(url, b -> {
            b.bindData(data);
            return Unit.INSTANCE;
        }));
        // One wait of up to 10000 ms for a started intent, which must name WKBoxActivity.
        Intent opened = host.run(page, 10000);
        assertEquals(WKBoxActivity.class.getName(), opened.getComponent().getClassName());
    }
}
