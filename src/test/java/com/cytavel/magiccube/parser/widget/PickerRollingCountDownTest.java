/*
 * Opens a rentTimerCard whose data holds a date range, a selected day, an old and a new price and
 * a count-down length, then checks the picker wheels, the rolling price and the count-down as time
 * passes. Other tests build a TimePickerView on a bare LinearLayout to check how the year wheel
 * bounds the month wheel, and call findCharPath on rolling-text strategies directly. drag turns a
 * row count into a down, move and up touch sequence sized by the wheel's item height. calendar
 * gives a day at local midnight with every other field cleared, so picker results compare equal.
 */
package com.cytavel.magiccube.parser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.Galnelio.main_v60.WukongInitializer;
import com.Galnelio.standin.MagicCubeApi;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.loader.activity.WKBoxActivity;
import com.cytavel.magiccube.widget.pickerview.builder.TimePickerBuilder;
import com.cytavel.magiccube.widget.pickerview.view.TimePickerView;
import com.cytavel.magiccube.widget.rollingtext.strategy.CharOrderStrategy;
import com.cytavel.magiccube.widget.rollingtext.strategy.Direction;
import com.cytavel.magiccube.widget.rollingtext.strategy.PayNormalAnimationStrategy;
import com.cytavel.magiccube.widget.rollingtext.strategy.Strategy;
import com.cytavel.magiccube.widget.wheelview.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A card with a date picker, a rolling price and a count-down, in a full-page box; then the
 * rules these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerRollingCountDownTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        WukongInitializer.init(host.app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Dates go into the data as epoch milliseconds. leftMs sets the count-down's remaining time,
     * and status is the text shown while it runs.
     */
    private Activity open(int leftMs) throws Exception {
        HashMap<String, Serializable> data = new HashMap<>();
        // The selected day is the last of its month, so month changes exercise how the day is kept
        // within a month.
        data.put("selectDate", time(2024, Calendar.MARCH, 31));
        data.put("startDate", time(2024, Calendar.JANUARY, 1));
        data.put("endDate", time(2024, Calendar.JUNE, 30));
        // Stays empty until the picker's confirm button writes the chosen date.
        data.put("picked", "");
        data.put("oldPrice", "199");
        data.put("price", "259");
        data.put("leftMs", leftMs);
        data.put("status", "特价剩余");
        Activity box = Robolectric.buildActivity(WKBoxActivity.class, WKBoxActivity.Companion.newIntent(host.app,
                MagicCubeApi.styleUrl(host.server, "rentTimerCard"), data)).setup().get();
        // Stops as soon as any text shows, or after 30 rounds of 100 ms.
        for (int i = 0; i < 30 && host.texts(box).isEmpty(); i++) {
            host.pass(box, 100);
        }
        return box;
    }

    @Test
    public void theCardPicksADateRollsItsPriceAndCountsDown() throws Exception {
        Activity box = open(6000);
        // Only year and month wheels show, in that order.
        List<WheelView> wheels = wheels(box.getWindow().getDecorView());
        assertEquals(2, wheels.size());
        // The range lies within one year, so the year wheel has a single item and the month wheel
        // runs from the range's first month to its sixth.
        assertEquals(Collections.singletonList("2024年"), wheels.get(0).getItems());
        assertEquals(Arrays.asList("1月", "2月", "3月", "4月", "5月", "6月"), wheels.get(1).getItems());
        // The month wheel starts on the selected day's month.
        assertEquals("3月", selected(wheels.get(1)));

        // Two rows up moves from the third month to the fifth. That month also has 31 days, so the
        // day stays 31, and the confirmed text has an unpadded month.
        drag(wheels.get(1), 2);
        assertTrue(host.tap(box, "确认取车月份"));
        host.pass(box, 200);
        assertTrue(host.texts(box).toString(), host.texts(box).contains("2024-5-31"));

        // After 1 s the price has rolled to the new value, and the status still shows because 5 of
        // the 6 s remain.
        host.pass(box, 1000);
        assertTrue(host.texts(box).toString(), host.texts(box).contains("259"));
        assertTrue(host.texts(box).toString(), host.texts(box).contains("特价剩余"));

        // 1 s plus 4 s makes the full 6000 ms, so the count-down reads 00:00 and the status text
        // changes to its finished form.
        host.pass(box, 4000);
        List<String> texts = host.texts(box);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("特价已结束", "00:00")));
    }

    @Test
    public void aCountDownOverWhenShownExpiresWithoutItsFinishEvent() throws Exception {
        // With leftMs 0 the count-down is already over at the first render. It shows 00:00, but
        // the status keeps its starting text because no finish event changes it.
        Activity box = open(0);
        host.pass(box, 1000);
        List<String> texts = host.texts(box);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("特价剩余", "00:00")));
    }

    @Test
    public void theDayIsKeptWithinTheMonthAndTheMonthsWithinTheRangeOfTheYear() {
        // The picker is built into this layout directly, so its first two children are the year
        // wheel and the month wheel.
        LinearLayout decor = new LinearLayout(host.app);
        Calendar start = calendar(2023, Calendar.JANUARY, 1);
        Calendar end = calendar(2024, Calendar.JUNE, 30);
        // The range covers all of one year and the first six months of the next, and the selected
        // day is the 31st of the third month in the later year. Only the year and month wheels are
        // turned on.
        TimePickerView picker = new TimePickerBuilder(host.app).setDecorView(decor)
                .setRangDate(start, end).setDate(calendar(2024, Calendar.MARCH, 31))
                .setType(new boolean[] {true, true, false, false, false, false}).build();
        WheelView years = (WheelView) decor.getChildAt(0);
        WheelView months = (WheelView) decor.getChildAt(1);
        // In the range's last year, only months up to the end month are offered: 6 items.
        assertEquals(6, months.getItems().size());

        // The earlier year lies wholly in range, so the month wheel grows to 12 items and keeps
        // the third month.
        drag(years, -1);
        assertEquals("2023年", selected(years));
        assertEquals(12, months.getItems().size());
        assertEquals("3月", selected(months));

        // One row up picks the fourth month, whose 30 days cut the day from 31 to 30.
        drag(months, 1);
        assertEquals(calendar(2023, Calendar.APRIL, 30).getTime(), picker.getSelectedTime());

        // Back in the later year, five rows from the fourth month would pass the sixth, the
        // wheel's last item, so the wheel stops there with day 30.
        drag(years, 1);
        drag(months, 5);
        assertEquals("6月", selected(months));
        assertEquals(calendar(2024, Calendar.JUNE, 30).getTime(), picker.getSelectedTime());
    }

    @Test
    public void digitsRollTheWayTheyAreToldAndAppearingDigitsDoNotRoll() {
        // One order of the ten digits; paths are read along it in the chosen direction and wrap at
        // its ends.
        List<String> orders = Collections.singletonList("0123456789");
        // Scrolling up from 8 to 2 goes forward through the order and wraps past 9 to 0, giving
        // five chars with both ends included.
        assertEquals(Arrays.asList('8', '9', '0', '1', '2'),
                new PayNormalAnimationStrategy(Direction.SCROLL_UP).findCharPath('8', '2', orders));
        // Scrolling down walks the order backwards, from 2 through 1, 0 and 9 to 8.
        assertEquals(Arrays.asList('2', '1', '0', '9', '8'),
                new PayNormalAnimationStrategy(Direction.SCROLL_DOWN).findCharPath('2', '8', orders));
        char empty = CharOrderStrategy.EMPTY;
        // From EMPTY the path passes through 0 before the target, as if EMPTY stood ahead of the
        // order's first char.
        assertEquals(Arrays.asList(empty, '0', '1'),
                new PayNormalAnimationStrategy(Direction.SCROLL_UP).findCharPath(empty, '1', orders));
        // Wrapped in NonZeroFirstAnimation, a digit that appears from EMPTY goes straight to its
        // value without passing 0.
        assertEquals(Arrays.asList(empty, '1'), new Strategy.NonZeroFirstAnimation(
                new PayNormalAnimationStrategy(Direction.SCROLL_UP)).findCharPath(empty, '1', orders));
    }

    /** Drags the wheel up by rows (down when negative), as a finger does. */
    private static void drag(WheelView wheel, int rows) {
        // The move ends at 500 minus rows times the item height; for example, an item height of 40
        // with rows 2 ends at 420.
        float from = 500f;
        float to = from - rows * wheel.getItemHeight();
        // All three events share one downTime and are 50 ms apart. The up event repeats the move's
        // position, so the gesture ends where the drag ended.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, from, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10f, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10f, to, 0));
    }

    private static String selected(WheelView wheel) {
        // getCurrentItem is an index into getItems.
        return wheel.getItems().get(wheel.getCurrentItem());
    }

    private static Calendar calendar(int year, int month, int day) {
        // clear drops the current time of day and every other field, so set leaves local midnight
        // of that day and the result compares equal with the picker's selected time.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        return c;
    }

    private static long time(int year, int month, int day) {
        return calendar(year, month, day).getTimeInMillis();
    }

    /**
     * Collects every WheelView in pre-order, including nested ones, so the result follows the
     * layout, which puts the year before the month.
     */
    private static List<WheelView> wheels(View v) {
        List<WheelView> out = new ArrayList<>();
        if (v instanceof WheelView) {
            out.add((WheelView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(wheels(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
