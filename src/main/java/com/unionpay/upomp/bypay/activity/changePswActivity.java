package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.ChangePswFocusListener;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class changePswActivity extends Activity {
	static EditText mobileEdit;
	static Button newPswButton;
	static Button oldPswButton;
	static Button rePswButton;
	EditText codeView;
	int focusIndex;

	public static EditText getCodeView(changePswActivity activity) {
		return activity.codeView;
	}

	public static EditText getMobileEdit() {
		return mobileEdit;
	}

	public static Button getNewPswButton() {
		return newPswButton;
	}

	public static Button getOldPswButton() {
		return oldPswButton;
	}

	public static Button getRePswButton() {
		return rePswButton;
	}

	public static void setFocusIndex(changePswActivity activity, int value) {
		activity.focusIndex = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(mobileEdit = new EditText(this));
		screen.addView(newPswButton = new Button(this));
		screen.addView(oldPswButton = new Button(this));
		screen.addView(rePswButton = new Button(this));
		screen.addView(codeView = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new ChangePswFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
