package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.RentFooterViewAdapter;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The renter home of the chosen city leads to the car search of its scene. */
@RunWith(RobolectricTestRunner.class)
public class RenterHomeTest {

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
    public void theHomeSearchesTheCityOfTheHeader() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.texts(home).contains("上海"));

        assertTrue(renter.host.tap(home, "马上找车"));

        Intent search = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SearchCarListV660Activity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra(stSearchFilterPara.INTENT_SCENE_CODE));
        assertEquals("310100", search.getStringExtra(stSearchFilterPara.INTENT_cityCode));
        assertTrue(search.getStringExtra(stSearchFilterPara.INTENT_filterJson_bTime).endsWith("100000"));
    }

    /** The home's foot adapter sets its foot up while there is no trip notice. */
    @Test
    public void theFootAdapterSetsUpWithoutANotice() throws Exception {
        Activity home = renter.home();
        new RentFooterViewAdapter(home, new LinearLayoutHelper(), 100, null).initView();
    }
}
