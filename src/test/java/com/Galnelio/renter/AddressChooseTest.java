package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.Galnelio.auto.R;
import com.Galnelio.framework.address_v666.MapAddressV666Activity;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.amap.api.services.core.PlatformGeocoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The renter picks one of the city's hot addresses as the pick-up address of the home's search. */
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

    /** The city's service points show among the places matching what the user types; one is taken. */
    @Test
    public void aServicePointMatchingTheTypedWordsIsOffered() throws Exception {
        Activity home = renter.home();
        renter.host.click(home.findViewById(R.id.addrTv));
        Activity addresses = renter.next(home);
        // the user reads the page (its service points come in meanwhile), then types
        renter.host.run(addresses, 3000);
        ((EditText) addresses.findViewById(R.id.addr_edit)).setText("浦东机场");
        renter.host.run(addresses, 3000);

        assertTrue(renter.host.texts(addresses).contains("浦东机场服务点"));

        assertTrue(renter.tapRow(addresses, "浦东机场服务点"));
        assertTrue(addresses.isFinishing());
        Intent picked = Shadows.shadowOf(addresses).getResultIntent();
        assertEquals("浦东国际机场T1航站楼P1停车场", picked.getStringExtra("addr_content"));
        assertEquals("31.1443", picked.getStringExtra("addr_lat"));
        renter.back(addresses);
        assertEquals("浦东机场服务点", FiltDataManager.getInstance("").getData().addressModel.getGetCarAddTitleKey());
    }

    /** The user types on before the places of the first words come in: only the last words' places show. */
    @Test
    public void onlyThePlacesOfTheLastTypedWordsShow() throws Exception {
        Activity home = renter.home();
        renter.host.click(home.findViewById(R.id.addrTv));
        Activity addresses = renter.next(home);
        renter.host.run(addresses, 3000);
        EditText edit = addresses.findViewById(R.id.addr_edit);
        // the map service is slow: its answers come only after the user has typed on
        synchronized (PlatformGeocoder.class) {
            edit.setText("静安");
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            edit.setText("东方明珠");
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        renter.host.run(addresses, 3000);

        List<String> texts = renter.host.texts(addresses);
        assertTrue(texts.contains("东方明珠"));
        assertFalse(texts.contains("静安寺"));
    }
}
