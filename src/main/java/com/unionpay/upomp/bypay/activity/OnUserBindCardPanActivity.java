/*
 * Builds a vertical column of eleven text fields inside a scroll view, gives each field its own
 * BindCardPanFocusListener, and then registers itself as the plug-in's current screen in
 * PayGlobals. The fields are package-private, so code in other packages reads them, and sets the
 * focus index and progress flag, only through the static getters and setters.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.BindCardPanFocusListener;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class OnUserBindCardPanActivity extends Activity {
	/**
	 * Every field here is an EditText, even the error, panel and placeholder ones; each is created
	 * in onCreate and is null before it runs.
	 */
	EditText cardNumberEdit;
	EditText cvvInput;
	EditText errorView;
	EditText inputPanel;
	EditText mobileEdit;
	EditText panInput;
	EditText pswInput;
	EditText pswPlaceholder;
	EditText pswView;
	EditText retryPanel;
	EditText supportView;
	boolean cvvRequired;
	int focusIndex;
	boolean progressVisible;

	public static EditText getCardNumberEdit(OnUserBindCardPanActivity activity) {
		return activity.cardNumberEdit;
	}

	public static EditText getCvvInput(OnUserBindCardPanActivity activity) {
		return activity.cvvInput;
	}

	public static EditText getErrorView(OnUserBindCardPanActivity activity) {
		return activity.errorView;
	}

	public static EditText getInputPanel(OnUserBindCardPanActivity activity) {
		return activity.inputPanel;
	}

	public static EditText getMobileEdit(OnUserBindCardPanActivity activity) {
		return activity.mobileEdit;
	}

	public static EditText getPanInput(OnUserBindCardPanActivity activity) {
		return activity.panInput;
	}

	public static EditText getPswInput(OnUserBindCardPanActivity activity) {
		return activity.pswInput;
	}

	public static EditText getPswPlaceholder(OnUserBindCardPanActivity activity) {
		return activity.pswPlaceholder;
	}

	public static EditText getPswView(OnUserBindCardPanActivity activity) {
		return activity.pswView;
	}

	public static EditText getRetryPanel(OnUserBindCardPanActivity activity) {
		return activity.retryPanel;
	}

	public static EditText getSupportView(OnUserBindCardPanActivity activity) {
		return activity.supportView;
	}

	public static boolean isCvvRequired(OnUserBindCardPanActivity activity) {
		return activity.cvvRequired;
	}

	public static void setFocusIndex(OnUserBindCardPanActivity activity, int value) {
		activity.focusIndex = value;
	}

	public static void setProgressVisible(OnUserBindCardPanActivity activity, boolean value) {
		activity.progressVisible = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		// Fields are added in this order, so child indexes 0 to 10 run from the card number to the
		// support view.
		screen.addView(cardNumberEdit = new EditText(this));
		screen.addView(cvvInput = new EditText(this));
		screen.addView(errorView = new EditText(this));
		screen.addView(inputPanel = new EditText(this));
		screen.addView(mobileEdit = new EditText(this));
		screen.addView(panInput = new EditText(this));
		screen.addView(pswInput = new EditText(this));
		screen.addView(pswPlaceholder = new EditText(this));
		screen.addView(pswView = new EditText(this));
		screen.addView(retryPanel = new EditText(this));
		screen.addView(supportView = new EditText(this));
		// The loop runs after all eleven fields are added, so each child gets its own listener
		// instance, and each of those instances is bound to this activity.
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new BindCardPanFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		// The globals are set last, after the content view exists, so code reading currentActivity
		// finds a screen whose fields are already built.
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
