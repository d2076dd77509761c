/*
 * Reads the return-car cost breakdown from the reply's data object into a GetReturnCarOutlayBean
 * and sets it on the feed, after parseBaseResponse has processed the same text. Nearly every field
 * is kept as the string JsonUtil returns, with no number parsing here.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.GetReturnCarOutlayFeed;
import com.Galnelio.model.bean.GetReturnCarOutlayBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class GetReturnCarOutlayResponse extends AbsBaseResponse {
	public String TAG = "GetReturnCarOutlayResponse";
	public GetReturnCarOutlayFeed parseResponse(GetReturnCarOutlayFeed feed,
			String data) {
		super.parseBaseResponse(feed, data);
		return parseLocalResponse(feed, data);
	}

	private GetReturnCarOutlayFeed parseLocalResponse(
			GetReturnCarOutlayFeed feed, String jsonData) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			// getJSONObject throws when data is absent; the catch takes any Exception, prints it
			// and returns the feed with its previous getReturnCarOutlayBean.
			JSONObject jo = json.getJSONObject("data");
			GetReturnCarOutlayBean af = new GetReturnCarOutlayBean();
			af.carPriceTxt = JsonUtil.getValueOfStr(jo, "carPriceTxt");
			af.carServiceCost = JsonUtil.getValueOfStr(jo, "carServiceCost");
			af.carServiceCostTxt = JsonUtil.getValueOfStr(jo, "carServiceCostTxt");
			af.peakCost = JsonUtil.getValueOfStr(jo, "peakCost");
			af.peakMultipleTxt = JsonUtil.getValueOfStr(jo, "peakMultipleTxt");
			af.peakTxt = JsonUtil.getValueOfStr(jo, "peakTxt");
			af.platformSubsidy = JsonUtil.getValueOfStr(jo, "platformSubsidy");
			// priceCalendar stays a raw JSONArray, so the layout of its elements is left to
			// whatever code reads the bean.
			af.priceCalendar = JsonUtil.getValueOfJsonArray(jo, "priceCalendar");
			af.replyMax = JsonUtil.getValueOfStr(jo, "replyMax");
			af.replyMin = JsonUtil.getValueOfStr(jo, "replyMin");
			af.revertCarDistanceTxt = JsonUtil.getValueOfStr(jo, "revertCarDistanceTxt");
			af.revertCost = JsonUtil.getValueOfStr(jo, "revertCost");
			af.ruleImageUrl = JsonUtil.getValueOfStr(jo, "ruleImageUrl");
			af.takeCarDistanceTxt = JsonUtil.getValueOfStr(jo, "takeCarDistanceTxt");
			af.takeCost = JsonUtil.getValueOfStr(jo, "takeCost");
			af.useTimeTxt = JsonUtil.getValueOfStr(jo, "useTimeTxt");
			
			feed.getReturnCarOutlayBean = af;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return feed;
	}
}
