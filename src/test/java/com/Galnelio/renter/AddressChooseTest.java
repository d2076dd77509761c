package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address_v666.MapAddressV666Activity;
import com.Galnelio.search_car_filter_condition.FiltDataManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Job 24: the renter picks one of the city's hot addresses as the pick-up address of the home's search. */
@RunWith(RobolectricTestRunner.class)
public class AddressChooseTest {

    private RenterHost renter;

    @Before
    public void setUp() throws Exception {
        renter = new RenterHost();
    }

    @After
    public void tearDown() {
        renter.stop();
    }

    @Test
    public void aHotAddressIsHandedBackWithItsPlace() throws Exception {
        Activity home = renter.home();
        renter.host.click(home.findViewById(R.id.addrTv));
        Activity addresses = renter.next(home);
        assertTrue(addresses instanceof MapAddressV666Activity);

        assertTrue(renter.tapRow(addresses, "虹桥火车站"));

        assertTrue(addresses.isFinishing());
        Intent picked = Shadows.shadowOf(addresses).getResultIntent();
        assertEquals(2, Shadows.shadowOf(addresses).getResultCode());
        assertEquals("虹桥火车站", picked.getStringExtra("addr_title"));
        assertEquals("31.1942", picked.getStringExtra("addr_lat"));
        assertEquals("121.3207", picked.getStringExtra("addr_lon"));

        // The home takes the pick for its search.
        renter.back(addresses);
        assertEquals("虹桥火车站", FiltDataManager.getInstance("").getData().addressModel.getGetCarAddTitleKey());
        assertEquals("31.1942", FiltDataManager.getInstance("").getData().addressModel.getGetCarLat());
    }
}
