/*
 * Holds one income record and formats it. isSettlement is true only for the flag "1", and
 * orderTime turns a compact date string into Chinese year, month and day text.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

public class InComeLog {
	public String mobile;
	public String incomeType;
	public String isSettlement;
	public String isShare;
	public String orderData;
	public String amt;
	public String orderNo;
	public String hwDepositDebt;
	public String skipFlag;
	public String incomeTypeId;
	public String incomeTxt;

	/**
	 * @Description: 是否已结算
	 */
	public boolean isSettlement(){
		if ("1".equals(isSettlement)) {
			return true;
		}
		return false;
	} 
	public String orderTime(){
		if (StringUtil.isEmpty(orderData)) {
			return "";
		}
		// Takes characters one to four as the year, five and six as the month, and seven and eight
		// as the day, each followed by 年, 月 or 日; a non-empty string shorter than eight characters
		// throws StringIndexOutOfBoundsException.
		return orderData.substring(0, 4)+"年"+orderData.substring(4,6)+"月"+orderData.substring(6,8)+"日";
	}
	
}
