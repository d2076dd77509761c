/*
 * Starts the app on a fresh AppHost with three wallet log rows on its fake server, logs in, and
 * taps from the profile tab through the balance screens to the records list. It then turns the
 * month picker's wheel to an earlier month and checks that the list holds that month's rows only.
 * Rows are seeded before ShellStart starts the app, and each screen change is awaited on the host
 * before the next tap.
 */
package com.cytavel.platform.balance;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The balance records' month filter, from the app's start. */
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
        // Two rows fall in the month picked below, the second a minute before that month ends, and
        // one falls in the month the list opens on.
        record("+66.00", "20250214093000", "余额充值", "");
        record("-37.20", "20250228235900", "订单O7788支付", "O7788");
        record("-8.80", "20250410110000", "订单O7790支付", "O7790");
        ShellStart start = new ShellStart(host);
        AppMainActivity main = start.main();
        start.logIn(main, "13800000001");
        assertTrue(host.tap(main, "我的"));
        host.run(main, 3000);
        assertTrue(host.tap(main, "余额"));
        Activity home = host.open(host.next(main, 5000), "余额明细");
        assertTrue(host.tap(home, "余额明细"));
        Activity records = host.open(host.next(home, 5000), "2025年04月");
        assertTrue(host.tap(records, "2025年04月"));
        // Polls every 100 ms, at most 50 times, for the picker dialog; if none appears, the next
        // line fails on null.
        for (int i = 0; i < 50 && host.dialog(records) == null; i++) {
            host.pass(records, 100);
        }
        // the picker opens on April: the user drags the month wheel down two rows, to February
        List<WheelView> wheels = new ArrayList<>();
        wheels(host.dialog(records).getWindow().getDecorView(), wheels);
        AppHost.drag(wheels.get(1), 2 * wheels.get(1).getItemHeight());
        assertTrue(host.tap(records, "确定"));
        host.pass(records, 3000);
        List<String> texts = host.texts(records);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2025年02月", "订单O7788支付", "余额充值"))
                && !texts.contains("订单O7790支付") && !texts.contains("2025年01月"));
    }

    /**
     * Flag is 1 for an amount starting with '+', else 2; memberType is 1 only with an order
     * number, e.g. "-37.20" with "O7788" gives flag 2 and memberType 1.
     */
    private void record(String amount, String time, String text, String orderNo) {
        host.server.table("walletLogs").add(host.server.obj("memNo", "100001", "amt", amount, "createTime", time,
                "flag", amount.startsWith("+") ? "1" : "2", "flagTxt", text, "orderNo", orderNo, "memberType", orderNo.isEmpty() ? "" : "1"));
    }

    /**
     * Collects every shown WheelView depth first, parents before children; index 1 of the result
     * is the month wheel the test drags.
     */
    private static void wheels(View v, List<WheelView> out) {
        if (v instanceof WheelView && v.isShown()) {
            out.add((WheelView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
