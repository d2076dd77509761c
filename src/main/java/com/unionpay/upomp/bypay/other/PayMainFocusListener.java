/*
 * Drives the pay screen's step state from focus changes: each watched view sets a step number on
 * PayMainActivity when it gains focus, and some also act. The support button opens SupportActivity
 * with card type 1, and the two panels each swap themselves for an alternate. The PIN view opens
 * an input hint, and the forget view opens GetpassActivity and finishes the current activity.
 * Every branch also requires v.isFocused(), so a view losing focus triggers nothing.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.GetpassActivity;
import com.unionpay.upomp.bypay.activity.PayMainActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class PayMainFocusListener implements View.OnFocusChangeListener {
    final PayMainActivity activity;

    public PayMainFocusListener(PayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Steps run from 0 for the card number field and support button up to 5 for the cancel
        // view; the PIN and forget views share step 3.
        if ((v == PayMainActivity.getCardNumberInput(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 0);
        } else if ((v == PayMainActivity.getSupportButton(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 0);
            // SupportCardTask keys its cached card-list preferences by this card type.
            PayGlobals.cardType = "1";
            Intent intent = new Intent(PayGlobals.currentContext, SupportActivity.class);
            PayGlobals.currentActivity.startActivity(intent);
        } else if ((v == PayMainActivity.getBankView(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 1);
        } else if ((v == PayMainActivity.getDebitPanel()) && v.isFocused()) {
            // The debit panel is hidden and the credit panel shown.
            PayMainActivity.getDebitPanel().setVisibility(View.GONE);
            PayMainActivity.getCreditPanel().setVisibility(View.VISIBLE);
            Utils.switchView(PayMainActivity.getDebitPanel(), PayMainActivity.getCreditPanel());
            PayMainActivity.setStep(activity, 1);
        } else if ((v == PayMainActivity.getNextView(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 2);
        } else if ((v == PayMainActivity.getPinView(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 3);
			Utils.showInputHint(PayGlobals.currentContext, PayGlobals.currentActivity.findViewById(Utils.getResourceId(Utils.appContext, "id",
					"btn_login_psw_content_content_pay_main")), Utils.getResourceId(Utils.appContext, "id", "btn_login_psw_content_content_pay_main"),
					12, true, null, null, this.activity.getResources().getString(Utils.getResourceId(Utils.appContext, "string", "upomp_bypay_utils_cardpsw_hint")));
        } else if ((v == PayMainActivity.getCvvView(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 4);
        } else if ((v == PayMainActivity.getSwitchPanel()) && v.isFocused()) {
            // Same swap as the debit panel above: hide one panel, show its alternate, then pass
            // both to Utils.switchView.
            PayMainActivity.getSwitchPanel().setVisibility(View.GONE);
            PayMainActivity.getSwitchPanelAlt().setVisibility(View.VISIBLE);
            Utils.switchView(PayMainActivity.getSwitchPanel(), PayMainActivity.getSwitchPanelAlt());
            PayMainActivity.setStep(activity, 4);
        } else if ((v == PayMainActivity.getCancelView(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 5);
        } else if ((v == PayMainActivity.getForgetView(activity)) && v.isFocused()) {
            PayMainActivity.setStep(activity, 3);

            Intent intent = new Intent(PayGlobals.currentContext, GetpassActivity.class);
            PayGlobals.currentActivity.startActivity(intent);

            // Finishing PayGlobals.currentActivity right after the start takes it off the back
            // stack, so leaving GetpassActivity does not return to it.
            PayGlobals.currentActivity.finish();
        }
    }
}
