/*
 * Covers two flows through the rental calendar. First, confirming the home's default period
 * finishes the calendar with result code 1 and a start time of 10:00 tomorrow, and the same time
 * is stored in FiltDataManager for the search. Second, car C1002 is given two busy days on the
 * server before the app starts. Picking a period on its calendar that spans those days brings up a
 * refusal dialog, and the calendar stays open after confirm. tapDay finds a day cell by walking
 * the visible month rows.
 */
package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.v460_calendar.v_calendar.V460_VCalendarActivity;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

/**
 * The renter confirms the rental period the home offers; a car's calendar refuses a period
 * over the days its owner closed.
 */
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
        // Tomorrow is computed when the test runs: a run on the 9th of a month expects the 10th's
        // yyyyMMdd followed by 100000, that is, 10:00:00.
        String tomorrow = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day.getTime()) + "100000";
        assertTrue(calendar.isFinishing());
        assertEquals(1, Shadows.shadowOf(calendar).getResultCode());
        assertEquals(tomorrow, Shadows.shadowOf(calendar).getResultIntent().getStringExtra("bYmdHms"));
        // The same start time must also reach the shared filter data that the car search reads.
        assertEquals(tomorrow, FiltDataManager.getInstance("").getData().timeModel.getStartTime());
    }

    /** The car page's calendar refuses a return that takes the period over the owner's closed days. */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi") // a phone tall enough to show the calendar's days above its time wheels
    public void aPeriodOverClosedDaysIsRefused() throws Exception {
        // The closed days are 5 and 6 days from now, so they fall inside the calendar's range.
        LocalDate closed = LocalDate.now().plusDays(5);
        JsonArray busy = new JsonArray();
        busy.add(closed.format(DateTimeFormatter.BASIC_ISO_DATE));
        busy.add(closed.plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE));
        // busyTime is added to the server's record of C1002 before the home loads, so the car's
        // page and calendar read it.
        renter.host.server.find("cars", "carNo", "C1002").add("busyTime", busy);
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        assertTrue(renter.tapRow(list, "特斯拉 Model 3"));
        Activity detail = renter.next(list);
        Thread.sleep(400);
        // This view on the car's page opens that car's calendar.
        renter.host.click(detail.findViewById(R.id.no_free));
        Activity calendar = renter.next(detail);
        renter.host.pass(calendar, 1500);
        // Pickup is 3 days from now and return is 8 days from now, so the span holds both busy
        // days.
        tapDay(calendar, closed.minusDays(2));
        tapDay(calendar, closed.plusDays(3));
        assertTrue(renter.host.texts(calendar).toString(), renter.host.texts(calendar).contains("你选的期间包含了不可租用时间\n\n请重新选择"));
        // Dismisses the refusal dialog before trying to confirm.
        assertTrue(renter.tapRow(calendar, "好的"));
        renter.host.click(calendar.findViewById(R.id.confirm_layout_btn));
        renter.host.run(calendar, 1000);
        // The refused period must not close the calendar.
        assertFalse(calendar.isFinishing());
    }

    /** Taps the day in the calendar's list, read month by month (the first month has no title). */
    private void tapDay(Activity calendar, LocalDate day) throws Exception {
        ListView months = calendar.findViewById(R.id.allMonthList);
        // The first month row has no title, so matching starts with the current month's label,
        // such as 5月 for May.
        String month = LocalDate.now().getMonthValue() + "月";
        for (int i = 0; i < months.getChildCount(); i++) {
            View title = months.getChildAt(i).findViewById(R.id.one_month_title);
            // Only a visible title changes the month, and later rows keep the last one found.
            if (title != null && title.isShown()) {
                month = ((TextView) title).getText().toString();
            }
            // Each row holds seven day cells, and each is checked for the wanted day.
            for (int id : new int[]{R.id.dlg_item_a, R.id.dlg_item_b, R.id.dlg_item_c, R.id.dlg_item_d, R.id.dlg_item_e, R.id.dlg_item_f, R.id.dlg_item_g}) {
                View cell = months.getChildAt(i).findViewById(id);
                if (cell != null && cell.isShown() && month.equals(day.getMonthValue() + "月")
                        && String.valueOf(day.getDayOfMonth()).contentEquals(((TextView) cell.findViewById(R.id.day_val)).getText())) {
                    // Waits out the double-tap guard before the click.
                    Thread.sleep(400);
                    renter.host.click(cell);
                    renter.host.run(calendar, 800);
                    return;
                }
            }
        }
        // Reaching the end means no visible cell matched, and the error lists every text on the
        // calendar.
        throw new AssertionError("no " + day + " in the calendar: " + renter.host.texts(calendar));
    }
}
