/*
 * Builds the success screen: the order, a result row whose text comes from a string resource
 * looked up by name, and the return button.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.unionpay.upomp.bypay.util.Utils;

/** A paid order: the order and the pay's success, and the way back to the merchant. */
public class PayResultActivity extends Activity {
	TextView resultView;
	boolean returnVisible;

	public static TextView getResultView(PayResultActivity activity) {
		return activity.resultView;
	}

	public static void setReturnVisible(PayResultActivity activity, boolean value) {
		activity.returnVisible = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen screen = new Screen(this, "支付结果");
		screen.order();
		// The resource id is resolved by name at run time in Utils.packageName, so the string must
		// exist under that name there.
		resultView = screen.value("结果", getString(Utils.getResourceId(Utils.packageName, "string",
				"upomp_bypay_pay_result_paysucceed")));
		screen.returnButton();
	}
}
