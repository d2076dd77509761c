/*
 * Shows the receipt of a finished payment, filling four labels from intent extras through
 * formatted string resources. Leaving the screen, by btnNext or the back key, goes through
 * payComplete, which closes the earlier payment screens and then this one.
 */
package com.Galnelio.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys the caller sets on the launching intent; getArgument reads each one, and any missing
     * extra is read as null.
     */
    public static final String BUNDLE_PAY_RESULT_ORDERNO = "bundle_pay_result_orderno";
    public static final String BUNDLE_PAY_RESULT_TRANSTIME = "bundle_pay_result_transtime";
    public static final String BUNDLE_PAY_RESULT_AMOUNT = "bundle_pay_result_amount";
    public static final String BUNDLE_PAY_RESULT_REF_NUMBER = "bundle_pay_result_ref_number";
    public static final String BUNDLE_PAY_RESULT_MERCHANTNAME = "bundle_pay_result_merchantname";
    public static final String BUNDLE_PAY_RESULT_SHOWTITLE = "bundle_pay_result_show_title";

    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;
    @ViewInject(R.id.left_button)
    private View left_button;
    @ViewInject(R.id.btnNext)
    private Button btnNext;

    @ViewInject(R.id.tvpayAmont)
    private TextView tvpayAmont;
    @ViewInject(R.id.tvpayTransTime)
    private TextView tvpayTransTime;
    @ViewInject(R.id.tvpayRefNumber)
    private TextView tvpayRefNumber;
    @ViewInject(R.id.tvpayMerchantName)
    private TextView tvpayMerchantName;

    private String orderNo;
    private String amount;
    private String transTime;
    private String refNumber;
    private String merchantName;
    private String showTitle;

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        view = LayoutInflater.from(this).inflate(R.layout.pay_result_activity, null);
        setContentView(view);

        ViewUtils.inject(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this);

        getArgument();
        initView();
    }

    private void getArgument() {
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra(BUNDLE_PAY_RESULT_ORDERNO);
            amount = intent.getStringExtra(BUNDLE_PAY_RESULT_AMOUNT);
            transTime = intent.getStringExtra(BUNDLE_PAY_RESULT_TRANSTIME);
            refNumber = intent.getStringExtra(BUNDLE_PAY_RESULT_REF_NUMBER);
            merchantName = intent.getStringExtra(BUNDLE_PAY_RESULT_MERCHANTNAME);
            showTitle = intent.getStringExtra(BUNDLE_PAY_RESULT_SHOWTITLE);
        }
    }

    private void initView() {
        // Falls back to a default title when no title extra, or an empty one, is given.
        title_back_g.setText(StringUtil.isEmpty(showTitle) ? "支付完成" : showTitle);
        // The back arrow is hidden, so btnNext and the hardware back key are the ways out.
        left_button.setVisibility(View.GONE);
        btnNext.setOnClickListener(this);

        // The amount gets a yen sign and is then substituted into the pay_ddje format string; the
        // other labels pass their raw values.
        tvpayAmont.setText(getResources().getString(R.string.pay_ddje, "¥" + amount));
        tvpayTransTime.setText(getResources().getString(R.string.pay_jysj, transTime));
        tvpayRefNumber.setText(getResources().getString(R.string.pay_lsbh, refNumber));
        tvpayMerchantName.setText(getResources().getString(R.string.pay_shmc, merchantName));
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.left_button:
                payComplete();
                break;
            case R.id.btnNext:
                payComplete();
                break;
        }
    }

    /**
     * Closes the list screen, the card-entry screen and the list-entry screen through their static
     * finish calls, then this activity. PayNewCardActivity's call does nothing if that screen is
     * already gone.
     */
    private void payComplete() {
        PayListActivity.finishInstance();
        PayNewCardActivity.finishInstance();
        PayListEnterActivity.finishInstance(true);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                payComplete();
                break;
        }
        return false;
    }
}
