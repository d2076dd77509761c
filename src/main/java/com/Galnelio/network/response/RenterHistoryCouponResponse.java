/*
 * Parses a renter's coupon history, in which one array mixes two coupon kinds. After the base
 * parser, text and totalPage are copied from "data". Each element of "couponDTOList" is then read
 * according to its couponType: 0 builds a NewCouponMemInfoBean, and 1 builds a
 * RenterOwnerCouponBean along with its car list. Each result is wrapped in a map and appended to
 * feed.historyList, so the kind travels with the object.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.RenterHistoryCouponFeed;
import com.Galnelio.model.bean.NewCouponMemInfoBean;
import com.Galnelio.model.bean.RenterOwnerCouponBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RenterHistoryCouponResponse extends AbsBaseResponse {

	public RenterHistoryCouponFeed parseResponse(
			RenterHistoryCouponFeed feed, String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private RenterHistoryCouponFeed parseLocalResponse(
			RenterHistoryCouponFeed feed, String res) {
		try {
			JSONObject js = (JSONObject) new JSONTokener(res).nextValue();
			JSONObject data = js.getJSONObject("data");

			feed.text = JsonUtil.getValueOfStr(data, "text");
			feed.totalPage = JsonUtil.getValueOfInt(data, "totalPage");
			JSONArray mHistoryList = JsonUtil.getValueOfJsonArray(data, "couponDTOList");
			if (mHistoryList != null && mHistoryList.length() > 0) {
				for (int i = 0; i < mHistoryList.length(); i++) {
					JSONObject itema = mHistoryList.getJSONObject(i);
					// couponType values other than 0 and 1 match neither branch and are skipped.
					// For input types [0, 2, 1], historyList gains two entries: a type-0 map, then
					// a type-1 map.
					int mCouponType = JsonUtil.getValueOfInt(itema, "couponType");
					if (0 == mCouponType) {
						NewCouponMemInfoBean bean = new NewCouponMemInfoBean();
						bean.couponType = JsonUtil.getValueOfInt(itema, "couponType");
						bean.couponImagePath = JsonUtil.getValueOfStr(itema, "couponImagePath");
						bean.deductibleText = JsonUtil.getValueOfStr(itema, "deductibleText");
						bean.description = JsonUtil.getValueOfStr(itema, "description");
						bean.disName = JsonUtil.getValueOfStr(itema, "disName");
						bean.id = JsonUtil.getValueOfStr(itema, "id");
						bean.overlaidType = JsonUtil.getValueOfStr(itema, "overlaidType");
						bean.status = JsonUtil.getValueOfStr(itema, "status");
						bean.tagImagePath = JsonUtil.getValueOfStr(itema, "tagImagePath");
						bean.isFirstLimit = JsonUtil.getValueOfStr(itema, "isFirstLimit");
						bean.showPreferential = JsonUtil.getValueOfStr(itema, "showPreferential");
						bean.isCostFree = JsonUtil.getValueOfStr(itema, "isCostFree");
						bean.platformCouponType = JsonUtil.getValueOfStr(itema, "platformCouponType");
						bean.imageUrl = JsonUtil.getValueOfStr2(itema, "imageUrl");
						
						// "couponType" holds the boxed int, so a reader of historyList can tell
						// which bean class sits under "obj" before casting it.
						Map<String, Object> mMap = new HashMap<String, Object>();
						mMap.put("couponType", mCouponType);
						mMap.put("obj", bean);
						// Entries are appended and never cleared here, so parsing into a feed that
						// already has items adds to them. A failure on a later element keeps the
						// maps that were already added.
						feed.historyList.add(mMap);

					} else if (1 == mCouponType) {
						RenterOwnerCouponBean bean = new RenterOwnerCouponBean();
						
						bean.couponNo = JsonUtil.getValueOfStr(itema, "couponNo");
						bean.ownerMemNo = JsonUtil.getValueOfStr(itema, "ownerMemNo");
						// couponType is read again into the bean; inside this branch it always
						// equals mCouponType, which is 1.
						bean.couponType = JsonUtil.getValueOfInt(itema, "couponType");
						bean.couponStatus = JsonUtil.getValueOfStr(itema, "couponStatus");
						bean.discount = JsonUtil.getValueOfStr(itema, "discount");
						bean.useTime = JsonUtil.getValueOfStr(itema, "useTime");
						bean.validBeginTime = JsonUtil.getValueOfStr(itema, "validBeginTime");
						bean.validEndTime = JsonUtil.getValueOfStr(itema, "validEndTime");
						bean.validTimeText = JsonUtil.getValueOfStr(itema, "validTimeText");
						bean.condAmountText = JsonUtil.getValueOfStr(itema, "condAmountText");
						bean.plateNumsText = JsonUtil.getValueOfStr(itema, "plateNumsText");
						bean.couponText = JsonUtil.getValueOfStr(itema, "couponText");

						// Each car object is passed to CarDTOList.init and appended to the bean's
						// carDTOList in array order. A missing or empty array leaves that list as
						// it was.
						JSONArray mCarDTOList = JsonUtil.getValueOfJsonArray(itema, "carDTOList");
						if (mCarDTOList != null && mCarDTOList.length() > 0) {
							for (int ii = 0; ii < mCarDTOList.length(); ii++) {
								RenterOwnerCouponBean.CarDTOList car = new RenterOwnerCouponBean.CarDTOList();
								car.init(mCarDTOList.getJSONObject(ii));
								bean.carDTOList.add(car);
							}
						}
						
						Map<String, Object> mMap = new HashMap<String, Object>();
						mMap.put("couponType", mCouponType);
						mMap.put("obj", bean);
						feed.historyList.add(mMap);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

}
