package com.unionpay.upomp.bypay.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** S20: the pay screen's field rules, followed as the user moves between its fields. */
@RunWith(RobolectricTestRunner.class)
public class PayMainFocusListenerTest {

    @Test
    public void supportFieldOpensCardListAndDebitHintGivesWayToCreditInput() {
        PayMainActivity screen = Robolectric.buildActivity(PayMainActivity.class).setup().get();

        PayMainActivity.getSupportButton(screen).requestFocus();
        assertEquals("1", PayGlobals.cardType);
        assertEquals(SupportActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        PayMainActivity.getDebitPanel().requestFocus();
        assertEquals(View.GONE, PayMainActivity.getDebitPanel().getVisibility());
        assertEquals(View.VISIBLE, PayMainActivity.getCreditPanel().getVisibility());
        assertTrue(PayMainActivity.getCreditPanel().isFocused());
    }
}
