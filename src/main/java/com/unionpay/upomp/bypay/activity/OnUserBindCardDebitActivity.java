package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.BindCardDebitFocusListener;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class OnUserBindCardDebitActivity extends Activity {
	EditText cardField;
	EditText mobileField;
	EditText pinField;
	int focusState;

	public static EditText getCardField(OnUserBindCardDebitActivity activity) {
		return activity.cardField;
	}

	public static EditText getMobileField(OnUserBindCardDebitActivity activity) {
		return activity.mobileField;
	}

	public static EditText getPinField(OnUserBindCardDebitActivity activity) {
		return activity.pinField;
	}

	public static void setFocusState(OnUserBindCardDebitActivity activity, int value) {
		activity.focusState = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(cardField = new EditText(this));
		screen.addView(mobileField = new EditText(this));
		screen.addView(pinField = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new BindCardDebitFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
