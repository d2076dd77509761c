/*
 * Parses the car items response: the shared base fields are read first from the raw string, then
 * four string fields under the data object are copied into a new bean that is attached to the
 * feed. The feed passed in is filled in place and returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CarStuffFeed;
import com.Galnelio.model.bean.CarStuffBean;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车辆物品接口解析
 */
public class CarStuffResponse extends AbsBaseResponse {
	/**
	 * The returned object is the feed argument itself, so callers may use either.
	 */
	public CarStuffFeed parseResponse(CarStuffFeed feed, String responseStr) {
		super.parseBaseResponse(feed, responseStr);
		return parseLocalResponse(feed, responseStr);
	}
    
	private CarStuffFeed parseLocalResponse(CarStuffFeed feed, String responseStr) {
		try {
			JSONTokener jsonTokener = new JSONTokener(responseStr);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();   
			JSONObject dataObject = jsonObject.getJSONObject("data");
			
			CarStuffBean carStuffBean = new CarStuffBean();
			carStuffBean.carInfo = JsonUtil.getValueOfStr(dataObject, "carInfo");
			carStuffBean.confiInfo = JsonUtil.getValueOfStr(dataObject, "confiInfo");
			carStuffBean.drivingLicenseInfo = JsonUtil.getValueOfStr(dataObject, "drivingLicenseInfo");
			carStuffBean.handTakeInfo = JsonUtil.getValueOfStr(dataObject, "handTakeInfo");	
			
			feed.carStuffBean = carStuffBean;
		} catch (Exception e) {
			// Any parse failure is printed and swallowed, so the feed comes back without
			// carStuffBean set by this call.
			e.printStackTrace();
		}
		return feed;
	}
}
