/*
 * Describes a discount coupon and derives display values from its type. A type that is empty or
 * "1" is treated as an amount coupon and "2" as a rebate coupon. The getters pick the condition
 * text, the discount value and whether to show a currency sign from that type.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

public class Discoupon {
	public String overlaidType;
	public String disName;
	public String startDate;
	public String endDate;
	public String condAmt;
	public String rebate;
	public String rebateLimitTxt;
	public String id;
	public String bottomIntro;
	public String type;
	public String disAmt;
	public String discouponId;
	public boolean isSeleced;
	
	/**
	 * For an amount coupon with condAmt 200 this gives 满200元使用. An empty or "0" condAmt gives an
	 * empty string, a rebate coupon returns rebateLimitTxt, and any other type gives an empty
	 * string.
	 */
	public String getDisCondAmt(){
		if (StringUtil.isEmpty(type)||"1".equals(type)) {
			if (StringUtil.isNotEmpty(condAmt)&&!"0".equals(condAmt)) {
				return "满"+condAmt+"元使用";
			}else {
				return "";
			}
		}else if ("2".equals(type)) {
			return rebateLimitTxt;
		}
		return "";
	}
	
	public String getDatePeriod(){
		return startDate+" - "+endDate;
	}
	
	/**
	 * @Description: 判断优惠券的类型，是否需要显示￥符号
	 */
	public boolean isShowMoneySign(){
		if (StringUtil.isEmpty(type)||"1".equals(type)) {
			return true;
		}else if ("2".equals(type)) {
			return false;
		}
		return false;
	}

	/**
	 * Unknown types fall back to disAmt, while getDisCondAmt returns an empty string for the same
	 * types.
	 */
	public String getDiscount(){
		
		if (StringUtil.isEmpty(type)||"1".equals(type)) {
			return disAmt;
		}else if ("2".equals(type)) {
			return rebate;
		}
		return disAmt;
	}
	
}
