/*
 * Maps focus changes on the phone-change screen to a field index stored on the activity: 0 for the
 * phone input, 1 for the code input or its button, and 2 for the password input. The password case
 * also opens the password keyboard.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.changeTelActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class ChangeTelFocusListener implements View.OnFocusChangeListener {
	/**
	 * Screen whose focus index is set; the phone and code inputs come from static getters, and the
	 * others are read through this instance.
	 */
	final changeTelActivity activity;

	public ChangeTelFocusListener(changeTelActivity changetelactivity) {
		this.activity = changetelactivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		new Intent();
		// Tests v.isFocused() rather than hasFocus, so a view that is losing focus matches no
		// branch and the stored index stays as it was.
		if ((v == changeTelActivity.getTelInput())
				&& (v.isFocused() == true))// 获取焦点
		{
			changeTelActivity.setFocusIndex(this.activity, 0);
		} else if (((v == changeTelActivity.getCodeInput())
				&& (v.isFocused() == true))
				|| ((v == changeTelActivity.getCodeButton(this.activity)) && (v
						.isFocused() == true))) {
			changeTelActivity.setFocusIndex(this.activity, 1);

		} else if ((v == changeTelActivity.getPasswordInput(this.activity))
				&& (v.isFocused() == true)) {
			changeTelActivity.setFocusIndex(this.activity, 2);
			// Opens the password keyboard on the view with the password field's resource id,
			// passing 12 and true as given and the card-password hint as the prompt.
			Utils
					.showPasswordKeyboard(
							PayGlobals.currentContext,
							PayGlobals.currentActivity.findViewById(Utils.getResourceId(Utils.resourceContext, "id", "btn_login_psw_content_change_tel")),
							Utils.getResourceId(Utils.resourceContext, "id", "btn_login_psw_content_change_tel"),
							12,
							true, null, null, this.activity.getResources()
									.getString(
											Utils.getResourceId(Utils.resourceContext,
													"string",
													"upomp_bypay_utils_cardpsw_hint")));
		}
	}
}
