/*
 * Serializable income record with the same settlement check as InComeLog, plus a data type and an
 * in-process marker.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class InComeLog_V462 implements Serializable {

    public String mobile;
    public String incomeType;
    public String isSettlement;
    public String isShare;
    public String orderData;
    public String amt;
    public String orderNo;
    public String hwDepositDebt;
    //车主端收益
    public String dataType;
    public String  skipFlag;
    public String incomeTypeId;
    //本月处理中
    public String inProcess;
    public String incomeTxt;

    /**
     * @Description: 是否已结算
     */
    public boolean isSettlement() {
        if ("1".equals(isSettlement)) {
            return true;
        }
        return false;
    }

    public String orderTime() {
        if (StringUtil.isEmpty(orderData)) {
            return "";
        }
        // Same slicing as InComeLog.orderTime, but joins year, month and day with dots; non-empty
        // text shorter than eight characters throws StringIndexOutOfBoundsException.
        return orderData.substring(0, 4) + "." + orderData.substring(4, 6) + "." + orderData.substring(6, 8);
    }

}
