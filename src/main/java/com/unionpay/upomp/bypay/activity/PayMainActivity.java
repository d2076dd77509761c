package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.BankInfoQueryTask;
import com.unionpay.upomp.bypay.other.PayMainFocusListener;

/**
 * The pay screen the order check opens: the order, the card number and the bank's reserved mobile;
 * next looks the card up (BankInfoQueryTask), which sends the mobile its code and opens the debit
 * or credit card's pay screen. The support link lists the banks. The views the listener names that
 * this screen has no use for (log-in password, panels, cancel, forget) stay null.
 */
public class PayMainActivity extends Activity {
	static View creditPanel;
	static View debitPanel;
	static View inputPanel;
	static View resultPanel;
	static View switchPanel;
	static View switchPanelAlt;
	View bankView;
	View cancelView;
	EditText cardNumberInput;
	EditText cvvInput;
	View cvvView;
	TextView errorView;
	View forgetView;
	EditText mobileInput;
	View nextView;
	EditText panInput;
	View pinView;
	TextView supportButton;
	boolean cvvRequired;
	boolean progressVisible;
	int step;

	public static View getBankView(PayMainActivity activity) {
		return activity.bankView;
	}

	public static View getCancelView(PayMainActivity activity) {
		return activity.cancelView;
	}

	public static EditText getCardNumberInput(PayMainActivity activity) {
		return activity.cardNumberInput;
	}

	public static View getCreditPanel() {
		return creditPanel;
	}

	public static EditText getCvvInput(PayMainActivity activity) {
		return activity.cvvInput;
	}

	public static View getCvvView(PayMainActivity activity) {
		return activity.cvvView;
	}

	public static View getDebitPanel() {
		return debitPanel;
	}

	public static TextView getErrorView(PayMainActivity activity) {
		return activity.errorView;
	}

	public static View getForgetView(PayMainActivity activity) {
		return activity.forgetView;
	}

	public static View getInputPanel() {
		return inputPanel;
	}

	public static EditText getMobileInput(PayMainActivity activity) {
		return activity.mobileInput;
	}

	public static View getNextView(PayMainActivity activity) {
		return activity.nextView;
	}

	public static EditText getPanInput(PayMainActivity activity) {
		return activity.panInput;
	}

	public static View getPinView(PayMainActivity activity) {
		return activity.pinView;
	}

	public static View getResultPanel() {
		return resultPanel;
	}

	public static TextView getSupportButton(PayMainActivity activity) {
		return activity.supportButton;
	}

	public static View getSwitchPanel() {
		return switchPanel;
	}

	public static View getSwitchPanelAlt() {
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
		Screen screen = new Screen(this, "银联手机支付");
		screen.order();
		cardNumberInput = panInput = screen.number("卡号", "请输入银行卡号");
		supportButton = screen.text("查看支持的银行卡");
		Screen.touchFocus(supportButton);
		mobileInput = screen.edit("手机号", "请输入银行预留手机号", InputType.TYPE_CLASS_PHONE);
		bankView = mobileInput;
		// Read by the card look-up only when the order asks for the CVN2, which no order here does.
		cvvInput = new EditText(this);
		errorView = screen.text("卡号或手机号有误，请修改后重新提交");
		errorView.setVisibility(View.GONE);
		View.OnClickListener next = v -> new BankInfoQueryTask(this).execute(new Integer[0]);
		nextView = inputPanel = screen.button("下一步", next);
		resultPanel = screen.button("重新提交", next);
		resultPanel.setVisibility(View.GONE);
		Screen.listen(new PayMainFocusListener(this), panInput, supportButton, mobileInput);
	}
}
