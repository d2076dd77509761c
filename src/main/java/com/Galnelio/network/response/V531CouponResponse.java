/*
 * Builds a coupon summary on the feed from a reply's "data" object after the base class's
 * parseBaseResponse has run: a list of amount and description pairs, a total, a
 * privacy-authorization link from a nested object, and two extra values read with getValueOfStr2.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.V531CouponFeed;
import com.Galnelio.model.bean.V531CouponBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class V531CouponResponse extends AbsBaseResponse {
	public V531CouponFeed parseResponse(V531CouponFeed v531CouponFeed, String string) {
		super.parseBaseResponse(v531CouponFeed, string);
		return parseLocalResponse(v531CouponFeed, string);
	}

	/**
	 * 具体业务实现数据解析
	 * 
	 * @param v531CouponFeed
	 * @param string
	 */
	private V531CouponFeed parseLocalResponse(V531CouponFeed v531CouponFeed, String string) {
		try {
			JSONTokener jsonParser = new JSONTokener(string);
			JSONObject json = (JSONObject) jsonParser.nextValue();
			JSONObject dataObj = JsonUtil.getValueOfObject(json, "data");
			JSONObject userCouponObj = JsonUtil.getValueOfObject(dataObj, "privacyAuthorizeInfo");
			
			JSONArray couponListArr = JsonUtil.getValueOfJsonArray(dataObj, "couponList");
			// The feed's couponList is replaced only when the array has items; otherwise it keeps
			// its earlier value.
			if (couponListArr != null && couponListArr.length() > 0) {
				List<V531CouponBean>  couponList = new ArrayList<V531CouponBean>();
				for (int i = 0; i < couponListArr.length(); i++) {
					V531CouponBean bean = new V531CouponBean();
					// getJSONObject(i) is called once per field, so each element is looked up
					// twice; a non-object element throws JSONException and ends the parse.
					bean.amount = JsonUtil.getValueOfStr(couponListArr.getJSONObject(i), "amount");
					bean.description = JsonUtil.getValueOfStr(couponListArr.getJSONObject(i), "description");
					couponList.add(bean);
				}
				v531CouponFeed.couponList = couponList;
			}

			// 隐私授权弹层链接
			v531CouponFeed.privacyAuthorizeUrl= JsonUtil.getValueOfStr(userCouponObj, "privacyAuthorizeUrl");
			// 优惠券总额度
			v531CouponFeed.totalAmount = JsonUtil.getValueOfStr(dataObj, "totalAmount");

			// 身份证反面认证状态
			v531CouponFeed.idCardAuthStatus= JsonUtil.getValueOfStr2(dataObj, "idCardAuthStatus");
			// 新人优惠券落地页链接
			v531CouponFeed.newPersonCouponUrl= JsonUtil.getValueOfStr2(dataObj, "newPersonCouponUrl");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return v531CouponFeed;
	}
}
