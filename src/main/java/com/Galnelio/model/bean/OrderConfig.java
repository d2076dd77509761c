/*
 * Serializable set of order options read as strings, with getters that turn blank values into
 * display defaults and "1" flags into booleans.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class OrderConfig implements Serializable {
	/**
	 * 1 开启 0 无
	 */
	public String isSupport;
	/**
	 * 查询是否补贴
	 */
	public String recommend;
	/**
	 * 关闭补贴话术 比如：不展示 ，只有code 为23的时候才展示
	 */
	public String closeRecommend;
	/**
	 * 排放标准跳转链接
	 */
	public String reqAlert;
	/**
	 * 		取车费用
	 */
	public String takeCost;
	/**
	 * 是否默认取车，1 是
	 */
	public String isDefaultRent;
	/**
	 * 是否必选
	 */
	public String isForceRent;
	/**
	 * 是否默认还车，1 是
	 */
	public String isDefaultRevert;
	/**
	 * 是否必选
	 */
	public String isForceRevert;
	/**
	 * 	        还车费用
	 */
	public String revertCost;
	/**
	 * 车取的地址
	 */
	public String rentAddr;
	/**
	 * 车还的地址
	 */
	public String revertAddr;
	/**
	 * 0时间内
	 */
	public String hours;
	/**
	 * 车主类型 1有押金车主
	 */
	public String ownerType;
	/**
	 * 取车标题
	 */
	public String rentTxt;
	/**
	 * 还车标题
	 */
	public String revertTxt;
	/**
	 * 保险标题蒙古提示话术
	 */
	public String insureTxt;
	/**
	 * 通用保险标题
	 */
	public String generalInsureTxt;
	/**
	 * 关闭保险标题
	 */
	public String closeInsureTxt;
	/**
	 * 取车收费规则
	 */
	public String ruleImageUrl;
	
	
	/**
	 * An empty or null cost reads as "0", so callers can show or parse a number without a blank
	 * check; getRevertCost below follows the same rule.
	 */
	public String getTakeCost() {
		return StringUtil.isEmpty(takeCost) ? "0" : takeCost;
	}
	
	public String getRevertCost() {
		return StringUtil.isEmpty(revertCost) ? "0" : revertCost;
	}
	
	/**
	 * Falls back to fixed captions when the server sent no title; getRevertText does the same for
	 * return.
	 */
	public String getRentText() {
		return StringUtil.isEmpty(rentTxt) ? "代您取车" : rentTxt;
	}
	
	public String getRevertText() {
		return StringUtil.isEmpty(revertTxt) ? "代您还车" : revertTxt;
	}
	
	public boolean haveRuleUrlForRentCar() {
		return StringUtil.isNotEmpty(ruleImageUrl);
	}

	/**
	 * Only the exact string "1" counts as default; "0", "true", null or blank all give false.
	 */
	public boolean isDefaultRent() {
		return "1".equals(isDefaultRent);
	}

	public boolean isDefaultRevert() {
		return "1".equals(isDefaultRevert);
	}
}
