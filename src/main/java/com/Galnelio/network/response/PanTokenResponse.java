/*
 * Reads the token and its tip text from the reply's "data" object into a PanToken on the feed,
 * after the base class has parsed the common fields. A parse failure is logged under TAG and the
 * feed is returned without a new token.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PanTokenFeed;
import com.Galnelio.model.bean.PanToken;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PanTokenResponse extends AbsBaseResponse {

	public String TAG = "PanTokenResponse";

	public PanTokenFeed parseResponse(PanTokenFeed feed, String result) {
		super.parseBaseResponse(feed, result);
		return parseLocalResponse(feed, result);
	}

	private PanTokenFeed parseLocalResponse(PanTokenFeed feed, String result) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
			JSONObject data = json.getJSONObject("data");
			PanToken token = new PanToken();
			token.panToken = JsonUtil.getValueOfStr(data, "panToken");
			token.validCodeTip = JsonUtil.getValueOfStr(data, "validCodeTip");
			feed.panToken = token;
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
