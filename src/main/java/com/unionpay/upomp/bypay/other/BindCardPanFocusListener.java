package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.OnUserBindCardPanActivity;
import com.unionpay.upomp.bypay.activity.SupportActivity;
import com.unionpay.upomp.bypay.util.Utils;

/**
 * Focus indices: 0 for card number and support, 1 for password, 2 for mobile.
 */
public class BindCardPanFocusListener implements View.OnFocusChangeListener{
	private final OnUserBindCardPanActivity activity;
	
	public BindCardPanFocusListener(OnUserBindCardPanActivity activity){
		this.activity = activity;
	}
	
	public void onFocusChange(View paramView, boolean paramBoolean)
	{
		if (paramView == OnUserBindCardPanActivity.getCardNumberEdit(this.activity) && 
				paramView.isFocused()) {
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 0);
		}
		else if (paramView == OnUserBindCardPanActivity.getSupportView(this.activity)
				&& paramView.isFocused()) {
			// supportFlag is set before SupportActivity starts.
			PayGlobals.supportFlag = "2";
			Intent localIntent = new Intent(PayGlobals.currentContext, SupportActivity.class);
			PayGlobals.currentActivity.startActivity(localIntent);

			OnUserBindCardPanActivity.setFocusIndex(this.activity, 0);
		}
		else if (paramView == OnUserBindCardPanActivity.getPswView(this.activity)
				&& paramView.isFocused()) {
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 1);
		} else if ((paramView == OnUserBindCardPanActivity.getPswPlaceholder(this.activity)) && (paramView.isFocused())) {
			// 8 and 0 are View.GONE and View.VISIBLE. The placeholder is hidden before switchView
			// moves focus to the real input.
			OnUserBindCardPanActivity.getPswPlaceholder(this.activity).setVisibility(8);
			OnUserBindCardPanActivity.getPswInput(this.activity).setVisibility(0);
			Utils.switchView(OnUserBindCardPanActivity.getPswPlaceholder(this.activity), OnUserBindCardPanActivity.getPswInput(this.activity));
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 1);
		} else if (paramView == OnUserBindCardPanActivity.getMobileEdit(this.activity)
				&& paramView.isFocused()) {
			OnUserBindCardPanActivity.setFocusIndex(this.activity, 2);
		}
	}
}
