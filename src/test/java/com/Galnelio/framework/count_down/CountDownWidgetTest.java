/*
 * Checks a widget that shows a seconds count as hours, minutes and seconds in a TextView, updates
 * it once a second on the main looper, stops at a given end value and calls an end callback once.
 * Robolectric's main looper is advanced by hand, so each tick can be checked in turn.
 */
package com.Galnelio.framework.count_down;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The count-down under the order, payment and coupon timers: its text forms and its end. */
@RunWith(RobolectricTestRunner.class)
public class CountDownWidgetTest {

    @Test
    public void countsDownOncePerSecondAndEndsOnce() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv = new TextView(act);
        CountDownWidget w = new CountDownWidget(act, tv);
        final int[] ended = {0};
        // 3661 seconds is 1 h 1 min 1 s, and counting stops at 3658, three ticks later.
        w.beginCountDown(3661, 3658, () -> ended[0]++);
        assertEquals("01:01:01", tv.getText().toString());
        // Two seconds give two ticks, from 3661 to 3659, which shows as 01:00:59.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("01:00:59", tv.getText().toString());
        assertEquals(0, ended[0]);
        // Five more seconds go past the end, but only one more tick runs, reaching 3658, and the
        // callback runs once rather than once per extra second.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("01:00:58", tv.getText().toString());
        assertEquals(1, ended[0]);
    }

    @Test
    public void textForms() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownWidget w = new CountDownWidget(act, null);
        w.mIsHideHour = true;
        // With the hour hidden, hours fold into minutes: 1 × 60 + 1 = 61.
        assertEquals("61:05", w.format(1, 1, 5));
        w.mIsHideHour = false;
        w.setTextModeToChinese(true);
        assertEquals("0小时5分3秒", w.format(0, 5, 3));
        w.enableNewRule(true);
        // The new rule drops a zero hour but keeps a zero minute, as the next line shows.
        assertEquals("5分3秒", w.format(0, 5, 3));
        assertEquals("2小时0分3秒", w.format(2, 0, 3));
    }

    @Test
    public void releasedCountDownNeitherTicksNorEnds() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tv = new TextView(act);
        CountDownWidget w = new CountDownWidget(act, tv);
        final int[] ended = {0};
        w.beginCountDown(2, 0, () -> ended[0]++);
        w.release();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The text set when counting began stays, since no tick runs after release.
        assertEquals("00:00:02", tv.getText().toString());
        assertEquals(0, ended[0]);
    }
}
