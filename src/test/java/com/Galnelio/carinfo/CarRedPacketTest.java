/*
 * Checks that the red packet waiting for user 13800000003 shows on the page of car C1001 and that
 * tapping it reveals its terms. The host is built and the user logged in before each test, and the
 * host is stopped after it.
 */
package com.Galnelio.carinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.RentCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.start.AppHost;
import com.Galnelio.wallet.WalletHelp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A red packet: the user 13800000003 has one waiting, shown on the page of the car C1001. */
@RunWith(RobolectricTestRunner.class)
public class CarRedPacketTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Runs before each test, so the car page built later loads for this logged-in user.
        WalletHelp.logIn(host, "13800000003");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The packet shows on the car's page; a tap shows its terms. */
    @Test
    public void theUsersRedPacketShowsOnTheCarsPage() throws Exception {
        Intent intent = new Intent(host.app, RentCarInfoActivity.class);
        stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder("EX001", "C1001");
        // Pick-up and return times use the fourteen-digit yyyyMMddHHmmss form and are two days
        // apart.
        builder.setGetBackTime("20300101100000", "20300103100000");
        builder.putExtra(intent);
        Activity detail = Robolectric.buildActivity(RentCarInfoActivity.class, intent).setup().get();
        // Gives the page 3000 ms to load before the packet layout is read.
        host.run(detail, 3000);
        ViewGroup packet = detail.findViewById(R.id.pb_layout);
        // Exactly one child means one packet; none or two fails here.
        assertEquals(1, packet.getChildCount());
        host.click(packet.getChildAt(0));
        host.run(detail, 500);
        // The failure message lists every text on the page.
        assertTrue(host.texts(detail).toString(), host.texts(detail).contains("租车满300元可用"));
    }
}
