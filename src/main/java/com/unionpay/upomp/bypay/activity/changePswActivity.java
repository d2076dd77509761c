package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

import com.unionpay.upomp.bypay.other.ChangePswFocusListener;
import com.unionpay.upomp.bypay.other.MobileValidateTask;
import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * The password change: the old, new and repeated password from the keypad, each leading to the
 * next, and the mobile the SMS code goes to (MobileValidateTask). The package holds no task that
 * sends the new password, so the screen has no submit; the code field the listener names stays null.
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
		Screen screen = new Screen(this, "修改密码");
		oldPswButton = screen.keypad("原密码", "btn_userpass_old_change_psw", "点击输入原密码");
		newPswButton = screen.keypad("新密码", "btn_userpass_new_change_psw", "点击输入新密码");
		rePswButton = screen.keypad("确认新密码", "btn_userpass_re_change_psw", "再次输入新密码");
		mobileEdit = screen.edit("手机号", "请输入手机号", InputType.TYPE_CLASS_PHONE);
		screen.button("获取验证码", v -> {
			PayGlobals.validateRequestData = mobileEdit.getText().toString();
			new MobileValidateTask(this).execute(new Integer[0]);
		});
		Screen.listen(new ChangePswFocusListener(this), oldPswButton, newPswButton, rePswButton, mobileEdit);
	}
}
