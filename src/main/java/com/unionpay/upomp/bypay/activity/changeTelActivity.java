package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.unionpay.upomp.bypay.other.ChangeTelFocusListener;
import com.unionpay.upomp.bypay.other.ChangeTelTask;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * Changes the user's mobile (ChangeTelTask): the new mobile, the SMS code last sent to the current
 * one, the card holder's name and the pay password from the keypad. The old-number and code
 * button views the listener names have no use here and stay null.
 */
public class changeTelActivity extends Activity {
	static EditText codeInput;
	static EditText nameInput;
	static EditText telInput;
	Button codeButton;
	EditText mobileInput;
	Button passwordInput;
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

	public static Button getPasswordInput(changeTelActivity activity) {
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
		Screen screen = new Screen(this, "修改手机号");
		screen.value("原手机号", PayGlobals.newMobile.equals("") ? PayGlobals.mobileNumber : PayGlobals.newMobile);
		mobileInput = screen.edit("新手机号", "请输入新手机号", InputType.TYPE_CLASS_PHONE);
		codeInput = screen.number("验证码", "原手机号收到的短信验证码");
		nameInput = screen.edit("持卡人姓名", "请输入持卡人姓名", InputType.TYPE_CLASS_TEXT);
		passwordInput = screen.keypad("支付密码", "btn_login_psw_content_change_tel", "点击输入密码");
		screen.button("确定", v -> new ChangeTelTask(this).execute(new Integer[0]));
		Screen.listen(new ChangeTelFocusListener(this), mobileInput, codeInput, passwordInput);
	}
}
