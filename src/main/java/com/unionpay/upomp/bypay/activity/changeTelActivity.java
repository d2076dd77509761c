package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.ChangeTelFocusListener;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class changeTelActivity extends Activity {
	static EditText codeInput;
	static EditText nameInput;
	static EditText telInput;
	Button codeButton;
	EditText mobileInput;
	EditText passwordInput;
	int focusIndex;

	public static Button getCodeButton(changeTelActivity activity) {
		return activity.codeButton;
	}

	public static EditText getCodeInput() {
		return codeInput;
	}

	public static EditText getMobileInput(changeTelActivity activity) {
		return activity.mobileInput;
	}

	public static EditText getNameInput() {
		return nameInput;
	}

	public static EditText getPasswordInput(changeTelActivity activity) {
		return activity.passwordInput;
	}

	public static EditText getTelInput() {
		return telInput;
	}

	public static void setFocusIndex(changeTelActivity activity, int value) {
		activity.focusIndex = value;
	}

	/** Empties the form for a new try. */
	public static void resetForm() {
		for (EditText input : new EditText[] { telInput, codeInput, nameInput }) {
			if (input != null) {
				input.setText("");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(codeInput = new EditText(this));
		screen.addView(nameInput = new EditText(this));
		screen.addView(telInput = new EditText(this));
		screen.addView(codeButton = new Button(this));
		screen.addView(mobileInput = new EditText(this));
		screen.addView(passwordInput = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new ChangeTelFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
