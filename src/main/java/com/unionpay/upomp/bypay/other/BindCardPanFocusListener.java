/*
 * Records which input on the card-binding screen has focus by writing an index (0, 1 or 2) into
 * the activity through its static accessors. When the support view gains focus, it also sets the
 * shared support flag and opens SupportActivity. When the password placeholder gains focus, it is
 * swapped for the real password input.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class BindCardPanFocusListener implements View.OnFocusChangeListener{
	private final OnUserBindCardPanActivity activity;
	
	public BindCardPanFocusListener(OnUserBindCardPanActivity activity){
		this.activity = activity;
	}
	
	public void onFocusChange(View view, boolean hasFocus)
	{
		// Every branch also requires view.isFocused(), so callbacks for losing focus fall through
		// without changing the index. The hasFocus argument itself is never read.
		if (view == OnUserBindCardPanActivity.getCardNumberEdit(this.activity) && 
				view.isFocused()) {
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 0);
		}
		else if (view == OnUserBindCardPanActivity.getSupportView(this.activity)
				&& view.isFocused()) {
			// The flag is written to PayGlobals before startActivity, so the value is already in
			// place when the new activity is created.
			PayGlobals.supportFlag = "2";
			Intent intent = new Intent(PayGlobals.currentContext, SupportActivity.class);
			PayGlobals.currentActivity.startActivity(intent);

			OnUserBindCardPanActivity.setFocusIndex(this.activity, 0);
		}
		else if (view == OnUserBindCardPanActivity.getPswView(this.activity)
				&& view.isFocused()) {
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 1);
		} else if ((view == OnUserBindCardPanActivity.getPswPlaceholder(this.activity)) && (view.isFocused())) {
			// The placeholder is hidden before switchView moves focus to the real input.
			OnUserBindCardPanActivity.getPswPlaceholder(this.activity).setVisibility(View.GONE);
			OnUserBindCardPanActivity.getPswInput(this.activity).setVisibility(View.VISIBLE);
			Utils.switchView(OnUserBindCardPanActivity.getPswPlaceholder(this.activity), OnUserBindCardPanActivity.getPswInput(this.activity));
			// The placeholder and the real password view share index 1, so either one marks the
			// same field slot.
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 1);
		} else if (view == OnUserBindCardPanActivity.getMobileEdit(this.activity)
				&& view.isFocused()) {
			// The mobile field is slot 2. Any other view, or any of these views losing focus,
			// leaves the index unchanged.
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 2);
		}
	}
}
