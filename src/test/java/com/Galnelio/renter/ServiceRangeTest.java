/*
 * Drives the delivery address page the way a user would. It opens from the renter home with a
 * Shanghai city code and range judging on. A row outside the range brings up a refusal that keeps
 * the page open, and the user dismisses it. A row inside the range then finishes the page. A fresh
 * RenterHost is built before each test and stopped after it.
 */
package com.Galnelio.renter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Galnelio.framework.address.AddressParameter;
import com.Galnelio.framework.address_v666.MapAddressV666Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The city switch's range check: the home fetches the chosen city's delivery service range; a delivery
 * address (the address page as the confirm page opens it) outside it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRangeTest {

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
    public void aDeliveryAddressOutsideTheCitysRangeIsRefused() throws Exception {
        Activity home = renter.home();
        AddressParameter delivery = new AddressParameter();
        delivery.setIsJudgeRange(true);
        delivery.setAddrEditCityCode("310100");
        delivery.setAddrEditCityName("上海");
        delivery.setAddRessIsNormal(true);
        // The page is started for a result from the home, and renter.next(home) is taken as the
        // address page this call opens.
        MapAddressV666Activity.startActivityForResult(home, delivery, 10011);
        Activity addresses = renter.next(home);

        assertTrue(renter.tapRow(addresses, "浦东国际机场"));
        // Some app time must pass before the refusal can show, so the wait comes before the text
        // is read.
        renter.host.run(addresses, 500);
        assertTrue(renter.host.texts(addresses).toString().contains("该地址超出服务范围"));
        assertFalse(addresses.isFinishing());
        // The refusal has to be dismissed first; only then can the next row be tapped.
        assertTrue(renter.tapRow(addresses, "好的"));
        assertTrue(renter.tapRow(addresses, "虹桥火车站"));
        assertTrue(addresses.isFinishing());
    }
}
