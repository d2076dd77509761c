/*
 * Reads a car's publishing details from a reply's "data" object into a V520PublishCarInfoBean and
 * stores it on the feed after the base class's parseBaseResponse has run. Most fields are copied
 * as strings, seatNumId as an int, four nested parts are filled by their own methods, and the oil
 * calibration array becomes a list of labelled strings. Only JSONException is caught here, so any
 * other runtime exception raised during parsing reaches the caller.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.V520PublishCarInfoFeed;
import com.Galnelio.model.bean.V520PublishCarInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class V520PublishCarInfoResponse extends AbsBaseResponse {
	public V520PublishCarInfoFeed parseResponse(V520PublishCarInfoFeed V520PublishCarInfoFeed, String string) {
		super.parseBaseResponse(V520PublishCarInfoFeed, string);
		return parseLocalResponse(V520PublishCarInfoFeed, string);
	}

	/**
	 * 具体业务实现数据解析
	 * 
	 * @param V520PublishCarInfoFeed
	 * @param string
	 */
	private V520PublishCarInfoFeed parseLocalResponse(V520PublishCarInfoFeed V520PublishCarInfoFeed, String string) {
		try {
			JSONTokener jsonParser = new JSONTokener(string);
			// A top-level array or bare value makes this cast throw ClassCastException, which the
			// JSONException catch below does not stop.
			JSONObject json = (JSONObject) jsonParser.nextValue();
			JSONObject jsonobj = JsonUtil.getValueOfObject(json, "data");
			V520PublishCarInfoBean bean = new V520PublishCarInfoBean();
			
			bean.plateNum = JsonUtil.getValueOfStr(jsonobj, "plateNum");
			bean.cylinderCapacity = JsonUtil.getValueOfStr(jsonobj, "cylinderCapacity");
			bean.ccUnit = JsonUtil.getValueOfStr(jsonobj, "ccUnit");
			bean.licenseYear = JsonUtil.getValueOfStr(jsonobj, "licenseYear");
			bean.gearboxType =JsonUtil.getValueOfStr(jsonobj, "gearboxType");
			// The only field read with getValueOfInt; the rest stay strings even when they hold
			// numbers.
			bean.seatNumId =JsonUtil.getValueOfInt(jsonobj, "seatNumId");
			bean.seatTypeId = JsonUtil.getValueOfStr(jsonobj,"seatTypeId");
			
			bean.skylightsTypeId = JsonUtil.getValueOfStr(jsonobj, "skylightsTypeId");
			bean.radarId =JsonUtil.getValueOfStr(jsonobj, "radarId");
			bean.engineTypeId =JsonUtil.getValueOfStr(jsonobj, "engineTypeId");
			bean.oilVolume = JsonUtil.getValueOfStr(jsonobj,"oilVolume");
			bean.mileageId = JsonUtil.getValueOfStr(jsonobj, "mileageId");
			bean.avigraphTypeId =JsonUtil.getValueOfStr(jsonobj, "avigraphTypeId");
			bean.tachographTypeId =JsonUtil.getValueOfStr(jsonobj, "tachographTypeId");
			
			bean.audioInterface = JsonUtil.getValueOfStr(jsonobj,"audioInterface");
			bean.childSafetySeat = JsonUtil.getValueOfStr(jsonobj, "childSafetySeat");
			bean.spareKey =JsonUtil.getValueOfStr(jsonobj, "spareKey");
			bean.bluetooth =JsonUtil.getValueOfStr(jsonobj, "bluetooth");
			bean.setPriceUrl = JsonUtil.getValueOfStr(jsonobj,"setPriceUrl");
			
			bean.driveType = JsonUtil.getValueOfStr(jsonobj,"driveType");
			bean.luggageVolume = JsonUtil.getValueOfStr(jsonobj, "luggageVolume");
			
			// Each nested part receives its own sub-object from getValueOfObject and parses it
			// with its own method.
			bean.carBrandBo.inti(JsonUtil.getValueOfObject(jsonobj, "carBrandBo"));
			bean.carAddrBo.init(JsonUtil.getValueOfObject(jsonobj, "carAddrBo"));
			bean.carPriceBo.init(JsonUtil.getValueOfObject(jsonobj, "carPriceBo"));
			
			bean.drivingLicRegConfigBo.init(JsonUtil.getValueOfObject(jsonobj, "drivingLicRegConfigBo"));
			bean.carOilTotalCalibration = JsonUtil.getValueOfStr(jsonobj, "carOilTotalCalibration");
			
			JSONArray oilCalibrationListArr = JsonUtil.getValueOfJsonArray(jsonobj, "oilCalibrationList");
			if (oilCalibrationListArr!=null && oilCalibrationListArr.length()>0) {
				for (int i = 0; i < oilCalibrationListArr.length(); i++) {
					// Each entry gets the suffix 格 in array order, so a value "4" is stored as
					// "4格"; a missing or empty array leaves the list as the bean created it.
					bean.oilCalibrationList.add(oilCalibrationListArr.getString(i) + "格");
				}
			}
			// 电车续航里程
			bean.enduranceMileage = JsonUtil.getValueOfStr(jsonobj, "enduranceMileage");

			// Assigned after every read, so a JSONException above leaves the feed without the
			// bean.
			V520PublishCarInfoFeed.carInfoBean = bean;
				
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return V520PublishCarInfoFeed;
	}
}
