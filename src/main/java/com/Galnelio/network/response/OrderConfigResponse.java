/*
 * Reads the order configuration reply into an OrderConfig and stores it on the feed. parseResponse
 * runs parseBaseResponse on the same feed before parseLocalResponse reads the "data" object. That
 * object supplies the insurance texts, the force and default flags for rent and revert, the
 * addresses, costs, rule image and alert text. An exception is logged under TAG, and the feed is
 * returned regardless.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.OrderConfigFeed;
import com.Galnelio.model.bean.OrderConfig;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class OrderConfigResponse extends AbsBaseResponse {
	public String TAG = "OrderConfigResponse";
    public OrderConfigFeed parseResponse(OrderConfigFeed feed, String response) {
    	super.parseBaseResponse(feed, response);
    	return parseLocalResponse(feed, response);
    	
    }
    private OrderConfigFeed parseLocalResponse(OrderConfigFeed feed,String json){
    	
    	try {
    		// A reply whose top-level value is not a JSON object fails this cast and lands in the
    		// catch block.
    		JSONObject dataObject = (JSONObject) new JSONTokener(json)
					.nextValue();
    		// A missing or non-object "data" throws here, before any OrderConfig is built.
    		JSONObject object = dataObject.getJSONObject("data");
    		
    		// Filled locally, so nothing reaches the feed until every field below has been read.
    		OrderConfig orderConfig = new OrderConfig();
			orderConfig.generalInsureTxt = JsonUtil.getValueOfStr(object,
					"generalInsureTxt");
			orderConfig.hours = JsonUtil.getValueOfStr(object, "hours");
			orderConfig.insureTxt = JsonUtil.getValueOfStr(object, "insureTxt");
			orderConfig.closeInsureTxt = JsonUtil.getValueOfStr(object,
					"closeInsureTxt");
			orderConfig.isForceRent = JsonUtil.getValueOfStr(object, "isForceRent");
			orderConfig.isForceRevert = JsonUtil.getValueOfStr(object, "isForceRevert");
			orderConfig.isDefaultRent = JsonUtil.getValueOfStr(object,
					"isDefaultRent");
			orderConfig.isDefaultRevert = JsonUtil.getValueOfStr(object,
					"isDefaultRevert");
			orderConfig.isSupport = JsonUtil.getValueOfStr(object, "isSupport");
			orderConfig.ownerType = JsonUtil.getValueOfStr(object, "ownerType");
			// recommend and closeRecommend go through getValueOfStr2, while every other field uses
			// getValueOfStr, so any difference between the two helpers applies to these two fields
			// only.
			orderConfig.recommend = JsonUtil.getValueOfStr2(object, "recommend");
			orderConfig.closeRecommend = JsonUtil.getValueOfStr2(object, "closeRecommend");
			orderConfig.rentAddr = JsonUtil.getValueOfStr(object, "rentAddr");
			orderConfig.rentTxt = JsonUtil.getValueOfStr(object, "rentTxt");
			orderConfig.revertAddr = JsonUtil.getValueOfStr(object, "revertAddr");
			orderConfig.revertCost = JsonUtil.getValueOfStr(object, "revertCost");
			orderConfig.revertTxt = JsonUtil.getValueOfStr(object, "revertTxt");
			orderConfig.ruleImageUrl = JsonUtil.getValueOfStr(object,
					"ruleImageUrl");
			orderConfig.takeCost = JsonUtil.getValueOfStr(object, "takeCost");
			orderConfig.reqAlert = JsonUtil.getValueOfStr(object, "reqAlert");
			// Assigned last, so a parse that fails partway never replaces an earlier orderConfig
			// with a half-filled one.
			feed.orderConfig = orderConfig;
    		} catch (Exception e) {
				// Failure is only logged through MyLog.d; callers must detect it from an unset or
				// unchanged orderConfig.
				MyLog.d(TAG, e.toString());
		}
    	return feed;
    }
}
