/*
 * Parses the car information an owner uploaded: the data object holds a baseInfo block and a
 * confiInfo block, and fields from both are flattened into one bean, with every value read as a
 * string. The base fields are parsed first from the same raw string, then this class fills the
 * feed in place and returns it.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CarUploadFeed;
import com.Galnelio.model.bean.CarUploadInfoBean;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车主上传的车辆信息接口解析
 * 
 */
public class CarUploadResponse extends AbsBaseResponse {
	public String TAG = "CarUploadInfoResponse";

	public CarUploadFeed parseResponse(CarUploadFeed feed, String str) {
		super.parseBaseResponse(feed, str);
		return parseLocalResponse(feed, str);
	}

	private CarUploadFeed parseLocalResponse(CarUploadFeed feed, String str) {
		try {
			JSONTokener jsonTokener = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			JSONObject dataArr = jsonObject.getJSONObject("data");

			// Both sub-objects are fetched before the bean is built, and the bean is attached to
			// the feed only at the end, so a failure anywhere leaves the feed's carUploadInfoBean
			// untouched.
			JSONObject baseInfo = JsonUtil.getValueOfObject(dataArr, "baseInfo");
			JSONObject confiInfo = JsonUtil.getValueOfObject(dataArr,"confiInfo");

			CarUploadInfoBean carUploadInfoBean = new CarUploadInfoBean();

			// Basic vehicle data: several values come as an id and a display text pair, such as
			// driveTypeId with driveTypeTxt, and each is copied as its own string.
			carUploadInfoBean.brand = JsonUtil.getValueOfStr(baseInfo, "brand");
			carUploadInfoBean.brandId = JsonUtil.getValueOfStr(baseInfo,"brandId");
			carUploadInfoBean.ccUnit = JsonUtil.getValueOfStr(baseInfo,"ccUnit");
			carUploadInfoBean.cylinderCapacity = JsonUtil.getValueOfStr(baseInfo,	"cylinderCapacity");
			carUploadInfoBean.driveTypeId = JsonUtil.getValueOfStr(baseInfo,"driveTypeId");
			carUploadInfoBean.driveTypeTxt = JsonUtil.getValueOfStr(baseInfo,	"driveTypeTxt");
			carUploadInfoBean.gearboxType = JsonUtil.getValueOfStr(baseInfo,"gearboxType");
			carUploadInfoBean.plateNum = JsonUtil.getValueOfStr(baseInfo,	"plateNum");
			carUploadInfoBean.radarId = JsonUtil.getValueOfStr(baseInfo, "radarId");
			carUploadInfoBean.radarTxt = JsonUtil.getValueOfStr(baseInfo,	"radarTxt");
			carUploadInfoBean.seatNumId = JsonUtil.getValueOfStr(baseInfo,	"seatNumId");
			carUploadInfoBean.seatNumTxt = JsonUtil.getValueOfStr(baseInfo,"seatNumTxt");
			carUploadInfoBean.seatTypeId = JsonUtil.getValueOfStr(baseInfo,"seatTypeId");
			carUploadInfoBean.seatTypeTxt = JsonUtil.getValueOfStr(baseInfo,"seatTypeTxt");
			carUploadInfoBean.skylightsTypeId = JsonUtil.getValueOfStr(baseInfo,	"skylightsTypeId");
			carUploadInfoBean.skylightsTypeTxt = JsonUtil.getValueOfStr(baseInfo,"skylightsTypeTxt");
			carUploadInfoBean.type = JsonUtil.getValueOfStr(baseInfo, "type");
			carUploadInfoBean.typeId = JsonUtil.getValueOfStr(baseInfo, "typeId");

			// Configuration fields, including requestId, come from confiInfo; colorCode, mileageId
			// and the other ids are kept as strings here, unlike the integer reading of the same
			// keys in the save response parser.
			carUploadInfoBean.audioInterface = JsonUtil.getValueOfStr(confiInfo,"audioInterface");
			carUploadInfoBean.avigraphTypeId = JsonUtil.getValueOfStr(confiInfo,"avigraphTypeId");
			carUploadInfoBean.childSafetySeat = JsonUtil.getValueOfStr(confiInfo,"childSafetySeat");
			carUploadInfoBean.colorCode = JsonUtil.getValueOfStr(confiInfo,	"colorCode");
			carUploadInfoBean.engineTypeId = JsonUtil.getValueOfStr(confiInfo,"engineTypeId");
			carUploadInfoBean.mileageId = JsonUtil.getValueOfStr(confiInfo,	"mileageId");
			carUploadInfoBean.spareKey = JsonUtil.getValueOfStr(confiInfo,	"spareKey");
			carUploadInfoBean.tachographTypeId = JsonUtil.getValueOfStr(confiInfo, "tachographTypeId");
			carUploadInfoBean.requestId = JsonUtil.getValueOfStr(confiInfo,	"requestId");

			feed.carUploadInfoBean = carUploadInfoBean;
		} catch (Exception e) {
			// The error is printed, not rethrown, so the caller gets the feed back with no sign of
			// the failure.
			e.printStackTrace();
		}
		return feed;
	}
}
