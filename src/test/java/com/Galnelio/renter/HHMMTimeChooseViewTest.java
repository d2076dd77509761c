/*
 * Builds the time wheel directly on the Robolectric application and checks which slot
 * setTheDayTime selects and what readTime_YmdHms returns, both with a day and without one.
 */
package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;

import com.Galnelio.v460_calendar.time_choose.stDayTime;
import com.Galnelio.v460_calendar.time_choose_v662.HHMMTimeChooseView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The time wheel of the rental period. */
@RunWith(RobolectricTestRunner.class)
public class HHMMTimeChooseViewTest {

    @Test
    public void aTimeBetweenSlotsSelectsTheNextFreeSlot() {
        HHMMTimeChooseView wheel = new HHMMTimeChooseView(RuntimeEnvironment.getApplication());
        stDayTime day = new stDayTime("20260110");
        // Marks the range from 09:30:00 to 09:45:00 as not rentable, written as two HHmmss times
        // joined by an underscore.
        day.mUnRentBE.add("093000_094500");

        wheel.setTheDayTime(day, "092000", false);

        // 09:30 and 09:45 cannot be rented, so 09:20 goes to 10:00.
        assertEquals("1000", wheel.getSelectedItem());
        // The day's yyyyMMdd, then the selected HHmm, then 00 seconds.
        assertEquals("20260110100000", wheel.readTime_YmdHms());
    }

    @Test
    public void withoutADayNoTimeIsRead() {
        HHMMTimeChooseView wheel = new HHMMTimeChooseView(RuntimeEnvironment.getApplication());

        // With a null day the wheel still selects the given time, but it reads back an empty
        // string.
        wheel.setTheDayTime(null, "090000", false);

        assertEquals("0900", wheel.getSelectedItem());
        assertEquals("", wheel.readTime_YmdHms());
    }
}
