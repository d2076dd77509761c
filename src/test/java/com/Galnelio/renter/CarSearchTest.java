package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.auto.R;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.start.AppHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The car search lists the cars of the chosen city. */
@RunWith(RobolectricTestRunner.class)
public class CarSearchTest {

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
    public void theListHoldsTheCarsOfTheCity() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        assertTrue(list instanceof SearchCarListV660Activity);
        renter.host.run(list, 3000);
        // The user scrolls through the list, one row on screen at a time.
        RecyclerView cars = list.findViewById(R.id.carListView);
        List<String> seen = new ArrayList<>();
        for (int row = 0; row < cars.getAdapter().getItemCount(); row++) {
            cars.scrollToPosition(row);
            renter.host.run(list, 200);
            seen.addAll(renter.host.texts(list));
        }

        // 上海 has a 大众 and a 特斯拉; the 丰田 is in 杭州.
        assertTrue(seen.contains("大众 朗逸"));
        assertTrue(seen.contains("特斯拉 Model 3"));
        assertFalse(seen.contains("丰田 卡罗拉"));
    }

    /** With more cars than a page holds, the car adapter reports the next page's rows as they come in. */
    @Test
    public void theNextPageComesInBelowTheFirst() throws Exception {
        // 上海 gets 17 more cars: 25 on offer, a page of 20 and one of 5.
        JsonObject car = renter.host.server.find("cars", "carNo", "C1001");
        for (int i = 0; i < 17; i++) {
            JsonObject more = car.deepCopy();
            more.addProperty("carNo", "C13" + (10 + i));
            renter.host.server.table("cars").add(more);
        }
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        renter.host.run(list, 3000);
        RecyclerView cars = list.findViewById(R.id.carListView);
        // The car adapter (the list holds it wrapped with its foot) and its rows as it reports them.
        Field field = SearchCarListV660Activity.class.getDeclaredField("mCarListAdapterV660");
        field.setAccessible(true);
        RecyclerView.Adapter<?> rows = (RecyclerView.Adapter<?>) field.get(list);
        int[] told = {rows.getItemCount()};
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = rows.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                told[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                told[0] -= count;
            }
        });
        int firstPage = told[0];
        // The user scrolls to the end and pulls up there, which loads the next page.
        for (int row = 0; row < cars.getAdapter().getItemCount(); row++) {
            cars.scrollToPosition(row);
            renter.host.run(list, 100);
        }
        Rect seen = new Rect();
        cars.getGlobalVisibleRect(seen);
        long down = SystemClock.uptimeMillis();
        View root = cars.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, seen.centerX(), seen.centerY(), 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    seen.centerX(), seen.centerY() - step * 30, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, seen.centerX(), seen.centerY() - 300, 0));
        renter.host.run(list, 3000);

        assertTrue(rows.getItemCount() > firstPage);
        assertEquals(rows.getItemCount(), told[0]);
    }

    /** Searching again after choosing a period on the home lists the cars for that period. */
    @Test
    public void searchingAgainAfterChoosingAPeriodListsTheCars() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        // The user goes back from the list: it is destroyed.
        ActivityController<SearchCarListV660Activity> first =
                Robolectric.buildActivity(SearchCarListV660Activity.class, renter.host.run(home, 3000)).setup();
        renter.host.run(first.get(), 3000);
        first.pause().stop().destroy();

        Thread.sleep(400);
        renter.host.click(home.findViewById(R.id.time_choose_ll));
        Activity calendar = renter.next(home);
        assertTrue(renter.host.tap(calendar, "保存 (1天)"));
        renter.host.run(calendar, 2000);
        renter.back(calendar);
        Thread.sleep(400);
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        assertTrue(renter.host.texts(list).toString(), renter.host.texts(list).contains("大众 朗逸"));
    }

    /** The filter page offers the brands of the city's cars; the list then holds the chosen brand's cars only. */
    @Test
    public void theFilterKeepsTheChosenBrand() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        renter.host.run(list, 3000);
        Thread.sleep(400);
        renter.host.click(list.findViewById(R.id.filter_ll2));
        renter.host.run(list, 2000);
        // The filter page is a pop-up window over the list.
        View filters = Shadows.shadowOf(renter.host.app).getLatestPopupWindow().getContentView();
        tap(list, filters, "选择品牌车型");
        // The brand dialog (its list's loading animation came after it).
        View brands = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            brands = d.isShowing() ? d.getWindow().getDecorView() : brands;
        }
        for (String brand : new String[]{"奥迪", "本田", "宝马", "奔驰"}) {
            assertTrue(brand, shown(brands, brand) != null);
        }
        tap(list, brands, "宝马");
        tap(list, brands, "全部车系");
        tap(list, brands, "确定");
        assertTrue(shown(filters, "宝马 全部车系") != null);
        tap(list, filters, "查看筛选结果");
        renter.host.run(list, 2000);

        List<String> seen = renter.host.texts(list);
        assertTrue(seen.toString(), seen.contains("宝马 3系"));
        assertFalse(seen.contains("特斯拉 Model 3"));
        assertFalse(seen.contains("大众 朗逸"));
    }

    /** Without its brand list (the network gone), the brand dialog's reset, letter bar and second opening keep the app up. */
    @Test
    public void theBrandDialogWithoutItsListOpensAgain() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.tap(home, "马上找车"));
        Activity list = renter.next(home);
        renter.host.run(list, 3000);
        Thread.sleep(400);
        renter.host.click(list.findViewById(R.id.filter_ll2));
        renter.host.run(list, 2000);
        View filters = Shadows.shadowOf(renter.host.app).getLatestPopupWindow().getContentView();
        renter.host.server.stop();
        tap(list, filters, "选择品牌车型");
        Dialog brands = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            brands = d.isShowing() && shown(d.getWindow().getDecorView(), "品牌与车系") != null ? d : brands;
        }
        tap(list, brands.getWindow().getDecorView(), "重置");
        AppHost.press(brands.findViewById(R.id.sidrbar));
        renter.host.click(brands.findViewById(R.id.closeLayout));
        tap(list, filters, "选择品牌车型");
        assertTrue(brands.isShowing() && shown(brands.getWindow().getDecorView(), "品牌与车系") != null);
    }

    /** Taps the view showing the text in a window over the screen, as AppHost taps on the screen. */
    private void tap(Activity screen, View window, String text) throws InterruptedException {
        Thread.sleep(400);
        View target = shown(window, text);
        assertTrue(text, target != null && renter.host.click(target));
        renter.host.run(screen, 2000);
    }

    private static View shown(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
