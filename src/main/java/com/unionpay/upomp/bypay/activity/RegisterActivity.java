package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class RegisterActivity extends Activity {
	EditText passwordView;
	EditText rePasswordView;
	int focusField;

	public static EditText getPasswordView(RegisterActivity activity) {
		return activity.passwordView;
	}

	public static EditText getRePasswordView(RegisterActivity activity) {
		return activity.rePasswordView;
	}

	public static void setFocusField(RegisterActivity activity, int value) {
		activity.focusField = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
