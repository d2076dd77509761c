/*
 * Shows the result of a balance payment from three intent string extras: amount, total amount and
 * result code. onCreate inflates the layout, binds views, reads the extras and then fills the
 * screen, and setData depends on the extras having been read. Code "000000" shows the success
 * panel with the amounts. Any other code, including a missing one, shows the failure panel with an
 * underlined link to the balance agreement page. The complete button closes the pay-list,
 * supplement pay-list and new-card pay screens, then finishes this activity.
 */
package com.Galnelio.pay;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.network.AllH5UrlDefine;

public class BalanceResultActivity extends BaseActivity {


    private View rootView;


    //金额
    public static final String BUNDLE_PAY_RESULT_AMOUNT = "bundle_pay_result_amount";
    //总金额
    public static final String BUDLE_PAY_RESULT_TOTALAMOUNT = "budle_pay_result_totalAmount";
    //错误码
    public static final String budle_pay_result_ErrorCode = "budle_pay_result_Code";


    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.textSuccess)
    TextView textSuccess;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.completeTextView)
    TextView completeTextView;
    //金额
    private String amount;
    //总金额
    private String totalAmount;
    //错误码
    private String code;
    @BindView(R.id.totalAmount)
    TextView mTotalAmount;
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.goH5)
    TextView goH5;
    @BindView(R.id.endText)
    TextView endText;
    @BindView(R.id.totalAmountLayout)
    LinearLayout totalAmountLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.balance_result_view, null);
        setContentView(rootView);
        //初始化注解
        ButterKnife.bind(this);
        getArgument();
        setData();
    }


    /**
     * 获取参数
     */
    private void getArgument() {
        // All three extras are read as strings and stay null when absent.
        amount = getIntent().getStringExtra(BUNDLE_PAY_RESULT_AMOUNT);
        totalAmount = getIntent().getStringExtra(BUDLE_PAY_RESULT_TOTALAMOUNT);
        code = getIntent().getStringExtra(budle_pay_result_ErrorCode);
    }


    private void setData() {
        // The constant comes first, so a null code safely selects the failure branch.
        if ("000000".equals(code)) {
            layout2.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            // The "元" suffix is added only when it is missing. For example, "100" becomes "100元"
            // and "100元" stays unchanged. This branch dereferences amount, so the success path
            // needs the amount extra.
            amountTextView.setText(amount.indexOf("元") != -1 ? amount : amount + "元");
            mTotalAmount.setText(totalAmount);
            // The raw strings are compared. "100" and "100" give "充值金额已到账" (recharge credited).
            // "100元" and "100" differ and give "实际到账" (actually credited).
            endText.setText(amount.equals(totalAmount) ? " 充值金额已到账" : " 实际到账");
        } else {
            layout2.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
            // The total-amount row is hidden only on failure. On success it keeps the layout's
            // visibility.
            totalAmountLayout.setVisibility(View.GONE);
            goH5.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            goH5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllH5UrlDefine.balanceAgreement(BalanceResultActivity.this);
                }
            });
        }


        completeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //支付列表页关闭
                PayListActivity.finishInstance();
                //补缴支付列表页  关闭
                PayListEnterActivity.finishInstance(true);
                //支付卡订单
                PayNewCardActivity.finishInstance();

                finish();
            }
        });
    }
}
