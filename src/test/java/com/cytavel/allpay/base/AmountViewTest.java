package com.cytavel.allpay.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cytavel.allpay.base.view.AmountView;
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
        AmountView view = new AmountView(activity);
        activity.setContentView(view);
        RollingTextView price = view.findViewById(R.id.payPriceTv);

        view.setAmount("10", "8.5");
        assertEquals("10.00", price.getText().toString());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("8.50", price.getText().toString());
        assertEquals(Direction.SCROLL_DOWN, price.getCharStrategy().getDirection());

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
        view.setAmount("8.5", "7");
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("7.00", price.getText().toString());
    }
}
