package com.cytavel.platform.balance;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Galnelio.main_v60.AppMainActivity;
import com.Galnelio.regist.ShellStart;
import com.Galnelio.start.AppHost;
import com.cytavel.magiccube.widget.wheelview.view.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S4 (JOBS.md), issue 41: the balance records' month filter, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BalanceMonthTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    /** A month's head opens the month picker; the month the user turns the wheel to is listed alone, to its last minute. */
    @Test
    public void recordsListOnlyThePickedMonth() throws Exception {
        record("+66.00", "20250214093000", "余额充值", "");
        record("-37.20", "20250228235900", "订单O7788支付", "O7788");
        record("-8.80", "20250410110000", "订单O7790支付", "O7790");
        ShellStart start = new ShellStart(host);
        AppMainActivity main = start.main();
        start.logIn(main, "13800000001");
        assertTrue(host.tap(main, "我的"));
        host.run(main, 3000);
        assertTrue(host.tap(main, "余额"));
        Activity home = open(next(main));
        assertTrue(host.tap(home, "余额明细"));
        Activity records = open(next(home));
        assertTrue(host.tap(records, "2025年04月"));
        for (int i = 0; i < 50 && host.dialog(records) == null; i++) {
            host.pass(records, 100);
        }
        // the picker opens on April: the user drags the month wheel down two rows, to February
        List<WheelView> wheels = new ArrayList<>();
        wheels(host.dialog(records).getWindow().getDecorView(), wheels);
        drag(wheels.get(1), 2 * wheels.get(1).getItemHeight());
        assertTrue(host.tap(records, "确定"));
        host.pass(records, 3000);
        List<String> texts = host.texts(records);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2025年02月", "订单O7788支付", "余额充值"))
                && !texts.contains("订单O7790支付") && !texts.contains("2025年01月"));
    }

    private void record(String amount, String time, String text, String orderNo) {
        host.server.table("walletLogs").add(host.server.obj("memNo", "100001", "amt", amount, "createTime", time,
                "flag", amount.startsWith("+") ? "1" : "2", "flagTxt", text, "orderNo", orderNo, "memberType", orderNo.isEmpty() ? "" : "1"));
    }

    /** The next page started, from the screen or from the app (the balance pages start from the app). */
    private Intent next(Activity from) throws Exception {
        for (int t = 0; t < 5; t++) {
            Intent next = host.run(from, 1000);
            next = next != null ? next : Shadows.shadowOf(host.app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** The page the intent resolves to, loaded. */
    private Activity open(Intent intent) throws Exception {
        String page = host.app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        host.pass(activity, 3000);
        return activity;
    }

    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView && v.isShown()) {
            out.add((WheelView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A finger put on the middle of the view, moved down by dy and lifted, through its window. */
    private static void drag(View target, float dy) {
        View root = target.getRootView();
        int[] at = new int[2];
        root.getLocationInWindow(at);
        Rect seen = new Rect();
        target.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX() - at[0], y = seen.exactCenterY() - at[1];
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }
}
