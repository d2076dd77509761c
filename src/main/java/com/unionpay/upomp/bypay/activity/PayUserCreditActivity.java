/*
 * Builds the credit pay screen and ties focus on the expiry, CVN2 and mobile fields to one
 * PayUserCreditFocusListener. The confirm and retry buttons share one handler, which copies the
 * screen's input and the card number into PayGlobals before starting PayCreditTask, so the task
 * reads the globals, not the views. Four views are static fields with static getters; the others
 * are reached through getters that take the activity.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.PayCreditTask;
import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.other.PayUserCreditFocusListener;
import com.unionpay.upomp.bypay.other.YearMenuItemClickListener;

/**
 * The credit card's pay screen: the order and card, the card's expiry (MMYY), its CVN2 from the
 * keypad and the mobile; pay sends them (PayCreditTask). After a pay that did not go through, the
 * error line and the retry button show. The month and year menus, password and panel views the
 * listener names have no use here and stay null.
 */
public class PayUserCreditActivity extends Activity {
	/**
	 * A field initializer, so the listener exists from construction, before onCreate runs, and is
	 * bound to this activity.
	 */
	public final MenuItem.OnMenuItemClickListener menuListener = new YearMenuItemClickListener(this);
	static View loadingView;
	static View pswInput;
	static View pswPlaceholder;
	static View resultView;
	View codeView;
	View cvnPanelTrigger;
	TextView cvnView;
	View errorView;
	View expiryPanelTrigger;
	EditText expiryView;
	EditText mobileEdit;
	TextView monthView;
	LinearLayout panelContainer;
	View pswEdit;
	TextView yearView;
	int focusIndex;
	boolean panelShown;

	public static View getCodeView(PayUserCreditActivity activity) {
		return activity.codeView;
	}

	public static View getCvnPanelTrigger(PayUserCreditActivity activity) {
		return activity.cvnPanelTrigger;
	}

	public static TextView getCvnView(PayUserCreditActivity activity) {
		return activity.cvnView;
	}

	public static View getErrorView(PayUserCreditActivity activity) {
		return activity.errorView;
	}

	public static View getExpiryPanelTrigger(PayUserCreditActivity activity) {
		return activity.expiryPanelTrigger;
	}

	public static EditText getExpiryView(PayUserCreditActivity activity) {
		return activity.expiryView;
	}

	public static View getLoadingView() {
		return loadingView;
	}

	public static EditText getMobileEdit(PayUserCreditActivity activity) {
		return activity.mobileEdit;
	}

	public static TextView getMonthView(PayUserCreditActivity activity) {
		return activity.monthView;
	}

	public static LinearLayout getPanelContainer(PayUserCreditActivity activity) {
		return activity.panelContainer;
	}

	public static View getPswEdit(PayUserCreditActivity activity) {
		return activity.pswEdit;
	}

	public static View getPswInput() {
		return pswInput;
	}

	public static View getPswPlaceholder() {
		return pswPlaceholder;
	}

	public static View getResultView() {
		return resultView;
	}

	public static TextView getYearView(PayUserCreditActivity activity) {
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
		Screen screen = new Screen(this, "信用卡支付");
		screen.order();
		screen.card();
		expiryView = screen.number("有效期", "月月年年，如 0828");
		cvnView = screen.keypad("CVN2", "btn_cvn2_content_credit", "点击输入卡背面末三位");
		mobileEdit = screen.edit("手机号", "请输入银行预留手机号", InputType.TYPE_CLASS_PHONE);
		// The mobile is prefilled from PayGlobals.mobileNumber; the user may change it, and pay
		// sends whatever the field then holds.
		mobileEdit.setText(PayGlobals.mobileNumber);
		errorView = screen.text("支付未成功，请核对后重新支付");
		errorView.setVisibility(View.GONE);
		// Both buttons run this handler, so a retry sends the fields as they are at that click,
		// with the prefix rebuilt each time.
		View.OnClickListener pay = v -> {
			// The task puts the card number together from a prefix and the typed number's rest.
			PayGlobals.cardPrefixes = new String[] { PayGlobals.panNumber.substring(0, 2) };
			// substring(0, 2) needs a panNumber of two or more characters; for a number starting
			// 62 the array is {"62"}, and index 0 selects that one prefix.
			PayGlobals.prefixIndex = 0;
			PayGlobals.cardNumberInput = PayGlobals.panNumber;
			// Expiry, CVN2 and mobile are copied as text at the moment of the click; an empty
			// field gives an empty string.
			PayGlobals.cardValidity = expiryView.getText().toString();
			PayGlobals.cvn = cvnView.getText().toString();
			PayGlobals.phoneNumber = mobileEdit.getText().toString();
			new PayCreditTask(this).execute(new Integer[0]);
		};
		// loadingView and resultView are static, so getLoadingView and getResultView hand out the
		// buttons of the most recently created screen.
		loadingView = screen.button("确认支付", pay);
		resultView = screen.button("重新支付", pay);
		resultView.setVisibility(View.GONE);
		screen.button("用户管理", v -> startActivity(new Intent(this, OnUserUserManageActivity.class)));
		// Only these three views get the focus listener; the order and card rows do not.
		Screen.listen(new PayUserCreditFocusListener(this), expiryView, cvnView, mobileEdit);
	}
}
