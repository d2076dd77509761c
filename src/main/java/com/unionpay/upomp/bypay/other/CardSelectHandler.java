package com.unionpay.upomp.bypay.other;

import com.unionpay.upomp.bypay.activity.PayOnUserTelActivity;

/** The card choice on the bound-card pay screen. */
class CardSelectHandler {
	final PayOnUserTelActivity activity;

	CardSelectHandler(PayOnUserTelActivity activity) {
		this.activity = activity;
	}
}
