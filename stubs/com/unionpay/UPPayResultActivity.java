// Stand-in for UnionPay's payment plug-in (com.unionpay): the plug-in screen, which returns the
// answer it was given at once (see UPPayAssistEx).
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayResultActivity extends Activity {
    static final String EXTRA_PAY_RESULT = "pay_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = getIntent().getStringExtra(EXTRA_PAY_RESULT);
        setResult("cancel".equals(result) ? RESULT_CANCELED : RESULT_OK,
                new Intent().putExtra(EXTRA_PAY_RESULT, result));
        finish();
    }
}
