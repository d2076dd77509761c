/*
 * Turns a server reply into a MainAdvModels object and attaches it to the feed as mainAdv.
 * parseResponse first hands the same feed and string to parseBaseResponse, then parseLocalResponse
 * reads the "data" object field by field into a new model. Any exception while parsing is logged
 * under TAG, and the feed is returned either way.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.MainAdvFeed;
import com.Galnelio.model.bean.MainAdvModels;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MainAdvResponse extends AbsBaseResponse{
	public String TAG = "MainAdvResponse";
	public MainAdvFeed parseResponse(MainAdvFeed feed, String response) {
		super.parseBaseResponse(feed, response);
		return parseLocalResponse(feed, response);
	}
	
	private MainAdvFeed parseLocalResponse(MainAdvFeed feed,String response){
		try {
			// The cast assumes the top-level JSON value is an object; an array or a scalar throws
			// ClassCastException, which the catch below absorbs.
			JSONObject object = (JSONObject) new JSONTokener(response).nextValue();

			JSONObject data = object.getJSONObject("data");
			MainAdvModels models = new MainAdvModels();
			models.cityId = JsonUtil.getValueOfStr(data,"cityCode");
			models.activitiesid = JsonUtil.getValueOfStr(data,"id");
			models.picUrl = JsonUtil.getValueOfStr(data,"imageUrl");
			models.seeFlag = JsonUtil.getValueOfStr(data,"isShowGoButton");
			models.shareFlag = JsonUtil.getValueOfStr(data,"isShowShareButton");
			models.activitiesText = JsonUtil.getValueOfStr(data,"content");
			models.activitiesTitle = JsonUtil.getValueOfStr(data,"title");
			models.seeUrl = JsonUtil.getValueOfStr(data,"activityUrl");
			models.seetitle = JsonUtil.getValueOfStr(data,"seeTitle");
			models.shareUrl = JsonUtil.getValueOfStr(data,"shareUrl");
			models.shareText = JsonUtil.getValueOfStr(data,"shareContent");
			models.shareTitle = JsonUtil.getValueOfStr(data,"shareTitile");
			models.sharePicUrl = JsonUtil.getValueOfStr(data,"shareImageUrl");
			models.urlType = JsonUtil.getValueOfStr(data,"urlType");
			// appFlag is read with getValueOfStr2 and appParameter is kept as a JSON object,
			// unlike the other fields, which all use getValueOfStr.
			models.appFlag = JsonUtil.getValueOfStr2(data, "appFlag");
			models.appParameter = JsonUtil.getValueOfObject(data, "appParameter");
			// Assigned only after every field is read, so a failure partway through leaves the
			// feed's earlier mainAdv in place instead of a half-filled model.
			feed.mainAdv = models;
			} catch (Exception e) {
				MyLog.d(TAG, e.toString());
		}
		return feed;
		
	}

}
