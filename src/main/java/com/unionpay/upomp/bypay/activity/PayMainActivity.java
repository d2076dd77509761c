package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.PayMainFocusListener;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class PayMainActivity extends Activity {
	static EditText creditPanel;
	static EditText debitPanel;
	static EditText inputPanel;
	static EditText resultPanel;
	static EditText switchPanel;
	static EditText switchPanelAlt;
	EditText bankView;
	EditText cancelView;
	EditText cardNumberInput;
	EditText cvvInput;
	EditText cvvView;
	EditText errorView;
	EditText forgetView;
	EditText mobileInput;
	EditText nextView;
	EditText panInput;
	EditText pinView;
	EditText supportButton;
	boolean cvvRequired;
	boolean progressVisible;
	int step;

	public static EditText getBankView(PayMainActivity activity) {
		return activity.bankView;
	}

	public static EditText getCancelView(PayMainActivity activity) {
		return activity.cancelView;
	}

	public static EditText getCardNumberInput(PayMainActivity activity) {
		return activity.cardNumberInput;
	}

	public static EditText getCreditPanel() {
		return creditPanel;
	}

	public static EditText getCvvInput(PayMainActivity activity) {
		return activity.cvvInput;
	}

	public static EditText getCvvView(PayMainActivity activity) {
		return activity.cvvView;
	}

	public static EditText getDebitPanel() {
		return debitPanel;
	}

	public static EditText getErrorView(PayMainActivity activity) {
		return activity.errorView;
	}

	public static EditText getForgetView(PayMainActivity activity) {
		return activity.forgetView;
	}

	public static EditText getInputPanel() {
		return inputPanel;
	}

	public static EditText getMobileInput(PayMainActivity activity) {
		return activity.mobileInput;
	}

	public static EditText getNextView(PayMainActivity activity) {
		return activity.nextView;
	}

	public static EditText getPanInput(PayMainActivity activity) {
		return activity.panInput;
	}

	public static EditText getPinView(PayMainActivity activity) {
		return activity.pinView;
	}

	public static EditText getResultPanel() {
		return resultPanel;
	}

	public static EditText getSupportButton(PayMainActivity activity) {
		return activity.supportButton;
	}

	public static EditText getSwitchPanel() {
		return switchPanel;
	}

	public static EditText getSwitchPanelAlt() {
		return switchPanelAlt;
	}

	public static boolean isCvvRequired(PayMainActivity activity) {
		return activity.cvvRequired;
	}

	public static void setProgressVisible(PayMainActivity activity, boolean value) {
		activity.progressVisible = value;
	}

	public static void setStep(PayMainActivity activity, int value) {
		activity.step = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(creditPanel = new EditText(this));
		screen.addView(debitPanel = new EditText(this));
		screen.addView(inputPanel = new EditText(this));
		screen.addView(resultPanel = new EditText(this));
		screen.addView(switchPanel = new EditText(this));
		screen.addView(switchPanelAlt = new EditText(this));
		screen.addView(bankView = new EditText(this));
		screen.addView(cancelView = new EditText(this));
		screen.addView(cardNumberInput = new EditText(this));
		screen.addView(cvvInput = new EditText(this));
		screen.addView(cvvView = new EditText(this));
		screen.addView(errorView = new EditText(this));
		screen.addView(forgetView = new EditText(this));
		screen.addView(mobileInput = new EditText(this));
		screen.addView(nextView = new EditText(this));
		screen.addView(panInput = new EditText(this));
		screen.addView(pinView = new EditText(this));
		screen.addView(supportButton = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new PayMainFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
