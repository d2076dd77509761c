package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.DebitFocusListener;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class PayUserDebitActivity extends Activity {
	static EditText hintView;
	static EditText inputView;
	static EditText payView;
	static EditText retryView;
	EditText cardPasswordInput;
	EditText cardPasswordRow;
	EditText fourthView;
	EditText mobileInput;
	EditText pinInput;
	EditText pinView;
	EditText secondView;
	EditText thirdView;
	int focusedField;

	public static EditText getCardPasswordInput(PayUserDebitActivity activity) {
		return activity.cardPasswordInput;
	}

	public static EditText getCardPasswordRow(PayUserDebitActivity activity) {
		return activity.cardPasswordRow;
	}

	public static EditText getFourthView(PayUserDebitActivity activity) {
		return activity.fourthView;
	}

	public static EditText getHintView() {
		return hintView;
	}

	public static EditText getInputView() {
		return inputView;
	}

	public static EditText getMobileInput(PayUserDebitActivity activity) {
		return activity.mobileInput;
	}

	public static EditText getPayView() {
		return payView;
	}

	public static EditText getPinInput(PayUserDebitActivity activity) {
		return activity.pinInput;
	}

	public static EditText getPinView(PayUserDebitActivity activity) {
		return activity.pinView;
	}

	public static EditText getRetryView() {
		return retryView;
	}

	public static EditText getSecondView(PayUserDebitActivity activity) {
		return activity.secondView;
	}

	public static EditText getThirdView(PayUserDebitActivity activity) {
		return activity.thirdView;
	}

	public static void setFocusedField(PayUserDebitActivity activity, int value) {
		activity.focusedField = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(hintView = new EditText(this));
		screen.addView(inputView = new EditText(this));
		screen.addView(payView = new EditText(this));
		screen.addView(retryView = new EditText(this));
		screen.addView(cardPasswordInput = new EditText(this));
		screen.addView(cardPasswordRow = new EditText(this));
		screen.addView(fourthView = new EditText(this));
		screen.addView(mobileInput = new EditText(this));
		screen.addView(pinInput = new EditText(this));
		screen.addView(pinView = new EditText(this));
		screen.addView(secondView = new EditText(this));
		screen.addView(thirdView = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new DebitFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
