package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.RegisterFocusListener;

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
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(passwordView = new EditText(this));
		screen.addView(rePasswordView = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new RegisterFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
