/*
 * Parses the response to saving an owner's uploaded car: after the base fields, six integer fields
 * from the data object go into a new model set on the feed. Failures are logged under TAG, and the
 * feed is returned either way.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CarUploadInfoFeed;
import com.Galnelio.model.bean.CarUploadInfoModels;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车主上传车辆保存接口解析
 */
public class CarUploadInfoResponse extends AbsBaseResponse {
	public String TAG = "CarUploadInfoResponse";
	
	public CarUploadInfoFeed parseResponse(CarUploadInfoFeed feed,String str) {
		super.parseBaseResponse(feed, str);
		return parseLocalResponse(feed, str);
	}
	
	private CarUploadInfoFeed parseLocalResponse(CarUploadInfoFeed feed,
			String str) {
		try {

			JSONTokener jsonTokener = new JSONTokener(str);
			// A top-level value that is not a JSON object makes this cast throw, which the catch
			// below turns into a logged message.
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			JSONObject dataArr = jsonObject.getJSONObject("data");

			CarUploadInfoModels carUpload = new CarUploadInfoModels(); 
			carUpload.colorCode = JsonUtil.getValueOfInt(dataArr, "colorCode");
			carUpload.avigraphTypeId = JsonUtil.getValueOfInt(dataArr, "avigraphTypeId");
			carUpload.engineTypeId = JsonUtil.getValueOfInt(dataArr, "engineTypeId");
			carUpload.mileageId = JsonUtil.getValueOfInt(dataArr, "mileageId");
			carUpload.spareKey = JsonUtil.getValueOfInt(dataArr, "spareKey");
			carUpload.tachographTypeId = JsonUtil.getValueOfInt(dataArr, "tachographTypeId");
			
			// The model is attached only after every field is read, so a failure leaves carUpload
			// as it was.
			feed.carUpload = carUpload;
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
