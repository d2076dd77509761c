/*
 * Carries four display strings with no logic; each field stays null until assigned.
 */
package com.Galnelio.model.bean;

public class ReturnPreferentialInfo {
	/**
	 * 取还车距离超值文本提示
	 */
	public String distanceTxt;
	
	/**
	 * 取还车期间高峰时段文本提示
	 */
	public String peakTxt;
	
	/**
	 * 返回优惠条目
	 */
	public String preferentialTxt;

	/**
	 * 还车补贴条目
	 */
	public String subsidyTxt;
}
