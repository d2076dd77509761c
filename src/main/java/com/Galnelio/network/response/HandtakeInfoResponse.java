/*
 * Reads the car's address, description, coordinates and day and holiday prices from the reply's
 * data object into a HandtakeInfoBean, after parseBaseResponse has processed the same text.
 * Latitude and longitude stay strings as JsonUtil returns them.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.HandtakeInfoFeed;
import com.Galnelio.model.bean.HandtakeInfoBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class HandtakeInfoResponse extends AbsBaseResponse {

	public HandtakeInfoFeed parseResponse(HandtakeInfoFeed feed, String data) {
		super.parseBaseResponse(feed, data);
		return parseLocalResponse(feed, data);
	}

	private HandtakeInfoFeed parseLocalResponse(HandtakeInfoFeed feed, String jsonData) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(jsonData).nextValue();
			JSONObject jo = json.getJSONObject("data");
			HandtakeInfoBean infoBean = new HandtakeInfoBean();
			infoBean.carAddr = JsonUtil.getValueOfStr(jo,"carAddr");
			infoBean.carDesc = JsonUtil.getValueOfStr(jo, "carDesc");
			infoBean.carLat = JsonUtil.getValueOfStr(jo, "carLat");
			infoBean.carLon = JsonUtil.getValueOfStr(jo, "carLon");
			infoBean.dayPrice = JsonUtil.getValueOfStr(jo, "dayPrice");
			infoBean.holidayPrice = JsonUtil.getValueOfStr(jo, "holidayPrice");
			
			// Set only after all six fields are read, so a missing data object or any other
			// Exception leaves the feed's previous infoBean in place.
			feed.infoBean = infoBean;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return feed;
	}

}
