package com.cytavel.allpay.paycomponent.listener;

import java.util.Map;

/**
 * 支付结果回调 with the result's details (discountAmount, payType). The cashier calls onSuccess()
 * and then onSuccess(map); each does nothing here, so a subclass overrides only what it needs.
 */
public abstract class PayResultDetailCallback implements AggregateResultListener {
    @Override
    public void onSuccess() {
    }

    public void onSuccess(Map<String, ?> map) {
    }

    @Override
    public void onFail(int code, String result) {
    }
}
