/*
 * Fills a NewDescribeFeed from a server reply: after the base parse, three strings come straight
 * from "data", and each entry of "recommendDes" becomes a NewDescribeBean with content, des and
 * title. Exceptions are printed, and the feed is returned with whatever was set before the
 * failure.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.NewDescribeFeed;
import com.Galnelio.model.bean.NewDescribeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NewDescribeResponse extends AbsBaseResponse {

	public NewDescribeFeed parseResponse(NewDescribeFeed feed, String response) {
		super.parseBaseResponse(feed, response);
		return parseLocalResponse(feed, response);
	}

	private NewDescribeFeed parseLocalResponse(NewDescribeFeed feed, String response) {
		try {

			JSONObject object = (JSONObject) new JSONTokener(response)
					.nextValue();
			JSONObject data = object.getJSONObject("data");
			feed.carDesc = JsonUtil.getValueOfStr(data,"carDesc");
			feed.littleYellowBar = JsonUtil.getValueOfStr(data,"littleYellowBar");
			feed.littleRing = JsonUtil.getValueOfStr(data, "littleRing");
			JSONArray array = JsonUtil.getValueOfJsonArray(data,"recommendDes");
			// A missing or empty "recommendDes" leaves feed.list as it was rather than replacing
			// it with an empty list.
			if(array != null && array.length() > 0){
				List<NewDescribeBean> list = new ArrayList<NewDescribeBean>();
				for (int i = 0; i < array.length(); i++) {
					NewDescribeBean bean = new NewDescribeBean();
					bean.content = JsonUtil.getValueOfStr(array.getJSONObject(i), "content");
					bean.des = JsonUtil.getValueOfStr(array.getJSONObject(i), "des");
					bean.title = JsonUtil.getValueOfStr(array.getJSONObject(i), "title");
					list.add(bean);
				}
				// The list is built locally and assigned only after the loop, so a bad entry
				// leaves feed.list untouched while the three strings above are already set.
				feed.list = list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

}
