/*
 * Logs a user in on the server and stores the login flag and token before the home starts. From
 * the car list it then opens the coupon page through its banner. After a grab, the test checks
 * that the page shows 已领取 and that the server's stock for batch B4001 is 99.
 */
package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.search_car_list_v660.getcoupon.SearchCarGetCouponActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** While searching, a logged-in renter grabs a coupon of the city. */
@RunWith(RobolectricTestRunner.class)
public class SearchCouponTest {

    private RenterHost renter;

    @Before
    public void setUp() throws Exception {
        renter = new RenterHost();
        // Login state is written before renter.home(), so the screens the home opens see a
        // logged-in user.
        AppMMkvData.getUserMMKV().setloginFlag("true");
        // The first element of the array that logIn returns is saved as the app's token.
        AppMMkvData.getUserMMKV().setToekn(renter.host.server.logIn(renter.host.server.user("13800000001"))[0]);
    }

    @After
    public void tearDown() {
        renter.stop();
    }

    @Test
    public void aGrabbedCouponIsTheUsersAndLeavesTheStock() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        renter.host.run(list, 3000);
        assertTrue(renter.host.texts(list).contains("2张用车券待领取"));
        assertTrue(renter.tapRow(list, "2张用车券待领取"));
        Activity coupons = renter.next(list);
        assertTrue(coupons instanceof SearchCarGetCouponActivity);
        assertTrue(renter.host.texts(coupons).contains("新客立减30元"));

        assertTrue(renter.tapRow(coupons, "立即领取"));
        renter.host.run(coupons, 2000);

        assertTrue(renter.host.texts(coupons).contains("已领取"));
        // Reads the stock straight from the server's searchCoupons record, so the grab must have
        // reached the server.
        assertEquals(99, renter.host.server.find("searchCoupons", "batchNo", "B4001").get("stock").getAsInt());
    }
}
