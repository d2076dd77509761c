package com.cytavel.allpay.paycomponent.listener;

import java.util.Map;

/**
 * 支付结果回调 with the result's details (discountAmount, payType). The cashier calls onSuccess()
 * and then onSuccess(map), so only the map form needs an implementation.
 */
public interface PayResultDetailCallback extends AggregateResultListener {
    @Override
    default void onSuccess() {
    }

    void onSuccess(Map<String, ?> map);
}
