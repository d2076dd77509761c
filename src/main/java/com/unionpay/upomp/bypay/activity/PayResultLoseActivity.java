package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.other.PayGlobals;

/** An order the pay did not pay: the order, the server's reason and code, and the way back to the merchant. */
public class PayResultLoseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen screen = new Screen(this, "支付结果");
		screen.order();
		screen.value("结果", "支付失败");
		screen.value("原因", PayGlobals.failureDetail);
		screen.returnButton();
	}
}
