/*
 * Tests AmountView's RollingTextView price. The first amount shows at once with two decimals, and
 * after 500 ms of looper time the second amount shows, rolling down when the price falls and up
 * when it rises. The second test checks that a new setAmount made during a roll wins. The third
 * test checks that SmartHorizontalRecyclerView takes touches once its items grow wider than the
 * row.
 */
package com.cytavel.allpay.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavel.allpay.base.view.AmountView;
import com.cytavel.allpay.base.view.SmartHorizontalRecyclerView;
import com.cytavel.allpay.base.view.rollingtextview.RollingTextView;
import com.cytavel.magiccube.widget.rollingtext.strategy.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The amount to pay first shows the price before discounts and then rolls to the price to pay,
 * downwards when it falls and upwards when it rises.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountViewTest {

    @Test
    public void theAmountRollsFromTheOldPriceToTheNewOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set as content so the view is attached and its roll can run on the main looper.
        AmountView view = new AmountView(activity);
        activity.setContentView(view);
        RollingTextView price = view.findViewById(R.id.payPriceTv);

        // "10" shows as "10.00" and "8.5" rolls to "8.50": both amounts are formatted with two
        // decimals.
        view.setAmount("10", "8.5");
        assertEquals("10.00", price.getText().toString());
        // 500 ms of simulated main-looper time lets the roll finish.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("8.50", price.getText().toString());
        assertEquals(Direction.SCROLL_DOWN, price.getCharStrategy().getDirection());

        // 8.5 to 9 is a rise, so the strategy scrolls up; here the new text is checked without
        // idling the looper.
        view.setAmount("8.5", "9");
        assertEquals("9.00", price.getText().toString());
        assertEquals(Direction.SCROLL_UP, price.getCharStrategy().getDirection());
    }

    @Test
    public void aSecondAmountWithinTheRollStaysShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AmountView view = new AmountView(activity);
        activity.setContentView(view);
        RollingTextView price = view.findViewById(R.id.payPriceTv);

        view.setAmount("10", "8.5");
        // This call comes before the first roll ends; after idling, the latest amount, 7.00, is
        // shown rather than 8.50.
        view.setAmount("8.5", "7");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("7.00", price.getText().toString());
    }

    @Test
    public void aRowThatGrowsPastItsWidthScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartHorizontalRecyclerView row = new SmartHorizontalRecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The count sits in an array so the anonymous adapter reads a value the test changes
        // later.
        int[] count = {1};
        row.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(parent.getContext());
                // Each item is 40 px wide: one item fits the 100 px row, while ten (400 px)
                // overflow it.
                item.setLayoutParams(new RecyclerView.LayoutParams(40, 40));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(row, new FrameLayout.LayoutParams(100, 40));
        activity.setContentView(root);
        // Lays the row out first with a single item.
        ShadowLooper.idleMainLooper();

        count[0] = 10;
        row.getAdapter().notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        // onTouchEvent returning true for the down event shows the row now scrolls, after growing
        // to ten items.
        assertTrue(row.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
