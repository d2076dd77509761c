package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Galnelio.city_sel.CitySelectActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(renter.host.tap(home, "上海"));
        Activity cities = renter.next(home);
        assertTrue(cities instanceof CitySelectActivity);

        assertTrue(renter.tapRow(cities, "北京"));

        assertTrue(cities.isFinishing());
        assertEquals("北京", AppMMkvData.getUserMMKV().getChooseCityName());
        assertEquals("110100", AppMMkvData.getUserMMKV().getChooseCityCode());
    }
}
