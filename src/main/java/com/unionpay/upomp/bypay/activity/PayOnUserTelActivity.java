package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class PayOnUserTelActivity extends Activity {
	EditText cardInfoView;
	EditText mobileView;

	public static EditText getCardInfoView(PayOnUserTelActivity activity) {
		return activity.cardInfoView;
	}

	public static EditText getMobileView(PayOnUserTelActivity activity) {
		return activity.mobileView;
	}

	EditText mobileEditText;

	public static EditText getMobileEditText(PayOnUserTelActivity activity) {
		return activity.mobileEditText;
	}

	public static String maskTail(PayOnUserTelActivity activity, String number, int visible) {
		return number.length() <= visible ? number : "****" + number.substring(number.length() - visible);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(cardInfoView = new EditText(this));
		screen.addView(mobileView = new EditText(this));
		screen.addView(mobileEditText = new EditText(this));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
