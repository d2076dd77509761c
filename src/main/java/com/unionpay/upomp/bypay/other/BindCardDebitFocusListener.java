/*
 * Reacts to focus changes on the debit-card binding screen. When the PIN field gains focus, it
 * records focus state 0 and opens the PIN keyboard. When the mobile or card field gains focus, it
 * records state 1. A loss of focus changes nothing.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardDebitActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class BindCardDebitFocusListener implements View.OnFocusChangeListener {
	final OnUserBindCardDebitActivity activity;

	public BindCardDebitFocusListener(OnUserBindCardDebitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The isFocused check limits each branch to the moment a field gains focus.
		if (view == OnUserBindCardDebitActivity.getPinField(this.activity)
				&& view.isFocused()) {
			OnUserBindCardDebitActivity.setFocusState(this.activity, 0);
			// The keyboard is tied to the pin button view found by its resource id, takes 6
			// characters, and shows the localized password hint.
			Utils.showPinKeyboard(
					PayGlobals.currentContext,
					PayGlobals.currentActivity.findViewById(Utils
							.getResourceId(Utils.packageName, "id",
									"btn_pin_content_bindcard_debit")),
					Utils.getResourceId(Utils.packageName, "id",
							"btn_pin_content_bindcard_debit"),
					6,
					true,
					null,
					null,
					this.activity
							.getResources()
							.getString(
									Utils.getResourceId(Utils.packageName,
											"string",
											"upomp_bypay_utils_inputpsw_hint")));
		} else if ((view == OnUserBindCardDebitActivity.getMobileField(
				this.activity) && view.isFocused())
				|| (view == OnUserBindCardDebitActivity
						.getCardField(this.activity) && view.isFocused())) {
			OnUserBindCardDebitActivity.setFocusState(this.activity, 1);
		}
	}
}
