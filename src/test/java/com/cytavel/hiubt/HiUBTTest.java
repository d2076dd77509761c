package com.cytavel.hiubt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.standin.UbtPeer;
import com.cytavel.dbbundle.DBHelper;
import com.cytavel.hiubt.proto.JYUbtPb;
import com.cytavel.hlog.HLogger;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.AtUbtConfiguration;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's page events are queued, stored and uploaded in a batch to the collector. */
@RunWith(RobolectricTestRunner.class)
public class HiUBTTest {
    private static UbtPeer peer;

    @BeforeClass
    public static void startPeer() throws Exception {
        peer = UbtPeer.start();
    }

    @AfterClass
    public static void stopPeer() {
        peer.stop();
    }

    @Test
    public void everyTenthEventUploadsTheStoredBatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HbEnvManager.applyOnStartup(app);
        DBHelper.initDatabase(app);
        // HiUBT is set up once a process (the app's UbtTask); an app start earlier in this JVM may
        // have done so, its log pools holding that app's stored events, and this test begins as a
        // new process does.
        Field instance = HiUBT.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        Field pools = HLogger.class.getDeclaredField("loggerPools");
        pools.setAccessible(true);
        ((Map<?, ?>) pools.get(null)).clear();
        HiUBT.init(new AtUbtConfiguration(app) {
            {
                serverUrl = peer.url();
            }
        });
        for (int i = 0; i < 10; i++) {
            AtUbt.pageView("carDetail");
        }
        for (int i = 0; i < 200 && peer.records.size() < 10; i++) {
            Thread.sleep(25);
        }
        // the batch also carries what HiUBT tracks itself when it is set up (the app's first activation)
        assertEquals(1, peer.uploads);
        assertTrue(peer.records.size() >= 10);
        JYUbtPb.TrackModel track = peer.records.get(peer.records.size() - 1).getInfo().unpack(JYUbtPb.TrackModel.class);
        assertEquals("pageview", track.getEventId());
        assertEquals("carDetail", track.getBusinessInfoMap().get("pageId"));
        assertEquals("at02", track.getBusinessInfoMap().get("systemCode"));
        assertTrue(Long.parseLong(track.getSequenceId()) > Long.parseLong(
                peer.records.get(0).getInfo().unpack(JYUbtPb.TrackModel.class).getSequenceId()));
    }

    /** An ad trace set without a term (the H5 bridge passes what the page gives) still lets events go out. */
    @Test
    public void eventsGoOutAfterAnAdTraceWithoutTerm() throws Exception {
        UbtPeer own = UbtPeer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            HbEnvManager.applyOnStartup(app);
            DBHelper.initDatabase(app);
            Field instance = HiUBT.class.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
            Field pools = HLogger.class.getDeclaredField("loggerPools");
            pools.setAccessible(true);
            ((Map<?, ?>) pools.get(null)).clear();
            HiUBT.init(new AtUbtConfiguration(app) {
                {
                    serverUrl = own.url();
                }
            });
            HiUBT.getInstance().setExternalAdTrace("push", "sms", "spring", "renter", null);
            for (int i = 0; i < 10; i++) {
                AtUbt.pageView("carDetail");
            }
            for (int i = 0; i < 200 && own.records.size() < 10; i++) {
                Thread.sleep(25);
            }
            assertTrue(own.records.size() >= 10);
            JYUbtPb.TrackModel track = own.records.get(own.records.size() - 1).getInfo().unpack(JYUbtPb.TrackModel.class);
            assertEquals("push", track.getUtmMap().get("utm_medium"));
        } finally {
            own.stop();
        }
    }
}
