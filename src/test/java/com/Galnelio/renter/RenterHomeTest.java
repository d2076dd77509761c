/*
 * Has two groups of tests. End-to-end tests go through RenterHost to the home: they check the
 * intent the search button starts (scene code, the header city's code, a start time ending in
 * 10:00:00), and that the footer adapter can set itself up with no notice. Adapter tests put a
 * minimal MyBaseRecyclerAdapter subclass, Rows, into a bare Activity. They check that null data
 * empties the shown list, and that a staggered grid without a header does not stretch its first
 * row across both columns.
 */
package com.Galnelio.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.Galnelio.framework.widget.at_recycler_view.MyBaseRecyclerAdapter;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.RentFooterViewAdapter;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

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
import java.util.concurrent.TimeUnit;

/** The renter home of the chosen city leads to the car search of its scene. */
@RunWith(RobolectricTestRunner.class)
public class RenterHomeTest {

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
    public void theHomeSearchesTheCityOfTheHeader() throws Exception {
        Activity home = renter.home();
        assertTrue(renter.host.texts(home).contains("上海"));

        assertTrue(renter.host.tap(home, "马上找车"));

        // The tap only records the started intent, so its extras are read without opening the
        // list.
        Intent search = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SearchCarListV660Activity.class.getName(), search.getComponent().getClassName());
        assertEquals("1", search.getStringExtra(stSearchFilterPara.INTENT_SCENE_CODE));
        assertEquals("310100", search.getStringExtra(stSearchFilterPara.INTENT_cityCode));
        assertTrue(search.getStringExtra(stSearchFilterPara.INTENT_filterJson_bTime).endsWith("100000"));
    }

    /** The home's foot adapter sets its foot up while there is no trip notice. */
    @Test
    public void theFootAdapterSetsUpWithoutANotice() throws Exception {
        Activity home = renter.home();
        // Passing null as the last argument gives no notice; the test passes if initView throws
        // nothing.
        new RentFooterViewAdapter(home, new LinearLayoutHelper(), 100, null).initView();
    }

    /** Text rows on the base adapter of the home's lists. */
    private static final class Rows extends MyBaseRecyclerAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            // ViewHolder is abstract in RecyclerView, so an empty anonymous subclass wraps the
            // TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, String data) {
            ((TextView) holder.itemView).setText(data);
        }
    }

    /** A page showing the rows in a list laid out by the given manager. */
    private static RecyclerView show(Activity page, RecyclerView.LayoutManager layout, Rows rows) {
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(layout);
        list.setAdapter(rows);
        page.setContentView(list);
        // The data arrives after the adapter is attached, so the three rows reach the list through
        // the adapter's change notification.
        rows.setAllData(new ArrayList<>(Arrays.asList("短租", "长租", "企业")));
        // Runs the main looper's pending work for 100 ms so the list lays out its rows.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return list;
    }

    @Test
    public void aListEmptiedWhileShownShowsNoRows() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Rows rows = new Rows();
        RecyclerView list = show(page, new LinearLayoutManager(page), rows);
        assertEquals(3, list.getChildCount());
        // Null data must count as no rows, so the three shown children go away.
        rows.setAllData(null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void aStaggeredListWithoutAHeaderKeepsItsFirstRowToOneColumn() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = show(page, new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), new Rows());
        // The first child's span is read from its StaggeredGridLayoutManager layout params.
        assertFalse(((StaggeredGridLayoutManager.LayoutParams) list.getChildAt(0).getLayoutParams()).isFullSpan());
    }
}
