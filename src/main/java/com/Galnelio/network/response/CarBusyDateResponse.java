/*
 * Overwrites the busy-time array of an existing CarDetail with the reply's top-level "data" array.
 * Unlike the other responses here, it has no parseResponse and skips the base parse.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.bean.CarDetail;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CarBusyDateResponse extends AbsBaseResponse {
	
	public String TAG = "CarBusyDateResponse";

	public void parseLocalResponse(CarDetail carDetail, String arg) {
		try {
			MyLog.i(TAG, "kai, CarBusyDateResponse() -b , carDetail.busyTime = " + carDetail.busyTime);
			
			JSONTokener jsonParser = new JSONTokener(arg);
			JSONObject data = (JSONObject) jsonParser.nextValue();
			
			// If "data" is missing or not an array, getJSONArray throws and busyTime keeps its
			// earlier value.
			carDetail.busyTime = data.getJSONArray("data");
			MyLog.i(TAG, "kai, CarBusyDateResponse() -e , carDetail.busyTime = " + carDetail.busyTime);
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
	}

}
