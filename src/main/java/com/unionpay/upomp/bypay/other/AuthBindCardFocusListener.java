/*
 * Reacts to focus moving into the fields of the card-binding screen. It records an input mode on
 * the activity and opens the matching input aid: a context menu for either card-number view, a
 * password-input popup for CVN2 and PIN, and an added keypad view for name and phone. The date
 * field only resets the mode. Views, container and setters are all reached through static
 * accessors on the held activity.
 */
package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.AuthBindCardActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class AuthBindCardFocusListener implements View.OnFocusChangeListener
{
	final AuthBindCardActivity activity;
	
	public AuthBindCardFocusListener(AuthBindCardActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Each branch tests v.isFocused() rather than the hasFocus argument, so a focus-loss
		// callback matches no branch and does nothing.
		if (v == AuthBindCardActivity.getCardNumberView(activity) && v.isFocused() ||
		    v == AuthBindCardActivity.getCardNumberAltView(activity) && v.isFocused())
		{
			AuthBindCardActivity.setInputMode(activity, 0);
			v.showContextMenu();
		}
		// This chain is a separate if from the card-number test, so a focused card-number view
		// also runs through it but matches none of its views.
		if (v == AuthBindCardActivity.getDateView(activity) && v.isFocused())
		{
			AuthBindCardActivity.setInputMode(activity, 0);
		}
		else
		if (v == AuthBindCardActivity.getCvn2View(activity) && v.isFocused())
		{
			AuthBindCardActivity.setInputMode(activity, 1);
			Utils.showPasswordInput(PayGlobals.currentContext, PayGlobals.currentActivity.findViewById(
			        Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_auth_bind_card")),
			        Utils.getResourceId(Utils.packageName, "id", "btn_cvn2_content_auth_bind_card"),
			        3, true, null, null, activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string",
			        "upomp_bypay_utils_cvn2_hint")));
		}
		else
		if (v == AuthBindCardActivity.getPinView(activity) && v.isFocused())
		{
			AuthBindCardActivity.setInputMode(activity, 2);
			Utils.showPasswordInput(PayGlobals.currentContext, PayGlobals.currentActivity.findViewById(
			        Utils.getResourceId(Utils.packageName, "id", "btn_pin_content_auth_bind_card")),
			        Utils.getResourceId(Utils.packageName, "id", "btn_pin_content_auth_bind_card"),
			        6, true, null, null, activity.getResources().getString(Utils.getResourceId(Utils.packageName, "string",
			        "upomp_bypay_utils_inputpsw_hint")));
		}
		else
		if (v == AuthBindCardActivity.getNameView(activity) && v.isFocused())
		{
			// Name and phone both set the flag and attach a freshly created keypad view to the
			// container before showing the keypad; they differ only in the mode, 0 for name and 1
			// for phone.
			AuthBindCardActivity.setFlag(activity, true);
			AuthBindCardActivity.setInputMode(activity, 0);
			AuthBindCardActivity.getContainer(activity).addView(Utils.createKeypadView(activity));
			Utils.showKeypad();
		}
		else
		if (v == AuthBindCardActivity.getPhoneView(activity) && v.isFocused())
		{
			AuthBindCardActivity.setFlag(activity, true);
			AuthBindCardActivity.setInputMode(activity, 1);
			AuthBindCardActivity.getContainer(activity).addView(Utils.createKeypadView(activity));
			Utils.showKeypad();
		}
	}

}
