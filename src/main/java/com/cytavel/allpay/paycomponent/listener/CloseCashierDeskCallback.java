/*
 * Reports success with no data, or failure as an error code and a message.
 */
package com.cytavel.allpay.paycomponent.listener;

/**
 * 关闭收银台结果回调
 */
public interface CloseCashierDeskCallback {
    void onSuccess();

    void onFail(int errorCode, String errorMsg);
}
