/*
 * Parses a page of owner coupons for a renter. After the base parser, totalPage is read from
 * "data". Every element of "ownerCouponDTOList" becomes a RenterOwnerCouponBean, including its
 * nested car list, and is appended to feed.renterOwnerCouponBeans.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.RenterOwnerCouponFeed;
import com.Galnelio.model.bean.RenterOwnerCouponBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RenterOwnerCouponResponse extends AbsBaseResponse {

	public RenterOwnerCouponFeed parseResponse(RenterOwnerCouponFeed feed,
			String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private RenterOwnerCouponFeed parseLocalResponse(RenterOwnerCouponFeed feed,
			String res) {
		try {
			JSONObject js = (JSONObject) new JSONTokener(res).nextValue();
			// getJSONObject throws JSONException when "data" is missing, and that is caught below.
			// Only JSONException is caught, though, so a top-level value that is not an object
			// ends in a ClassCastException that reaches the caller.
			JSONObject data = js.getJSONObject("data");
			feed.totalPage = JsonUtil.getValueOfInt(data, "totalPage");
			JSONArray jsll = JsonUtil.getValueOfJsonArray(data, "ownerCouponDTOList");
			if (jsll != null && jsll.length() > 0) {
				for (int i = 0; i < jsll.length(); i++) {
					RenterOwnerCouponBean bean = new RenterOwnerCouponBean();
					JSONObject js2 = jsll.getJSONObject(i);
					bean.couponNo = JsonUtil.getValueOfStr(js2, "couponNo");
					bean.ownerMemNo = JsonUtil.getValueOfStr(js2, "ownerMemNo");
					bean.couponType = JsonUtil.getValueOfInt(js2, "couponType");
					bean.couponStatus = JsonUtil.getValueOfStr(js2, "couponStatus");
					bean.discount = JsonUtil.getValueOfStr(js2, "discount");
					bean.useTime = JsonUtil.getValueOfStr(js2, "useTime");
					bean.validBeginTime = JsonUtil.getValueOfStr(js2, "validBeginTime");
					bean.validEndTime = JsonUtil.getValueOfStr(js2, "validEndTime");
					bean.validTimeText = JsonUtil.getValueOfStr(js2, "validTimeText");
					bean.condAmountText = JsonUtil.getValueOfStr(js2, "condAmountText");
					bean.plateNumsText = JsonUtil.getValueOfStr(js2, "plateNumsText");
					bean.couponText = JsonUtil.getValueOfStr(js2, "couponText");
					
					JSONArray jsCar = JsonUtil.getValueOfJsonArray(js2, "carDTOList");
					if (jsCar != null && jsCar.length() > 0) {
						for (int j = 0; j < jsCar.length(); j++) {
							RenterOwnerCouponBean.CarDTOList b = new RenterOwnerCouponBean.CarDTOList();
							JSONObject itema = jsCar.getJSONObject(j);
							b.init(itema);
							bean.carDTOList.add(b);
						}
					}
					// Each coupon is appended only after its cars have been read. Nothing clears
					// the list first, so repeated parses into one feed accumulate, and a failing
					// element leaves the coupons before it in place.
					feed.renterOwnerCouponBeans.add(bean);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return feed;
	}
}
