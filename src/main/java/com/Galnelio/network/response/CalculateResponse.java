/*
 * Reads day, maximum day and hour prices as integers from the reply's "data" object into a
 * Calculate on the feed, after the shared base parse.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CalculateFeed;
import com.Galnelio.model.bean.Calculate;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CalculateResponse extends AbsBaseResponse {
	public String TAG = "CalculateResponse";

	public CalculateFeed parseResponse(CalculateFeed feed, String arg) {
		super.parseBaseResponse(feed, arg);
		CalculateFeed result = feed;
		result = parseLocalResponse(result, arg);
		return result;
	}

	private CalculateFeed parseLocalResponse(CalculateFeed feed, String arg) {
		try {
			Calculate calculate = new Calculate();
			JSONTokener jsonParser = new JSONTokener(arg);
			JSONObject data = (JSONObject) jsonParser.nextValue();
			// getJSONObject throws when "data" is absent or not an object. That jumps to the log
			// and leaves feed.calculate unchanged, even though the empty Calculate was already
			// created.
			JSONObject jsObj = data.getJSONObject("data");
			calculate.dayPrice = JsonUtil.getValueOfInt(jsObj, "dayPrice");
			calculate.maxDayPrice = JsonUtil.getValueOfInt(jsObj, "maxDayPrice");
			calculate.hourPrice = JsonUtil.getValueOfInt(jsObj, "hourPrice");
			feed.calculate = calculate;
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}

}
