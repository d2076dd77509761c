package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.PayUserCreditFocusListener;
import com.unionpay.upomp.bypay.other.YearMenuItemClickListener;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class PayUserCreditActivity extends Activity {
	public final MenuItem.OnMenuItemClickListener menuListener = new YearMenuItemClickListener(this);

	static EditText loadingView;
	static EditText pswInput;
	static EditText pswPlaceholder;
	static EditText resultView;
	EditText codeView;
	EditText cvnPanelTrigger;
	EditText cvnView;
	EditText errorView;
	EditText expiryPanelTrigger;
	EditText expiryView;
	EditText mobileEdit;
	EditText monthView;
	LinearLayout panelContainer;
	EditText pswEdit;
	EditText yearView;
	int focusIndex;
	boolean panelShown;

	public static EditText getCodeView(PayUserCreditActivity activity) {
		return activity.codeView;
	}

	public static EditText getCvnPanelTrigger(PayUserCreditActivity activity) {
		return activity.cvnPanelTrigger;
	}

	public static EditText getCvnView(PayUserCreditActivity activity) {
		return activity.cvnView;
	}

	public static EditText getErrorView(PayUserCreditActivity activity) {
		return activity.errorView;
	}

	public static EditText getExpiryPanelTrigger(PayUserCreditActivity activity) {
		return activity.expiryPanelTrigger;
	}

	public static EditText getExpiryView(PayUserCreditActivity activity) {
		return activity.expiryView;
	}

	public static EditText getLoadingView() {
		return loadingView;
	}

	public static EditText getMobileEdit(PayUserCreditActivity activity) {
		return activity.mobileEdit;
	}

	public static EditText getMonthView(PayUserCreditActivity activity) {
		return activity.monthView;
	}

	public static LinearLayout getPanelContainer(PayUserCreditActivity activity) {
		return activity.panelContainer;
	}

	public static EditText getPswEdit(PayUserCreditActivity activity) {
		return activity.pswEdit;
	}

	public static EditText getPswInput() {
		return pswInput;
	}

	public static EditText getPswPlaceholder() {
		return pswPlaceholder;
	}

	public static EditText getResultView() {
		return resultView;
	}

	public static EditText getYearView(PayUserCreditActivity activity) {
		return activity.yearView;
	}

	public static void setFocusIndex(PayUserCreditActivity activity, int value) {
		activity.focusIndex = value;
	}

	public static void setPanelShown(PayUserCreditActivity activity, boolean value) {
		activity.panelShown = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		// The screen holds the first focus, so no field opens its keypad before it is touched.
		screen.setFocusableInTouchMode(true);
		screen.addView(loadingView = new EditText(this));
		screen.addView(pswInput = new EditText(this));
		screen.addView(pswPlaceholder = new EditText(this));
		screen.addView(resultView = new EditText(this));
		screen.addView(codeView = new EditText(this));
		screen.addView(cvnPanelTrigger = new EditText(this));
		screen.addView(cvnView = new EditText(this));
		screen.addView(errorView = new EditText(this));
		screen.addView(expiryPanelTrigger = new EditText(this));
		screen.addView(expiryView = new EditText(this));
		screen.addView(mobileEdit = new EditText(this));
		screen.addView(monthView = new EditText(this));
		screen.addView(panelContainer = new LinearLayout(this));
		screen.addView(pswEdit = new EditText(this));
		screen.addView(yearView = new EditText(this));
		for (int i = 0; i < screen.getChildCount(); i++) {
			screen.getChildAt(i).setOnFocusChangeListener(new PayUserCreditFocusListener(this));
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(screen);
		setContentView(scroll);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
