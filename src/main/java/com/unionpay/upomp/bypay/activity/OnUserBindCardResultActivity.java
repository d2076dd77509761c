/*
 * Reads the bind's message and card fields from PayGlobals into a screen whose back button
 * finishes it.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.other.PayGlobals;
import com.unionpay.upomp.bypay.util.Utils;

/** A bound card: the bind's message and the card. */
public class OnUserBindCardResultActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Screen screen = new Screen(this, "绑定银行卡");
		screen.text(PayGlobals.bindWinMessage);
		// The card line is the bank code, the card type name and Utils.maskMiddle of the card
		// number with 4 and 4, joined by single spaces.
		screen.value("银行卡", PayGlobals.savedBankCode + " " + PayGlobals.cardTypeName + " "
				+ Utils.maskMiddle(PayGlobals.cardNumber, 4, 4));
		screen.button("返回", v -> finish());
	}
}
