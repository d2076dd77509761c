package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class OnUserCardManageActivity extends Activity {
	/** The card the user picked in the list; it indexes PayGlobals' parallel card arrays. */
	public static int selectedIndex = -1;

	/** The card number with all but its last visible characters masked. */
	public static String maskCard(OnUserCardManageActivity activity, String number, int visible) {
		return number.length() <= visible ? number : "****" + number.substring(number.length() - visible);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
