package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Galnelio.auto.R;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Job 25: the renter confirms the rental period the home offers. */
@RunWith(RobolectricTestRunner.class)
public class RentalPeriodTest {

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
    public void theConfirmedPeriodIsKeptForTheSearch() throws Exception {
        Activity home = renter.home();
        renter.host.click(home.findViewById(R.id.time_choose_ll));
        Activity calendar = renter.next(home);
        assertTrue(calendar instanceof V460_VCalendarActivity);

        renter.host.click(calendar.findViewById(R.id.confirm_layout_btn));
        renter.host.run(calendar, 3000);

        // The home offers 10:00 tomorrow to 10:00 the day after.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime()) + "100000";
        assertTrue(calendar.isFinishing());
        assertEquals(1, Shadows.shadowOf(calendar).getResultCode());
        assertEquals(tomorrow, Shadows.shadowOf(calendar).getResultIntent().getStringExtra("bYmdHms"));
        assertEquals(tomorrow, FiltDataManager.getInstance("").getData().timeModel.getStartTime());
    }
}
