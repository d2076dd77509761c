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
public class PayResultActivity extends Activity {
	EditText resultView;
	boolean returnVisible;

	public static EditText getResultView(PayResultActivity activity) {
		return activity.resultView;
	}

	public static void setReturnVisible(PayResultActivity activity, boolean value) {
		activity.returnVisible = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(resultView = new EditText(this));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
