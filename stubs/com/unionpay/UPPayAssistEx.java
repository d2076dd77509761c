// Stand-in for UnionPay's payment plug-in entry (com.unionpay.UPPayAssistEx). Paying is a payment
// service and is not rebuilt: startPay opens UPPayResultActivity, which hands the calling activity
// the plug-in's answer through onActivityResult (extra "pay_result"): "cancel", unless a test has
// set another answer with setPayResult.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final int REQUEST_CODE = 10;

    private static String payResult = "cancel";

    /** for tests: what the next payments answer, "success", "fail" or "cancel" */
    public static void setPayResult(String result) {
        payResult = result;
    }

    /** 0 when the plug-in was opened; PLUGIN_NOT_FOUND when it cannot answer the caller */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        Intent intent = new Intent(context, UPPayResultActivity.class)
                .putExtra(UPPayResultActivity.EXTRA_PAY_RESULT, payResult);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }

    /** the plug-in is not installed from anywhere here */
    public static void installUPPayPlugin(Context context) {
    }
}
