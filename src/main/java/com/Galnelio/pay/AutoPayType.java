/*
 * String constants that label a payment type (normal, H5, balance, two supplement variants and
 * PRY_TYPE_OWE), plus two keys telling whether a payment starts from a webView or a native page.
 */
package com.Galnelio.pay;

/**
 * 静态变量类
 */

public class AutoPayType {

    //通用支付
    public static final String PAY_TYPE_NORMAL = "pay_type_normal";

    //h5
    public static final String PAY_TYPE_H5 = "pay_type_h5";

    //尾款
    public static final String PAY_TYPE_BALANCE = "pay_type_balance";

    //补缴
    public static final String PAY_TYPE_SUPPLEMENT = "pay_type_supplement";

    //补缴
    public static final String PAY_TYPE_V511_PAY_TYPE_SUPPLEMENT = "pay_type_v511_pay_type_supplement";

    public static final String PRY_TYPE_OWE = "pry_type_owe";



    //webView
    public static final String SOURCE_WEBVIEW = "source_webView";
    //native
    public static final String SOURCE_NATIVE = "source_native";
}
