/*
 * Holds coupon issuing statistics as count strings plus two lists: one entry per issuing date and
 * one entry per coupon use. Both lists start empty. Each entry is filled by calling its init with
 * one JSON object.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetRecordBean {

	public String disabledCount;
	public String totalRenterCount;
	public String totalCouponCount;
	public String unUseCount;
	public String useCount;


	public List<GetRecordDTOList> getRecordDTOList = new ArrayList<>();
	public List<UseConditionDTOList> useConditionDTOList = new ArrayList<>();

	public static class GetRecordDTOList {

		public String getTime;
		public String getCouponCount;
		public String renterCount;


		/**
		 * A null object leaves all three fields null instead of throwing; the same holds for
		 * UseConditionDTOList.init.
		 */
		public void init(JSONObject data){
			if(data!=null){
				getTime = JsonUtil.getValueOfStr(data,"getTime");
				getCouponCount = JsonUtil.getValueOfStr(data,"getCouponCount");
				renterCount = JsonUtil.getValueOfStr(data,"renterCount");
			}
		}
	}

	public static class UseConditionDTOList {

		public String useTime;
		public String renterName;
		public String plateNum;
		public String orderNo;

		public void init(JSONObject data){
			if(data!=null){
				useTime = JsonUtil.getValueOfStr(data,"useTime");
				renterName = JsonUtil.getValueOfStr(data,"renterName");
				plateNum = JsonUtil.getValueOfStr(data,"plateNum");
				orderNo = JsonUtil.getValueOfStr(data,"orderNo");
			}
		}
	}
}
