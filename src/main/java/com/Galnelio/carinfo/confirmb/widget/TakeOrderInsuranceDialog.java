package com.Galnelio.carinfo.confirmb.widget;

import android.app.Activity;

/**
 * Insurance prompt of the confirm page. ConfirmActivity only creates it; nothing in the app shows
 * it yet.
 */
public class TakeOrderInsuranceDialog {
    private Activity mActivity;

    public TakeOrderInsuranceDialog(Activity activity) {
        mActivity = activity;
    }
}
