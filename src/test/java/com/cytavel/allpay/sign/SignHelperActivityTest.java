/*
 * Starts a CMB sign through SignHelperActivity.Companion.doHoldSign from a plain activity, then
 * builds the proxy activity from the intent that call started. It checks that the callback
 * receives OTHER_ERROR with the NOT_SUPPORT message and that the proxy finishes.
 */
package com.cytavel.allpay.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cytavel.allpay.sign.activity.SignHelperActivity;
import com.cytavel.allpay.sign.model.HBSignType;
import com.cytavel.allpay.sign.model.PFPErrorMsg;
import com.cytavel.allpay.sign.model.SignCommonError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A sign hands its sign string to the channel's SDK through the proxy SignHelperActivity. No
 * channel SDK is built in, so the sign ends unsigned and the proxy closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SignHelperActivityTest {

    @Test
    public void aChannelWithoutItsSdkEndsUnsignedAndClosesTheProxy() {
        // One-element arrays let the anonymous callback record values the test reads afterwards.
        int[] code = {0};
        String[] msg = {null};
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SignHelperActivity.Companion.doHoldSign(host, HBSignType.SIGN_CHANNEL_CMB.getType(), "contractNo=1", "{}",
                new SignHelperActivity.CallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        code[0] = errorCode;
                        msg[0] = errorMsg;
                    }
                }, null, null);
        // doHoldSign starts the proxy, and the callback is checked only after that proxy has been
        // built and set up.
        Intent proxy = shadowOf(host).getNextStartedActivity();

        ActivityController<SignHelperActivity> controller = Robolectric.buildActivity(SignHelperActivity.class, proxy).setup();

        assertEquals(SignCommonError.OTHER_ERROR.getCode(), code[0]);
        assertEquals(PFPErrorMsg.NOT_SUPPORT.getMessage(), msg[0]);
        // The proxy finishes itself once it has reported the failure.
        assertTrue(controller.get().isFinishing());
    }
}
