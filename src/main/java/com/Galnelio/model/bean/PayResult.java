/*
 * Holds a payment result as strings: reference number, merchant, amounts, order number and
 * transaction time.
 */
package com.Galnelio.model.bean;

public class PayResult {

    public String externalRefNumber;
    public String merchantName;
    public String totalAmount;
    public String amount;
    public String orderNo;
    public String transTime;
}
