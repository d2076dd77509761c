/*
 * Fills a DrivInfoBean on a DrivInfoFeed with the status, URL and advice strings for the front,
 * vice and back images, read from the reply's data object after parseBaseResponse has processed
 * the same text.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.DrivInfoFeed;
import com.Galnelio.model.bean.DrivInfoBean;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DrivInfoResponse extends AbsBaseResponse {

	public DrivInfoFeed parseResponse(DrivInfoFeed feed, String data) {
		super.parseBaseResponse(feed, data);
		return parseLocalResponse(feed, data);
	}

	private DrivInfoFeed parseLocalResponse(DrivInfoFeed feed, String jsonData) {
		try {
			// The bean is replaced before anything is parsed, so if data is missing or the text is
			// not a JSON object, the feed keeps a fresh bean holding only the fields set before
			// the failure.
			feed.drivInfoBean = new DrivInfoBean();
			JSONObject json = (JSONObject) new JSONTokener(jsonData).nextValue();
			JSONObject jo = json.getJSONObject("data");
			feed.drivInfoBean.vehicleLicStatus = JsonUtil.getValueOfStr(jo, "vehicleLicStatus");
			feed.drivInfoBean.vehicleLicUrl = JsonUtil.getValueOfStr(jo, "vehicleLicUrl");
			feed.drivInfoBean.vehicleViceLicStatus = JsonUtil.getValueOfStr(jo, "vehicleViceLicStatus");
			feed.drivInfoBean.vehicleViceLicUrl = JsonUtil.getValueOfStr(jo, "vehicleViceLicUrl");
			feed.drivInfoBean.vehicleLicAdvise = JsonUtil.getValueOfStr(jo, "vehicleLicAdvise");
			feed.drivInfoBean.vehicleViceAdvise = JsonUtil.getValueOfStr(jo, "vehicleViceAdvise");
			feed.drivInfoBean.vehicleLicBackUrl = JsonUtil.getValueOfStr(jo, "vehicleLicBackUrl");
			feed.drivInfoBean.vehicleLicBackStatus = JsonUtil.getValueOfStr(jo, "vehicleLicBackStatus");
			feed.drivInfoBean.vehicleLicBackAdvise = JsonUtil.getValueOfStr(jo, "vehicleLicBackAdvise");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}
}
