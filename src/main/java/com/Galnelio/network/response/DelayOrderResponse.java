/*
 * Reads the reply's data object into a DelayOrder and stores it on the feed, after the inherited
 * parseBaseResponse has processed the same text. Every field is copied as a string, with no number
 * or time parsing here.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.DelayOrderFeed;
import com.Galnelio.model.bean.DelayOrder;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class DelayOrderResponse extends AbsBaseResponse {
	public String TAG = "DelayOrderResponse";
	public DelayOrderFeed parseResponse(DelayOrderFeed feed, String data) {
		super.parseBaseResponse(feed, data);
		return parseLocalResponse(feed, data);
	}

	private DelayOrderFeed parseLocalResponse(DelayOrderFeed feed,
			String jsonData) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(jsonData)
					.nextValue();
			JSONObject jo = json.getJSONObject("data");
			DelayOrder af = new DelayOrder();
			
			af.amt = JsonUtil.getValueOfStr(jo, "amt");
			af.extEndTime = JsonUtil.getValueOfStr(jo, "extEndTime");
			af.extId = JsonUtil.getValueOfStr(jo, "extId");
			af.extStartTime = JsonUtil.getValueOfStr(jo, "extStartTime");
			af.extTime = JsonUtil.getValueOfStr(jo, "extTime");
			af.predictReturnTime = JsonUtil.getValueOfStr(jo, "predictReturnTime");
			af.srvFlag = JsonUtil.getValueOfStr(jo, "srvFlag");
			
			// Assigned only after all fields are read, so any failure keeps the feed's earlier
			// delayOrder; the catch covers every Exception and only logs it under TAG.
			feed.delayOrder = af;
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}

		return feed;
	}

}
