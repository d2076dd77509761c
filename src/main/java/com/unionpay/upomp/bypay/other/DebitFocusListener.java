/*
 * Reacts to focus moving among the input fields of a PayUserDebitActivity. Each branch first
 * checks that the reporting view is one of the activity's fields and really holds focus, then
 * records the current field through setFocusedField as index 0, 1 or 2. Focusing the pin field
 * also opens a six-digit pin keyboard tied to the btn_pin_content_debit view, and focusing the
 * hint view swaps it for the input view and passes focus across.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.PayUserDebitActivity;
import com.unionpay.upomp.bypay.util.Utils;

/**
 * This is the debit focus change listener class
 * this is used to respond to focus change event of edittexts on debit page
 * 
 */
public class DebitFocusListener implements View.OnFocusChangeListener {
	private final PayUserDebitActivity activity;

	/**
	 * Instantiate a new DebitFocusListener
	 * 
	 * @param activity
	 */
	public DebitFocusListener(PayUserDebitActivity activity) {
		this.activity = activity;
	}

	/**
	 * This method handles the focus change event
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each branch checks isFocused rather than hasFocus, so a focus-loss event on these views
		// matches no branch and does nothing.
		if (v == PayUserDebitActivity.getPinView(activity) && v.isFocused()) {
			PayUserDebitActivity.setFocusedField(activity, 0);
			Utils.showPinKeyboard(PayGlobals.currentContext,
					PayGlobals.currentActivity.findViewById(Utils.getResourceId(
							Utils.resContext, "id", "btn_pin_content_debit")),
					Utils.getResourceId(Utils.resContext, "id",
							"btn_pin_content_debit"), 6, true, null, null,
					activity.getResources().getString(
							Utils.getResourceId(Utils.resContext, "string",
									"upomp_bypay_utils_inputpsw_hint")));

		} else if (v == PayUserDebitActivity.getSecondView(activity) && v.isFocused()) {
			PayUserDebitActivity.setFocusedField(activity, 1);

		} else if (v == PayUserDebitActivity.getHintView() && v.isFocused()) {
			// The hint view also counts as field 1. It is hidden and the input view shown, and
			// moveFocus carries focus from the hint view to the input view so typing goes to the
			// visible field.
			PayUserDebitActivity.setFocusedField(activity, 1);
			PayUserDebitActivity.getHintView().setVisibility(View.GONE);
			PayUserDebitActivity.getInputView().setVisibility(View.VISIBLE);
			Utils.moveFocus(PayUserDebitActivity.getHintView(),
					PayUserDebitActivity.getInputView());

		} else if (v == PayUserDebitActivity.getThirdView(activity) && v.isFocused()
				|| v == PayUserDebitActivity.getFourthView(activity) && v.isFocused()) {
			// The third and fourth views share index 2.
			PayUserDebitActivity.setFocusedField(activity, 2);

		}
	}

}
