/*
 * Holds one coupon offered to a renter as public fields and has no parsing of its own. Only the
 * nested CarDTOList parses: it fills carNo and plateNum from one JSONObject and leaves both
 * unchanged when given null.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 租客优惠卷信息
 */
public class RenterOwnerCouponBean {
	public String couponText;//优惠券内容
	/**
	 * 1：车主券  2：信任车主券
	 * 101:车主券  204:车主券 
	 */
	public int couponType;
	public String couponNo;//优惠券编号---
	public String couponStatus; //2 表示以领取，1 未领取-
	public String discount;//优惠卷的优惠金额-
	public String condAmountText;//优惠券可用的文案---
	public String validBeginTime;//有效期开始时间----
	public String validEndTime;//有效期结束时间----
	public String validTimeText;//有效期文案--
	public String useTime;//已经使用的訂了编号----
	public String ownerMemNo;//车主会员号--
	public String plateNumsText; //可用车辆文案--
	/**
	 * Starts as an empty list rather than null, so callers can iterate it before any entries are
	 * added.
	 */
	public List<CarDTOList> carDTOList = new ArrayList<RenterOwnerCouponBean.CarDTOList>();
	public static class CarDTOList{
		public String carNo;
		public String plateNum;
		
		public void init(JSONObject jsonObj) {
			if(null != jsonObj) {
				carNo = JsonUtil.getValueOfStr(jsonObj, "carNo");
				plateNum = JsonUtil.getValueOfStr(jsonObj, "plateNum");
			}
		}
		
	}
}
