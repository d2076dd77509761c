package com.cytavel.hiubt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.Galnelio.framework.ubt.AtUbt;
import com.Galnelio.standin.UbtPeer;
import com.cytavel.dbbundle.DBHelper;
import com.cytavel.hiubt.proto.JYUbtPb;
import com.cytavel.nettest.env.HbEnvManager;
import com.cytavel.nettest.startup.AtUbtConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S11: the app's page events are queued, stored and uploaded in a batch to the collector. */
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
        assertEquals(10, peer.records.size());
        JYUbtPb.TrackModel track = peer.records.get(9).getInfo().unpack(JYUbtPb.TrackModel.class);
        assertEquals("pageview", track.getEventId());
        assertEquals("carDetail", track.getBusinessInfoMap().get("pageId"));
        assertEquals("at02", track.getBusinessInfoMap().get("systemCode"));
        assertTrue(Long.parseLong(track.getSequenceId()) > Long.parseLong(
                peer.records.get(0).getInfo().unpack(JYUbtPb.TrackModel.class).getSequenceId()));
    }
}
