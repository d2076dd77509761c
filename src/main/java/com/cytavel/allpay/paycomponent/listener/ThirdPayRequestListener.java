package com.cytavel.allpay.paycomponent.listener;

/**
 * The Alipay URL that HBThirdPayManager.getAliUrl asked for, or why it failed.
 */
public interface ThirdPayRequestListener {
    void onSuccess(String url);

    void onFail(int code, String msg);
}
