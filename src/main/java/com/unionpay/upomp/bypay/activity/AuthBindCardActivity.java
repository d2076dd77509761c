package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.AuthBindCardFocusListener;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.YearMenuItemClickListener2;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class AuthBindCardActivity extends Activity {
	public final MenuItem.OnMenuItemClickListener menuClickListener = new YearMenuItemClickListener2(this);

	EditText cardNumberAltView;
	EditText cardNumberView;
	LinearLayout container;
	EditText cvn2View;
	EditText dateView;
	EditText nameView;
	EditText phoneView;
	EditText pinView;
	EditText yearView;
	boolean flag;
	int inputMode;

	public static EditText getCardNumberAltView(AuthBindCardActivity activity) {
		return activity.cardNumberAltView;
	}

	public static EditText getCardNumberView(AuthBindCardActivity activity) {
		return activity.cardNumberView;
	}

	public static LinearLayout getContainer(AuthBindCardActivity activity) {
		return activity.container;
	}

	public static EditText getCvn2View(AuthBindCardActivity activity) {
		return activity.cvn2View;
	}

	public static EditText getDateView(AuthBindCardActivity activity) {
		return activity.dateView;
	}

	public static EditText getNameView(AuthBindCardActivity activity) {
		return activity.nameView;
	}

	public static EditText getPhoneView(AuthBindCardActivity activity) {
		return activity.phoneView;
	}

	public static EditText getPinView(AuthBindCardActivity activity) {
		return activity.pinView;
	}

	public static EditText getYearView(AuthBindCardActivity activity) {
		return activity.yearView;
	}

	public static void setFlag(AuthBindCardActivity activity, boolean value) {
		activity.flag = value;
	}

	public static void setInputMode(AuthBindCardActivity activity, int value) {
		activity.inputMode = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(cardNumberAltView = new EditText(this));
		screen.addView(cardNumberView = new EditText(this));
		screen.addView(container = new LinearLayout(this));
		screen.addView(cvn2View = new EditText(this));
		screen.addView(dateView = new EditText(this));
		screen.addView(nameView = new EditText(this));
		screen.addView(phoneView = new EditText(this));
		screen.addView(pinView = new EditText(this));
		screen.addView(yearView = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new AuthBindCardFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
