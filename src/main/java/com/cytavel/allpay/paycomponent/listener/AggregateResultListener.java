/*
 * Two outcomes: onSuccess takes nothing, while onFail takes a numeric code and the result text.
 */
package com.cytavel.allpay.paycomponent.listener;

/**
 * 收银台支付结果回调
 */
public interface AggregateResultListener {
    void onSuccess();

    void onFail(int code, String result);
}
