package com.Galnelio.v530_owner_carlist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.main_v60.owner.OwnerStart;
import com.Galnelio.v530_owner_carlist.activity.NewCalculateActivity;

import com.Galnelio.widget.WheelAdapter;
import com.Galnelio.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A would-be owner in 上海 estimates what a new car would earn, from the car
 * table the app keeps in step with the server at its start: a user with no car yet, logged in as
 * an owner, opens the calculator from the owner home's 赚钱计算器.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimateIncomeTest {

    private OwnerStart owner;

    @Before
    public void setUp() throws Exception {
        // No city chosen yet: the app's default, 上海.
        owner = new OwnerStart();
    }

    @After
    public void tearDown() {
        owner.stop();
    }

    /** Taps the button and confirms the picker's first choice. */
    private void choose(NewCalculateActivity act, int id) throws Exception {
        choose(act, id, null);
    }

    /** Taps the button, turns the picker's wheel to the item reading text (if any) and confirms it. */
    private void choose(NewCalculateActivity act, int id, String text) throws Exception {
        owner.host.click(act.findViewById(id));
        owner.host.pass(act, 300);
        AlertDialog picker = (AlertDialog) owner.host.dialog();
        if (text != null) {
            WheelView wheel = picker.findViewById(R.id.datainfo);
            Field items = WheelView.class.getDeclaredField("adapter");
            items.setAccessible(true);
            WheelAdapter adapter = (WheelAdapter) items.get(wheel);
            for (int i = 0; i < adapter.getItemsCount(); i++) {
                if (text.equals(adapter.getItem(i))) {
                    wheel.setCurrentItem(i);
                }
            }
        }
        owner.host.click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        owner.host.pass(act, 300);
    }

    /**
     * Brand, series, model and this year's registration give the day price for a new car
     * of the model: the wheels' first choices, 奥迪 A4L 40 TFSI, 600 元 (the city's 奥迪, at 100%),
     * up to 30% more.
     */
    @Test
    public void aNewCarsDayPriceIsEstimated() throws Exception {
        Activity main = owner.home("13800000001");
        assertTrue(owner.host.tap(main, "赚钱计算器"));
        NewCalculateActivity act = (NewCalculateActivity) owner.next(main);

        choose(act, R.id.cal_brand);
        assertEquals("奥迪", ((Button) act.findViewById(R.id.cal_brand)).getText().toString());
        choose(act, R.id.cal_type);
        choose(act, R.id.cal_model);
        choose(act, R.id.cal_year);
        assertEquals(LocalDate.now().getYear() + "年", ((Button) act.findViewById(R.id.cal_year)).getText().toString());
        owner.host.click(act.findViewById(R.id.cal_count));
        owner.host.pass(act, 1500);

        Dialog result = owner.host.dialog();
        assertEquals("600-780", ((TextView) result.findViewById(R.id.dayprice)).getText().toString());
        assertTrue(owner.host.texts(act).contains("600-780"));
    }

    /** 开始计算 with no car chosen says the car's data is incomplete; its button closes the notice. */
    @Test
    public void anIncompleteCarIsNotEstimated() throws Exception {
        Activity main = owner.home("13800000004");
        assertTrue(owner.host.tap(main, "赚钱计算器"));
        Activity act = owner.next(main);
        owner.host.click(act.findViewById(R.id.cal_count));
        assertTrue(owner.host.texts(act).toString(), owner.host.texts(act).contains("车辆信息不完整"));
        assertTrue(owner.host.tap(act, "我知道了"));
        assertEquals(null, owner.host.dialog(act));
    }
}
