/*
 * Converts a place-order reply into a PlaceAnOrderFeed. The base parser reads the shared fields
 * first. parseLocalResponse then parses the same string again and copies the keys of "data" into a
 * new PlaceAnOrderBeand. The feed is filled in place, and the same instance is returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PlaceAnOrderFeed;
import com.Galnelio.model.bean.PlaceAnOrderBeand;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PlaceAnOrderResponse extends AbsBaseResponse{
	public PlaceAnOrderFeed parseResponse(PlaceAnOrderFeed feed, String res) {
		//解析公共参数
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	/***
	 * 解析特有参数
	 * @param feed
	 * @param res
	 * @return
	 */
	private PlaceAnOrderFeed parseLocalResponse(PlaceAnOrderFeed feed, String res) {
		try {
			// If the top-level JSON value is not an object, this cast throws ClassCastException.
			// The catch below swallows it and the feed comes back with only the base fields.
			JSONObject jb = (JSONObject) new JSONTokener(res).nextValue();
			// getJSONObject throws when "data" is missing or is not an object, which ends the
			// local pass before any bean is created.
			JSONObject data = jb.getJSONObject("data");
			PlaceAnOrderBeand placeAnOrderBeand = new PlaceAnOrderBeand();
			placeAnOrderBeand.depositAuthResult = JsonUtil.getValueOfInt(data, "depositAuthResult");
			placeAnOrderBeand.orderNo = JsonUtil.getValueOfStr(data, "orderNo");
			// Four string keys here (userNewId, goFileUrl, suggestType and suggestTime) are read
			// through getValueOfStr2 instead of getValueOfStr.
			placeAnOrderBeand.userNewId = JsonUtil.getValueOfStr2(data, "userNewId");
			placeAnOrderBeand.payId = JsonUtil.getValueOfStr(data, "payId");
			placeAnOrderBeand.payTime = JsonUtil.getValueOfStr(data, "payTime");
			placeAnOrderBeand.preOrderResult = JsonUtil.getValueOfInt(data, "preOrderResult");
			placeAnOrderBeand.prepAuthResult = JsonUtil.getValueOfInt(data, "prepAuthResult");
			placeAnOrderBeand.tn = JsonUtil.getValueOfStr(data, "tn");
			placeAnOrderBeand.transType = JsonUtil.getValueOfInt(data, "transType");
			placeAnOrderBeand.isExemptPreorder = JsonUtil.getValueOfStr(data, "isExemptPreorder");
			placeAnOrderBeand.isAutoReply = JsonUtil.getValueOfStr(data, "isAutoReply");
			placeAnOrderBeand.isDispatching = JsonUtil.getValueOfStr(data, "isDispatching");
			placeAnOrderBeand.goPayFlag = JsonUtil.getValueOfStr(data, "goPayFlag");
			placeAnOrderBeand.toastVo = JsonUtil.getValueOfStr(data, "toastVo");
			placeAnOrderBeand.freeDoubleTypeId = JsonUtil.getValueOfStr(data, "freeDoubleTypeId");
			placeAnOrderBeand.succFreeBigTxt = JsonUtil.getValueOfStr(data, "succFreeBigTxt");
			placeAnOrderBeand.succFreeTxt = JsonUtil.getValueOfStr(data, "succFreeTxt");
			placeAnOrderBeand.merchantName = JsonUtil.getValueOfStr(data, "merchantName");
			placeAnOrderBeand.transTime = JsonUtil.getValueOfStr(data, "transTime");
			placeAnOrderBeand.freeFlag = JsonUtil.getValueOfStr(data, "freeFlag");
			placeAnOrderBeand.goFileUrl = JsonUtil.getValueOfStr2(data, "goFileUrl");
			
			placeAnOrderBeand.suggestType = JsonUtil.getValueOfStr2(data, "suggestType");
			placeAnOrderBeand.suggestTime = JsonUtil.getValueOfStr2(data, "suggestTime");
			
			// The bean is attached only after every key has been read, so a failure partway leaves
			// the feed's previous placeAnOrderBeand rather than a half-filled one.
			feed.placeAnOrderBeand = placeAnOrderBeand;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

}
