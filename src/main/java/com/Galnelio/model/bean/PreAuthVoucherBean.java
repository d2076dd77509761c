/*
 * Serializable holder of a pre-authorization voucher's amount, numbers and freeze mode.
 */
package com.Galnelio.model.bean;

import java.io.Serializable;

public class PreAuthVoucherBean implements Serializable {
    public String amount;
    public String orderVoucherNo;
    public String preAuthNo;
    public String freezeMode;
    public String autoDepositNo;
}
