package com.unionpay.upomp.bypay.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.Utils;
import com.unionpay.upomp.standin.UpompServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** S20: the plug-in's order check posts the merchant's order to its server and opens the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckOrderTaskTest {
    private UpompServer server;
    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        server = UpompServer.start();
        server.addOrder("898000000000001", "20261216001", "20261216090000", "12345");
        Utils.serverUrl = server.url();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PayGlobals.responseData = null;
        PayGlobals.taskCancelled = false;
        PayGlobals.merchantId = "898000000000001";
        PayGlobals.merchantOrderTime = "20261216090000";
        PayGlobals.orderAmount = "12345";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void check(String orderId) throws InterruptedException {
        PayGlobals.merchantOrderId = orderId;
        new CheckOrderTask(splash).execute(new Integer[0]);
        for (int i = 0; i < 100 && !splash.finishedFlag; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(splash.finishedFlag);
    }

    @Test
    public void knownOrderOpensPayScreenWithItsAmount() throws Exception {
        check("20261216001");

        assertEquals(PayMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals("123.45", PayGlobals.orderAmount);
        assertEquals("20261216001", PayGlobals.merchantOrderId);
        assertTrue(Utils.skipSplash);
        assertNull(PayGlobals.responseData);
    }

    @Test
    public void unknownOrderShowsServerMessageAndStays() throws Exception {
        check("20261216999");

        assertNull(shadowOf(splash).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单不存在", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
