package com.unionpay.upomp.bypay.other;

import com.unionpay.upomp.bypay.activity.SplashActivity;

/** Starts the order check from the splash screen (CheckOrderTask is this package's own). */
public class CheckOrderStart {
	public static void run(SplashActivity activity) {
		new CheckOrderTask(activity).execute(new Integer[0]);
	}
}
