package com.Galnelio.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;

import com.Galnelio.auto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The date picker's day wheel follows the month and leap years, through WheelMain's own listeners. */
@RunWith(RobolectricTestRunner.class)
public class WheelMainTest {

    private WheelView wheel(Activity act, LinearLayout root, int id) {
        WheelView w = new WheelView(act, null);
        w.setId(id);
        root.addView(w);
        return w;
    }

    @Test
    public void dayWheelFollowsMonthAndLeapYear() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(act);
        WheelView year = wheel(act, root, R.id.year);
        WheelView month = wheel(act, root, R.id.month);
        WheelView day = wheel(act, root, R.id.day);
        WheelMain main = new WheelMain(root);
        main.initYMDTimePicker(2024, 1, 31);
        assertEquals("2024-01-31", main.getYMDFormatTime());

        month.setCurrentItem(1); // February of a leap year: 29 days, the 31st falls back to the 1st
        assertEquals(29, dayCount(day));
        assertEquals("2024-02-01", main.getYMDFormatTime());

        day.setCurrentItem(28);
        year.setCurrentItem(year.getCurrentItem() - 1); // 2023: 28 days, the 29th falls back too
        assertEquals(28, dayCount(day));
        assertEquals("2023-02-01", main.getYMDFormatTime());

        month.setCurrentItem(3); // April
        assertEquals(30, dayCount(day));
    }

    private int dayCount(WheelView day) {
        int start = day.getCurrentItem();
        day.setCurrentItem(start - 1); // cyclic: one step back from the 1st is the last day
        int last = day.getCurrentItem() + 1;
        day.setCurrentItem(start);
        return last;
    }
}
