package com.Galnelio.model.bean;

/**
 * flag keeps the raw source tag string. flagTxt and memberType keep their numeric codes as
 * strings.
 */
public class RechargeBean {
	// amt	String	金额
	public String amt;
	// createTime	String	收益时间
	public String createTime;
	// flag	String 充值流水来源标识	现金充值 success;充值卡充值 card;微信app充值 weixinapp;
	// QQ钱包app充值 mobileqq;推荐拉新活动充值 recommend;支付宝app充值 alipay;每日签到充值 signIn
	public String flag;
	// flagTxt	String	收益来源 1解冻现金返利账户 2解冻每日返利账户（仅自营车辆） 3返利红包（仅他营车辆）
	public String flagTxt;
	// memberType	String	收益使用状态	1 可用 2 即将到期 3 已到期
	public String memberType;
	// orderNo	String	订单号
	public String orderNo;
}
