package com.Galnelio.publish;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.mmkv.UserMMKV;
import com.Galnelio.publish.car_edit.EditCarMileageLimitActivity;
import com.Galnelio.publish.car_edit.EditCarNoteActivity;
import com.Galnelio.publish.car_edit.EditCarPriceActivity;
import com.Galnelio.standin.StandInServer;
import com.Galnelio.start.AppHost;
import com.Galnelio.v460_calendar.v_calendar.Ower_VCalendarActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The owner of C1001 sets its rent price, its closed days,
 * its return notes, its mileage limit and the platform's pick-up, on the screens the car's page and
 * its H5 settings open.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerCarSettingsTest {

    private AppHost host;
    private JsonObject car;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        UserMMKV.getInstance().setloginFlag("true");
        UserMMKV.getInstance().setMemNo("100002");
        UserMMKV.getInstance().setToekn(host.server.logIn(host.server.find("users", "memNo", "100002"))[0]);
        UserMMKV.getInstance().setUserMode(UserMMKV.USER_MODE_OWNER);
        car = host.server.find("cars", "carNo", "C1001");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The screen as its caller opens it for C1001. */
    private Activity open(Class<? extends Activity> screen, Intent intent) throws Exception {
        Activity act = Robolectric.buildActivity(screen, intent.setClass(host.app, screen).putExtra("carNo", "C1001")).setup().get();
        host.pass(act, 1500);
        return act;
    }

    /** A user's tap: the app ignores one within 400 ms (wall clock) of the previous tap. */
    private void tap(Activity act, int id) throws Exception {
        Thread.sleep(400);
        host.click(act.findViewById(id));
        host.pass(act, 1500);
    }

    /** New weekday and holiday prices within the car's bounds are kept by the server. */
    @Test
    public void newRentPricesAreKept() throws Exception {
        Activity act = open(EditCarPriceActivity.class, new Intent());
        assertEquals("260", ((EditText) act.findViewById(R.id.dayprice)).getText().toString());
        ((EditText) act.findViewById(R.id.dayprice)).setText("300");
        ((EditText) act.findViewById(R.id.holidayprice)).setText("360");
        tap(act, R.id.upload);
        assertEquals("300", StandInServer.str(car, "dayPrice"));
        assertEquals("360", StandInServer.str(car, "holidayPrice"));
    }

    /**
     * A day price past the top of the car's range (the suggested 260 of the 大众 cars of 上海 and
     * 20%: 312) is brought back to that top as it is typed, and the top is what the server keeps.
     */
    @Test
    public void aRentPriceOverTheRangeIsBroughtBackToItsTop() throws Exception {
        Activity act = open(EditCarPriceActivity.class, new Intent());
        ((EditText) act.findViewById(R.id.dayprice)).setText("900");
        ((EditText) act.findViewById(R.id.holidayprice)).setText("900");
        tap(act, R.id.upload);
        assertEquals("312", ((EditText) act.findViewById(R.id.dayprice)).getText().toString());
        assertEquals("312", StandInServer.str(car, "dayPrice"));
    }

    /** A holiday price typed within the range shows its hourly price, an eighth rounded up. */
    @Test
    public void aHolidayPriceShowsItsHourlyPrice() throws Exception {
        Activity act = open(EditCarPriceActivity.class, new Intent());
        ((EditText) act.findViewById(R.id.holidayprice)).setText("300");
        host.pass(act, 500);
        assertEquals("38元", ((TextView) act.findViewById(R.id.holidayhourprice)).getText().toString());
    }

    /** The car's return notes, typed and done, are kept by the server. */
    @Test
    public void returnNotesAreKept() throws Exception {
        Activity act = open(EditCarNoteActivity.class, new Intent());
        ((EditText) act.findViewById(R.id.tv)).setText("请加满油还车");
        tap(act, R.id.done);
        assertEquals("请加满油还车", StandInServer.str(car, "revertExplain"));
    }

    /** Notes typed before the owner leaves the app for a moment are still there on return. */
    @Test
    public void typedNotesOutlastABriefLeave() throws Exception {
        ActivityController<EditCarNoteActivity> screen = Robolectric.buildActivity(EditCarNoteActivity.class,
                new Intent(host.app, EditCarNoteActivity.class).putExtra("carNo", "C1001")).setup();
        host.pass(screen.get(), 1500);
        ((EditText) screen.get().findViewById(R.id.tv)).setText("请加满油还车");
        screen.pause().stop().restart().start().resume();
        host.pass(screen.get(), 1500);
        assertEquals("请加满油还车", ((EditText) screen.get().findViewById(R.id.tv)).getText().toString());
    }

    /** The owner picks the 300 km a day limit; the server keeps it and the app says so. */
    @Test
    public void aMileageLimitIsSet() throws Exception {
        Activity act = open(EditCarMileageLimitActivity.class, new Intent().putExtra("limitCode", "0").putExtra("isSignCarOwner", "1"));
        tap(act, R.id.limit_2);
        assertEquals("2", StandInServer.str(car, "mileageLimit"));
        assertEquals("设置成功", AppHost.toastText());
    }

    /** The owner switches on the platform's pick-up and return of the car; the server keeps it. */
    @Test
    public void theAgentPickUpIsSwitchedOn() throws Exception {
        Activity act = open(EditAgentQHCarActivity.class, new Intent().putExtra("platformCarService", "0")
                .putExtra("isSignCarOwner", "1").putExtra("practiceFlag", "0"));
        tap(act, R.id.car_switch);
        assertEquals("1", StandInServer.str(car, "platformCarService"));
    }

    /**
     * An owner who signed no agreement turns the platform's pick-up off; the dialog asks
     * first, and the server keeps it off once the owner confirms.
     */
    @Test
    public void theAgentPickUpIsSwitchedOffAfterTheDialog() throws Exception {
        car.addProperty("platformCarService", "1");
        Activity act = open(EditAgentQHCarActivity.class, new Intent().putExtra("platformCarService", "1")
                .putExtra("isSignCarOwner", "0").putExtra("practiceFlag", "0"));
        tap(act, R.id.car_switch);
        assertTrue(host.texts(act).toString(), host.texts(act).contains("关闭平台代为取还车后，租客将无法预订送取车服务，确定关闭吗？"));
        assertTrue(host.tap(act, "确定关闭"));
        host.pass(act, 1500);
        assertEquals("0", StandInServer.str(car, "platformCarService"));
    }

    /**
     * Each day shows its price below its number (they lay on one spot); the weekdays
     * shortcut closes every weekday of the calendar; the server keeps them.
     */
    @Test
    public void weekdaysAreClosed() throws Exception {
        Activity act = open(Ower_VCalendarActivity.class, new Intent().putExtra("plateNum", "沪A12345"));
        ViewGroup month = act.findViewById(R.id.allMonthListView);
        for (int i = 0; i < month.getChildCount(); i++) {
            View week = month.getChildAt(i).findViewById(R.id.dlg_item_content);
            if (week != null && week.isShown()) {
                assertTrue(week.findViewById(R.id.day_special).getTop() >= week.findViewById(R.id.day_val).getBottom());
            }
        }
        host.click(act.findViewById(R.id.tag_a));
        tap(act, R.id.confirm_txt);
        // The calendar shows this month and the next two.
        JsonArray weekdays = new JsonArray();
        LocalDate end = LocalDate.now().withDayOfMonth(1).plusMonths(3);
        for (LocalDate d = LocalDate.now(); d.isBefore(end); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() <= 5) {
                weekdays.add(d.format(DateTimeFormatter.BASIC_ISO_DATE));
            }
        }
        assertEquals(weekdays, car.getAsJsonArray("busyTime"));
        assertTrue(act.isFinishing());
    }
}
