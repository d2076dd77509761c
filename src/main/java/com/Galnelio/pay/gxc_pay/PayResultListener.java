/*
 * Callback for a PayManager Alipay outcome: success, or a status code plus memo.
 */
package com.Galnelio.pay.gxc_pay;

public interface PayResultListener {

    void paySuccess();

    void payFailed(String code,String memo);
}
