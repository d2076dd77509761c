package com.Galnelio.model.bean;

/**
 * @Description: 返回给客户端的费用计算所需要的参数，例如贴图、文案
 */
public class GetPreferentialInfo {
	/**
	 * 距离优惠描述
	 */
	public String distanceTxt;
	/**
	 * 活动优惠描述
	 */
	public String preferentialTxt;
	/**
	 * 平台补贴描述
	 */
	public String subsidyTxt;
	/***有峰时时，显示，没有时，为空**/
	public String peakTxt;


}
