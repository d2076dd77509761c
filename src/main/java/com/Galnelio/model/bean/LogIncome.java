/*
 * Holds one income log entry's fields as plain strings, with no parsing or formatting.
 */
package com.Galnelio.model.bean;

public class LogIncome {
	public String mobile;
	public String incomeType;
	public String isSettlement;
	public String isShare;
	public String orderData;
	public String amt;
	public String orderNo;
	public String hwDepositDebt;

}
