/*
 * Fills the renter's car-detail sections. After the base parser, each named sub-object of "data"
 * is passed to the init method of the matching section object already held in
 * feed.mRenterCarDetailsBean, and commentToOwnerPath is read from "pathConfigVO". The sections are
 * called here, not created. A null section throws inside the try and stops every section after it,
 * while the ones before it keep their new values.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.RenterCarDetailsFeed;

import org.json.JSONObject;
import org.json.JSONTokener;

public class RenterCarDetailsResponse extends AbsBaseResponse {

	public RenterCarDetailsFeed parseResponse(RenterCarDetailsFeed feed,
			String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private RenterCarDetailsFeed parseLocalResponse(RenterCarDetailsFeed feed,
			String res) {
		try {
			JSONObject js = (JSONObject) new JSONTokener(res).nextValue();
			// A missing "data" makes getJSONObject throw, so no section is touched and the feed
			// comes back with only its base fields.
			JSONObject data = js.getJSONObject("data");

			feed.mRenterCarDetailsBean.mAddrInfo
					.init(JsonUtil.getValueOfObject(data, "addrInfo"));
			feed.mRenterCarDetailsBean.mConditionInfo
					.init(JsonUtil.getValueOfObject(data, "conditionInfo"));
			feed.mRenterCarDetailsBean.mDepositInfo
					.init(JsonUtil.getValueOfObject(data, "depositInfo"));
			feed.mRenterCarDetailsBean.mIllegalDepositInfo
					.init(JsonUtil.getValueOfObject(data, "illegalDepositInfo"));
			feed.mRenterCarDetailsBean.mOrderInfo
					.init(JsonUtil.getValueOfObject(data, "orderInfo"));
			feed.mRenterCarDetailsBean.mOwnerInfo
					.init(JsonUtil.getValueOfObject(data, "ownerInfo"));
			feed.mRenterCarDetailsBean.mPreDepositInfo
					.init(JsonUtil.getValueOfObject(data, "preDepositInfo"));
			feed.mRenterCarDetailsBean.mPromptInfo
					.init(JsonUtil.getValueOfObject(data, "promptInfo"));
			// The "rentalFeeInfo" key fills mRentalCostInfo; the key name and the field name
			// differ.
			feed.mRenterCarDetailsBean.mRentalCostInfo
					.init(JsonUtil.getValueOfObject(data, "rentalFeeInfo"));
			feed.mRenterCarDetailsBean.mRentalTimeInfo
					.init(JsonUtil.getValueOfObject(data, "rentalTimeInfo"));
			feed.mRenterCarDetailsBean.mShareRedPackets
					.init(JsonUtil.getValueOfObject(data, "shareRedPackets"));
			JSONObject pathConfigVOObject = JsonUtil.getValueOfObject(data, "pathConfigVO");
			feed.mRenterCarDetailsBean.commentToOwnerPath = JsonUtil.getValueOfStr(pathConfigVOObject, "commentToOwnerPath");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

}
