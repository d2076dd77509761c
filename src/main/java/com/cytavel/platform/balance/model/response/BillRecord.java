/*
 * Java model of one bill, with public fields. Amounts such as orderVoucherAmount are strings, not
 * numbers.
 */
package com.cytavel.platform.balance.model.response;

/**
 * One bill.
 */
public class BillRecord {
    public String fundTradeNo;
    public String finishTime;
    public String iconUrl;
    public String desc;
    public String label;
    public String orderVoucherAmount;
    public String discountsAmount;
    public String chargeSourceName;
}
