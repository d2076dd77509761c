package com.Galnelio.v530_owner_carlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.global_data.CarBrandDatabase;
import com.Galnelio.start.AppHost;
import com.Galnelio.v530_owner_carlist.activity.NewCalculateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/**
 * Job 64 (JOBS.md): a would-be owner in 上海 estimates what a new car would earn, from the car
 * table the app keeps in step with the server at its start.
 */
@RunWith(RobolectricTestRunner.class)
public class EstimateIncomeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // No city chosen yet: the app's default, 上海.
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Taps the button and confirms the picker's first choice. */
    private void choose(NewCalculateActivity act, int id) throws Exception {
        Thread.sleep(400);
        host.click(act.findViewById(id));
        host.pass(act, 300);
        host.click(((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        host.pass(act, 300);
    }

    /**
     * Job 64: brand, series, model and this year's registration give the day price for a new car
     * of the model: 364 元 (the mean of the city's 大众 cars, 260, for the 2.0T at 140%), up to 30% more.
     */
    @Test
    public void aNewCarsDayPriceIsEstimated() throws Exception {
        NewCalculateActivity act = Robolectric.buildActivity(NewCalculateActivity.class).setup().get();
        // What the splash does at every start: bring the car table up to date.
        CarBrandDatabase.syncDataBase(new AutoHttpService(act.getWindow().getDecorView()));
        host.pass(act, 1500);

        choose(act, R.id.cal_brand);
        assertEquals("大众", ((Button) act.findViewById(R.id.cal_brand)).getText().toString());
        choose(act, R.id.cal_type);
        choose(act, R.id.cal_model);
        choose(act, R.id.cal_year);
        assertEquals(LocalDate.now().getYear() + "年", ((Button) act.findViewById(R.id.cal_year)).getText().toString());
        Thread.sleep(400);
        host.click(act.findViewById(R.id.cal_count));
        host.pass(act, 1500);

        Dialog result = host.dialog();
        assertEquals("364-473", ((TextView) result.findViewById(R.id.dayprice)).getText().toString());
    }
}
