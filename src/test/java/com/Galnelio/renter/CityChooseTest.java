/*
 * Drives the app from launch to the renter home through RenterHost, taps the header's city to open
 * the city page, and checks two outcomes. A tapped city row finishes the page and is stored as the
 * chosen city, with both its name and its code. A location set only after the page's first failed
 * attempt is shown as the located city. Each test builds its own RenterHost in setUp and stops it
 * in tearDown.
 */
package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.Galnelio.auto.R;

import com.Galnelio.city_sel.CitySelectActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The renter switches the city from the home header. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseTest {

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
    public void theChosenCityBecomesTheAppCity() throws Exception {
        Activity home = renter.home();
        // The header shows the current city, so tapping its name opens the city page, which next
        // starts and returns.
        assertTrue(renter.host.tap(home, "上海"));
        Activity cities = renter.next(home);
        assertTrue(cities instanceof CitySelectActivity);

        // tapRow waits 400 ms first, so the app's double-tap guard lets this tap through.
        assertTrue(renter.tapRow(cities, "北京"));

        assertTrue(cities.isFinishing());
        // The choice is read back from the user MMKV store, where the page keeps both the name and
        // the code.
        assertEquals("北京", AppMMkvData.getUserMMKV().getChooseCityName());
        assertEquals("110100", AppMMkvData.getUserMMKV().getChooseCityCode());
    }

    /** The first try finds no fix; once the phone has one, the next try shows its city on the page. */
    @Test
    public void aFixAfterAFailedTryShowsTheCity() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "上海"));
        Activity cities = renter.next(home);
        TextView located = cities.findViewById(R.id.locationCity);
        // No location is known yet, so the page's first attempt shows its failure text.
        assertEquals("定位失败，请重新刷新", located.getText().toString());

        Location here = new Location(LocationManager.NETWORK_PROVIDER); // by 静安寺
        here.setLatitude(31.2236);
        here.setLongitude(121.4455);
        here.setTime(System.currentTimeMillis());
        // The network provider's last known location is set on Robolectric's LocationManager
        // shadow, so the page's next try finds it.
        Shadows.shadowOf((LocationManager) renter.host.app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        renter.host.pass(cities, 3000);
        assertEquals("上海", located.getText().toString());
    }
}
