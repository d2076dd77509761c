package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.upomp.bypay.other.PayGlobals;

/** The user's account in the plug-in: binding the card being paid with, the mobile and the password. */
public class OnUserUserManageActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen screen = new Screen(this, "用户管理");
		screen.value("手机号", PayGlobals.newMobile.equals("") ? PayGlobals.mobileNumber : PayGlobals.newMobile);
		screen.button("绑定银行卡", v -> startActivity(new Intent(this, AuthBindCardActivity.class)));
		screen.button("修改手机号", v -> startActivity(new Intent(this, changeTelActivity.class)));
		screen.button("修改密码", v -> startActivity(new Intent(this, changePswActivity.class)));
	}
}
