package com.Galnelio.model.bean;

/**
 * All values stay strings, and codes are not parsed here.
 */
public class RebateBean {
	// amt	String	金额
	public String amt;
	// createTime	String	返利时间
	public String createTime;
	// flagTxt	String	返利来源 1解冻现金返利账户 2解冻每日返利账户（仅自营车辆） 3返利红包（仅他营车辆）
	public String flagTxt;
	// memberType	String	返利使用状态	1 可用 2 即将到期 3 已到期
	public String memberType;
	// orderNo	String	订单号
	public String orderNo;
}
