package com.unionpay.upomp.bypay.other;

import android.view.View;

import com.unionpay.upomp.bypay.activity.UserProtocalActivity;
import com.unionpay.upomp.bypay.util.Utils;

/**
 *this is the protocol close listener class
 *this used for respond to close button event
 * 
 */
public class ProtocolCloseListener implements View.OnClickListener {
	private final UserProtocalActivity activity;

	/**
	 * Instantiate a new ProtocolCloseListener
	 * 
	 * @param activity
	 */
	public ProtocolCloseListener(UserProtocalActivity activity) {
		this.activity = activity;
	}

	/**
	 *this method implements on click event
	 */
	@Override
	public void onClick(View v) {
		// Taps flagged by isFastClick are ignored.
		if (Utils.isFastClick())
			return;
		// Result code 14 goes back to the caller, then the current activity is finished.
		activity.setResult(14);
		PayGlobals.currentActivity.finish();

	}

}
