package com.Galnelio.model.bean;

import java.io.Serializable;

/**
 * 调起支付返回的实体
 */
public class GoPayBean implements Serializable {

    /**
     * trade_order_no : T123456
     * pay_no : UF12345123
     * pay_credential : 11111
     * pay_amount : 1111
     */

    public String tradeOrderNo;
    /**
     * Fields are camelCase, while the sample above uses snake_case names.
     */
    public String payNo;
    public String payCredential;
    public String payAmount;

}
