/*
 * Parses the coupon choice response into two lists, available and unavailable coupons, plus one
 * combined list for display. Both arrays are read field by field in the same way and differ only
 * in the customType each bean gets. After the base fields are parsed, the lists are built locally
 * and assigned to the feed only once both loops finish, then appended to countData with the
 * available ones first.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.ChooseCouponFeed;
import com.Galnelio.model.bean.NewCouponMemInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 优惠券的解析
 */
public class ChooseCouponResponse extends AbsBaseResponse {

	public ChooseCouponFeed parseResponse(ChooseCouponFeed feed, String str) {
		super.parseBaseResponse(feed, str);
		return parseLocalResponse(feed, str);
	}

	private ChooseCouponFeed parseLocalResponse(ChooseCouponFeed feed, String str) {
		try {
			JSONTokener jsonTokener = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			JSONObject dataArr = jsonObject.getJSONObject("data");
			// Either array may come back null; that side then stays an empty list rather than
			// stopping the parse.
			JSONArray avCouponArray = JsonUtil.getValueOfJsonArray(dataArr,
					"availableDisCoupon");
			JSONArray unavCouponArray = JsonUtil.getValueOfJsonArray(dataArr,
					"unavailableDisCoupon");

			List<NewCouponMemInfoBean> avCouponList = new ArrayList<NewCouponMemInfoBean>();
			if (avCouponArray != null) {
				for (int i = 0; i < avCouponArray.length(); i++) {
					// getJSONObject throws for an element that is not an object, which abandons
					// both lists, not just the current coupon.
					JSONObject jsonObjectCoupon = avCouponArray
							.getJSONObject(i);
					NewCouponMemInfoBean memInfoBean1 = new NewCouponMemInfoBean();
					memInfoBean1.couponImagePath = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "couponImagePath");
					memInfoBean1.deductibleText = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "deductibleText");
					memInfoBean1.description = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "description");
					memInfoBean1.disName = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "disName");
					memInfoBean1.id = JsonUtil.getValueOfStr(jsonObjectCoupon,
							"id");
					memInfoBean1.overlaidType = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "overlaidType");
					memInfoBean1.status = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "status");
					memInfoBean1.tagImagePath = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "tagImagePath");

					memInfoBean1.isFirstLimit = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "isFirstLimit");
					memInfoBean1.showPreferential = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "showPreferential");
					memInfoBean1.isCostFree = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "isCostFree");
					memInfoBean1.platformCouponType = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "platformCouponType");
					
					memInfoBean1.imageUrl = JsonUtil.getValueOfStr2(jsonObjectCoupon, "imageUrl");
					
					// customType 1 marks an available coupon; showTitle is 1 only for index 0 of
					// this group.
					memInfoBean1.customType = 1;
					if (i == 0) {
						memInfoBean1.showTitle = 1;
					} else {
						memInfoBean1.showTitle = 0;
					}

					avCouponList.add(memInfoBean1);
				}
			}

			List<NewCouponMemInfoBean> unavCouponList = new ArrayList<NewCouponMemInfoBean>();
			if (unavCouponArray != null) {
				for (int i = 0; i < unavCouponArray.length(); i++) {
					JSONObject jsonObjectCoupon = unavCouponArray
							.getJSONObject(i);
					NewCouponMemInfoBean memInfoBean1 = new NewCouponMemInfoBean();					
					memInfoBean1.couponImagePath = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "couponImagePath");
					memInfoBean1.deductibleText = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "deductibleText");
					memInfoBean1.description = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "description");
					memInfoBean1.disName = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "disName");
					memInfoBean1.id = JsonUtil.getValueOfStr(jsonObjectCoupon,
							"id");
					memInfoBean1.overlaidType = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "overlaidType");
					memInfoBean1.status = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "status");
					memInfoBean1.tagImagePath = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "tagImagePath");

					memInfoBean1.isFirstLimit = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "isFirstLimit");
					memInfoBean1.showPreferential = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "showPreferential");
					memInfoBean1.isCostFree = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "isCostFree");
					memInfoBean1.platformCouponType = JsonUtil.getValueOfStr(
							jsonObjectCoupon, "platformCouponType");
					
					memInfoBean1.imageUrl = JsonUtil.getValueOfStr2(jsonObjectCoupon, "imageUrl");
					
					// customType 0 marks an unavailable coupon, and again only index 0 gets
					// showTitle 1.
					memInfoBean1.customType = 0;
					if (i == 0) {
						memInfoBean1.showTitle = 1;
					} else {
						memInfoBean1.showTitle = 0;
					}

					unavCouponList.add(memInfoBean1);
				}
			}
			
			feed.availableDisCouponArr = avCouponList;
			feed.unavailableDisCouponArr = unavCouponList;
			// countData is appended to, not replaced. With 3 available and 2 unavailable coupons,
			// it gains 5 beans in that order, with showTitle 1,0,0,1,0 and customType 1,1,1,0,0.
			if(avCouponList.size()>0){
				feed.countData.addAll(avCouponList);
			}
			if(unavCouponList.size()>0){
				feed.countData.addAll(unavCouponList);
			}
			
		} catch (Exception e) {
			// A failure in either loop skips all three assignments, so the feed keeps whatever
			// lists it already held.
			e.printStackTrace();
		}
		return feed;
	}
}
