/*
 * Opens the password-input popup when either password field on the registration screen gains
 * focus, first telling the activity which field is active (0 for the password, 1 for the repeat).
 * Both popups are anchored to a button looked up by resource id and show the same input-password
 * hint string.
 */
package com.unionpay.upomp.bypay.other;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.bypay.activity.RegisterActivity;
import com.unionpay.upomp.bypay.util.Utils;

public class RegisterFocusListener implements View.OnFocusChangeListener
{
	final RegisterActivity activity;
	
	public RegisterFocusListener(RegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		Intent intent = new Intent();

		// Only a view that is actually focused matches, so focus-loss callbacks fall through both
		// branches and do nothing.
		if (v == RegisterActivity.getPasswordView(activity) && v.isFocused())
		{
			RegisterActivity.setFocusField(activity, 0);
			Utils.showPasswordInput(activity, activity.findViewById(Utils.getResourceId(
					Utils.packageName,
					"id",
					"btn_userpass_register")),
					Utils.getResourceId(
							Utils.packageName,
							"id",
							"btn_userpass_register"),
					12, true, null, null,
					activity.getResources().getString(Utils.getResourceId(
							Utils.packageName,
							"string",
							"upomp_bypay_utils_inputpsw_hint")));
		}
		else if (v == RegisterActivity.getRePasswordView(activity) && v.isFocused())
		{
			RegisterActivity.setFocusField(activity, 1);
			Utils.showPasswordInput(activity, activity.findViewById(Utils.getResourceId(
					Utils.packageName,
					"id",
					"btn_userpass_re_register")),
					Utils.getResourceId(
							Utils.packageName,
							"id",
							"btn_userpass_re_register"),
					12, true, null, null,
					activity.getResources().getString(Utils.getResourceId(
							Utils.packageName,
							"string",
							"upomp_bypay_utils_inputpsw_hint")));
		}
	}

}
