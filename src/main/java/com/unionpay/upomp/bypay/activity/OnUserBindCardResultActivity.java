package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.other.PayGlobals;

/**
 * A plug-in screen, kept plain: it becomes the current screen of the plug-in and holds the views
 * and state that the tasks and listeners read and set.
 */
public class OnUserBindCardResultActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PayGlobals.currentActivity = this;
		PayGlobals.currentContext = this;
	}
}
