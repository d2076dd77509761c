package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class OnUserBindCardCreditActivity extends Activity {
	public MenuItem.OnMenuItemClickListener menuListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
