/*
 * Builds a GetReturnCarInfoBean from the reply's data object and sets it on the feed once every
 * field has been read, after parseBaseResponse has seen the same text. Three nested objects go to
 * init methods on sub-objects that the new bean must already hold; the rest are strings, two raw
 * JSON arrays and one raw JSON object.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.GetReturnCarInfoFeed;
import com.Galnelio.model.bean.GetReturnCarInfoBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class GetReturnCarinfoResponse extends AbsBaseResponse {
	public String TAG = "GetReturnCarinfoResponse";

	public GetReturnCarInfoFeed parseResponse(GetReturnCarInfoFeed feed,
			String data) {
		super.parseBaseResponse(feed, data);
		return parseLocalResponse(feed, data);
	}

	private GetReturnCarInfoFeed parseLocalResponse(
			GetReturnCarInfoFeed feed, String jsonData) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			// Both levels use getValueOfObject, so what a missing data or carInfo yields depends
			// on JsonUtil; any Exception raised on the way is printed and the feed keeps its
			// earlier bean.
			JSONObject jo = JsonUtil.getValueOfObject(json, "data");
			GetReturnCarInfoBean af = new GetReturnCarInfoBean();
			af.mCarInfo.init(JsonUtil.getValueOfObject(jo, "carInfo"));
			af.mServiceInfo.init(JsonUtil.getValueOfObject(jo, "serviceInfo"));
			af.mPeakPriceInfo.init(JsonUtil.getValueOfObject(jo, "peakPriceInfo"));
			af.priceCalendar = JsonUtil.getValueOfJsonArray(jo, "priceCalendar");
			af.replyMax = JsonUtil.getValueOfStr(jo,"replyMax" );
			af.replyMin = JsonUtil.getValueOfStr(jo, "replyMin");
			af.carServiceCost = JsonUtil.getValueOfStr(jo, "carServiceCost");
			af.carServiceCostTxt = JsonUtil.getValueOfStr(jo, "carServiceCostTxt");
			af.platformSubsidy = JsonUtil.getValueOfStr(jo, "platformSubsidy");
			af.revertCarDistanceTxt = JsonUtil.getValueOfStr(jo, "revertCarDistanceTxt");
			af.revertCost = JsonUtil.getValueOfStr(jo, "revertCost");
			af.ruleImageUrl = JsonUtil.getValueOfStr(jo, "ruleImageUrl");
			af.takeCarDistanceTxt = JsonUtil.getValueOfStr(jo, "takeCarDistanceTxt");
			af.takeCost = JsonUtil.getValueOfStr(jo, "takeCost");
			af.useTimeTxt = JsonUtil.getValueOfStr(jo, "useTimeTxt");
			af.currentDateTime = JsonUtil.getValueOfStr(jo, "currentDateTime");
			af.alreadyRentArr = JsonUtil.getValueOfJsonArray(jo, "alreadyRentArr");
			af.reminderCode = JsonUtil.getValueOfStr(jo, "reminderCode");
			// carServiceCostTxt_V36 is a separate key from carServiceCostTxt, and both are kept.
			af.carServiceCostTxt_V36 = JsonUtil.getValueOfStr(jo, "carServiceCostTxt_V36");
			
			af.preferentialPrice = JsonUtil.getValueOfStr(jo, "preferentialPrice");
			af.discountServiceCost = JsonUtil.getValueOfStr(jo, "discountServiceCost");
			// specialSetting is stored as the JSONObject itself, unparsed.
			af.specialSetting = JsonUtil.getValueOfObject(jo, "specialSetting");

			feed.getReturnCarInfoBean = af;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return feed;
	}
}
