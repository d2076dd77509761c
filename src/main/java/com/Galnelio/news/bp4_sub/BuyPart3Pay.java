/*
 * Fills the pay block from an order on each setData call and keeps at most one countdown running
 * for it. Each new order first stops the previous countdown. mAct.GetData(true) is called to
 * reload the order when the countdown ends and when the cashier answers, whether with success or
 * failure. The data field is read later by the click handler and by goAtPay, so setData must run
 * before either of them.
 */
package com.Galnelio.news.bp4_sub;

import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.count_down.CountDownWidget;
import com.Galnelio.news.BuyProgress4Activity;
import com.Galnelio.order.LongRentProtocolActivity;
import com.Galnelio.pay.HelloAllPayLauncher;
import com.Galnelio.utils.StringUtil;

/**
 * What the renter has to pay now (paymentVo): amount, hints, the time left to pay and the pay
 * button. A long-rent order has its protocol agreed first; the activity then calls goAtPay.
 * Hidden while there is nothing to pay.
 */
public class BuyPart3Pay {
    private View pay_layout;
    private TextView pay_title;
    private TextView pay_custdown_time;
    private TextView pay_over_time;
    private TextView pay_btn;
    private BuyProgress4Activity mAct;
    /**
     * Last order passed to setData. The pay button and goAtPay read it when they run, not when
     * they are bound, so they always see the latest order.
     */
    private OrderDetailsOfRentParser data;
    /** Non-null only while a countdown runs. */
    private CountDownWidget countDownWidget;

    public BuyPart3Pay(BuyProgress4Activity activity, View root) {
        mAct = activity;
        pay_layout = root.findViewById(R.id.pay_layout);
        pay_title = root.findViewById(R.id.pay_title);
        pay_custdown_time = root.findViewById(R.id.pay_custdown_time);
        pay_over_time = root.findViewById(R.id.pay_over_time);
        pay_btn = root.findViewById(R.id.pay_btn);
    }

    public void setData(OrderDetailsOfRentParser order) {
        data = order;
        // Stops a countdown left over from an earlier order before a new one may start, so two
        // widgets never write to the same text view.
        onDestroy();
        OrderDetailsOfRentParser.paymentVo payment = data.mPaymentVo;
        // An empty button name means there is nothing to pay: the block hides, and no countdown or
        // listener is set up for this order.
        if (StringUtil.isEmpty(payment.buttonName)) {
            pay_layout.setVisibility(View.GONE);
            return;
        }
        pay_layout.setVisibility(View.VISIBLE);
        // The cost text and the amount are joined with no separator; for example, "Due " and
        // "120.00" give "Due 120.00".
        pay_title.setText(StringUtil.formatNull(payment.costText) + StringUtil.formatNull(payment.amt));
        pay_over_time.setText(payment.hints);
        pay_over_time.setVisibility(StringUtil.isNotEmpty(payment.hints) ? View.VISIBLE : View.GONE);
        // The countdown is in whole seconds. A value of zero or less hides the timer and starts
        // nothing.
        int second = StringUtil.parseToInt(payment.countdown);
        pay_custdown_time.setVisibility(second > 0 ? View.VISIBLE : View.GONE);
        if (second > 0) {
            countDownWidget = new CountDownWidget(mAct, pay_custdown_time);
            countDownWidget.setTextModeToChinese(true);
            // Counts down from second to 0. When it ends the order is reloaded, so the screen
            // shows the order's new state.
            countDownWidget.beginCountDown(second, 0, new CountDownWidget.CountDownEndCb() {
                @Override
                public void timeEnded() {
                    mAct.GetData(true);
                }
            });
        }
        pay_btn.setText(payment.buttonName);
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a protocol URL the button opens the protocol page for a result instead of
                // the cashier; without one it pays at once.
                if (StringUtil.isNotEmpty(data.mLongRenterAgreeVo.goUrl)) {
                    LongRentProtocolActivity.startThisAct(mAct, data.mTransTimeInfoVo.orderNo, data.mLongRenterAgreeVo.goUrl,
                            data.mLongRenterAgreeVo.title, LongRentProtocolActivity.requestCode);
                } else {
                    goAtPay();
                }
            }
        });
    }

    /** Opens the cashier for this order; the order is reloaded whatever the outcome. */
    public void goAtPay() {
        // Success and failure are handled alike: errorCode and errorMessage are dropped and only a
        // reload follows.
        HelloAllPayLauncher.payWithGoPay(mAct, mAct.mAutoHttpService, data.mTransTimeInfoVo.orderNo, null, new HelloAllPayLauncher.PayCallback() {
            @Override
            public void onSuccess() {
                mAct.GetData(true);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                mAct.GetData(true);
            }
        });
    }

    /** Stops the countdown; the activity calls it when paused. */
    public void onDestroy() {
        // Can be called any number of times; after the first call the field is null and the method
        // does nothing.
        if (countDownWidget != null) {
            countDownWidget.release();
            countDownWidget = null;
        }
    }
}
