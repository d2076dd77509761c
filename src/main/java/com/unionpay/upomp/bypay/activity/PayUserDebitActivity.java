package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.DebitFocusListener;
import com.unionpay.upomp.bypay.other.MobileValidTask;
import com.unionpay.upomp.bypay.other.PayDebitTask;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * The debit card's pay screen: the order and card, the SMS code (sent again on request,
 * MobileValidTask) and the card's PIN from the keypad; pay sends them (PayDebitTask). After a pay
 * that did not go through, the pay password row and the retry button show. The hint and input
 * views the listener names have no use here and stay null.
 */
public class PayUserDebitActivity extends Activity {
	static View hintView;
	static View inputView;
	static View payView;
	static View retryView;
	EditText cardPasswordInput;
	View cardPasswordRow;
	View fourthView;
	TextView mobileInput;
	TextView pinInput;
	View pinView;
	EditText secondView;
	View thirdView;
	int focusedField;

	public static EditText getCardPasswordInput(PayUserDebitActivity activity) {
		return activity.cardPasswordInput;
	}

	public static View getCardPasswordRow(PayUserDebitActivity activity) {
		return activity.cardPasswordRow;
	}

	public static View getFourthView(PayUserDebitActivity activity) {
		return activity.fourthView;
	}

	public static View getHintView() {
		return hintView;
	}

	public static View getInputView() {
		return inputView;
	}

	public static TextView getMobileInput(PayUserDebitActivity activity) {
		return activity.mobileInput;
	}

	public static View getPayView() {
		return payView;
	}

	public static TextView getPinInput(PayUserDebitActivity activity) {
		return activity.pinInput;
	}

	public static View getPinView(PayUserDebitActivity activity) {
		return activity.pinView;
	}

	public static View getRetryView() {
		return retryView;
	}

	public static EditText getSecondView(PayUserDebitActivity activity) {
		return activity.secondView;
	}

	public static View getThirdView(PayUserDebitActivity activity) {
		return activity.thirdView;
	}

	public static void setFocusedField(PayUserDebitActivity activity, int value) {
		activity.focusedField = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen screen = new Screen(this, "借记卡支付");
		screen.order();
		screen.card();
		mobileInput = screen.value("短信发送至", PayGlobals.mobileNumber);
		screen.button("重新获取验证码", v -> new MobileValidTask(this).execute(new Integer[0]));
		secondView = screen.number("验证码", "请输入短信验证码");
		pinView = pinInput = screen.keypad("银行卡密码", "btn_pin_content_debit", "点击输入密码");
		cardPasswordInput = new EditText(this);
		cardPasswordInput.setHint("请输入支付密码");
		cardPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		cardPasswordRow = screen.row("支付密码", cardPasswordInput);
		cardPasswordRow.setVisibility(View.GONE);
		View.OnClickListener pay = v -> {
			// The PIN is sealed in a block with the card number, under the key the order check gave.
			PayGlobals.pinKey = PayGlobals.panNumber;
			PayGlobals.publicKey = PayGlobals.encryptKey;
			PayGlobals.cardNumber = PayGlobals.panNumber;
			PayGlobals.smsCode = secondView.getText().toString();
			new PayDebitTask(this).execute(new Integer[0]);
		};
		payView = screen.button("确认支付", pay);
		retryView = screen.button("重新支付", pay);
		retryView.setVisibility(View.GONE);
		screen.button("用户管理", v -> startActivity(new Intent(this, OnUserUserManageActivity.class)));
		Screen.listen(new DebitFocusListener(this), secondView, pinView);
	}
}
