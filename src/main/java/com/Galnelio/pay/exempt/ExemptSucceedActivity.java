/*
 * Shows the deposit-waiver success screen from texts passed in the launching Intent. On back press
 * or either complete button it opens BuyProgress4Activity for the same order and closes itself.
 * startThisAct packs the five extras; init reads them after binding and hides each optional line
 * whose text is empty.
 */
package com.Galnelio.pay.exempt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.utils.StringUtil;

public class ExemptSucceedActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.completeTv)
    TextView completeTv;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.businessName)
    TextView businessName;
    @BindView(R.id.transactionHourTv)
    TextView transactionHourTv;

    /**
     * The extra keys here must match the ones init and toOrderAct read; ordNo is passed on
     * unchanged to the next screen.
     */
    public static void startThisAct(Activity context, String ordNo, String succFreeBigTxt
                , String succFreeTxt, String merchantName, String transTime) {
        Intent intent = new Intent();
        intent.setClass(context, ExemptSucceedActivity.class);
        intent.putExtra("orderNo", ordNo);
        intent.putExtra("succFreeBigTxt", succFreeBigTxt);
        intent.putExtra("succFreeTxt", succFreeTxt);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("transTime", transTime);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View decorView = LayoutInflater.from(this).inflate(R.layout.free_deposit_view, null);
        setContentView(decorView);
        // Binding must follow setContentView, or the required views are not found.
        ButterKnife.bind(this);

        //打开沉浸式状态栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The translucent flag is cleared first so that the status-bar helper applies its own fit
        // setting.
        ImmersionBarUtils.changeStatusBarFitWindows(this);

        init();
    }

    //页面跳转参数填入
    private void init() {
        // The title is set whatever the extra holds, while the other three lines can be hidden;
        // for example merchantName "A" shows "商户名称：A", and an empty one sets the line to GONE so
        // it takes no space.
        titleTv.setText(getIntent().getStringExtra("succFreeBigTxt"));
        if(StringUtil.isNotEmpty(getIntent().getStringExtra("succFreeTxt"))){
            tipsTv.setText(getIntent().getStringExtra("succFreeTxt"));
        }else {
            tipsTv.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(getIntent().getStringExtra("merchantName"))){
            businessName.setText("商户名称："+getIntent().getStringExtra("merchantName"));
        }else {
            businessName.setVisibility(View.GONE);
        }
        if(StringUtil.isNotEmpty(getIntent().getStringExtra("transTime"))) {
            transactionHourTv.setText("交易时间：" + getIntent().getStringExtra("transTime"));
        }else {
            transactionHourTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it goes forward to the order page, as the
        // complete buttons do.
        toOrderAct();
    }

    @OnClick({R.id.completeTv, R.id.completeTv2})
    public void butterKnifeOnClick(View view) {
        switch (view.getId()) {
            case R.id.completeTv:
            case R.id.completeTv2:
                toOrderAct();
                break;
        }
    }

    private void toOrderAct() {
        Intent toOrderAct = new Intent();
        // The order number is read from this screen's own Intent, so the ordNo given to
        // startThisAct reaches BuyProgress4Activity.
        toOrderAct.putExtra("orderNo", getIntent().getStringExtra("orderNo"));
        toOrderAct.setFlags(10086);
        toOrderAct.setClass(this, BuyProgress4Activity.class);

        startActivity(toOrderAct);
        // finish removes this screen so the order page cannot return to it.
        finish();
    }

}
