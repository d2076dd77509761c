/*
 * Builds a full CarDetail for one car from the "data" object of a reply and attaches it to the
 * feed, after the shared base parse has run on the same text. Most values are copied as strings. A
 * few are kept as raw JSONArray or JSONObject values, one is read as an int and the coordinates as
 * doubles. The bean is attached only after every field is read, so any exception leaves
 * feed.carDetail as it was and is only logged.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CarDetailFeed;
import com.Galnelio.model.bean.CarDetail;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class CarDetailResponse extends AbsBaseResponse {

	public String TAG = "CarDetailResponse";

	public CarDetailFeed parseResponse(CarDetailFeed feed, String arg) {
		super.parseBaseResponse(feed, arg);
		CarDetailFeed result = feed;
		result = parseLocalResponse(result, arg);
		return result;
	}

	private CarDetailFeed parseLocalResponse(CarDetailFeed feed, String arg) {
		try {
			JSONTokener jsonParser = new JSONTokener(arg);

			JSONObject resulObject = (JSONObject) jsonParser.nextValue();
			// getJSONObject throws if "data" is absent or not an object, ending the parse here.
			JSONObject jsObj = resulObject.getJSONObject("data");

			CarDetail carDetail = new CarDetail();

			carDetail.city = JsonUtil.getValueOfStr(jsObj, "city");
			carDetail.cityName = JsonUtil.getValueOfStr(jsObj, "cityName");
			// images, carBusyTimeList, busyTime, the order times and the price calendar stay as
			// JSONArray values for whoever reads CarDetail to walk.
			carDetail.images = JsonUtil.getValueOfJsonArray(jsObj, "images");
			carDetail.carNo = JsonUtil.getValueOfStr(jsObj, "carNo");
			carDetail.plateNum = JsonUtil.getValueOfStr(jsObj, "plateNum");
			carDetail.brand = JsonUtil.getValueOfStr(jsObj, "brand");
			carDetail.type = JsonUtil.getValueOfStr(jsObj, "type");
			carDetail.year = JsonUtil.getValueOfStr(jsObj, "year");
			carDetail.engineType = JsonUtil.getValueOfStr(jsObj, "engineType");
			carDetail.radar = JsonUtil.getValueOfStr(jsObj, "radar");
			carDetail.seatType = JsonUtil.getValueOfStr(jsObj, "seatType");
			carDetail.skylightsType = JsonUtil.getValueOfStr(jsObj, "skylightsType");
			carDetail.driveType = JsonUtil.getValueOfStr(jsObj, "driveType");
			carDetail.avigraphType = JsonUtil.getValueOfStr(jsObj, "avigraphType");
			carDetail.tachographType = JsonUtil.getValueOfStr(jsObj, "tachographType");

			carDetail.remind = JsonUtil.getValueOfStr(jsObj, "remind");
			// The key starts with a capital G while the field does not. org.json lookups are
			// case-sensitive, so "gpsTxt" would not match.
			carDetail.gpsTxt = JsonUtil.getValueOfStr(jsObj, "GpsTxt");
			carDetail.replyFlag = JsonUtil.getValueOfStr(jsObj, "replyFlag");
			carDetail.isShenMaCar = JsonUtil.getValueOfStr(jsObj, "isShenMaCar");
			carDetail.drivingYearsTxt = JsonUtil.getValueOfStr(jsObj, "drivingYearsTxt");
			carDetail.leaveTxt = JsonUtil.getValueOfStr(jsObj, "leaveTxt");
			carDetail.carBusyTimeList = JsonUtil.getValueOfJsonArray(jsObj, "carBusyTimeList");
			carDetail.engineTypeTxt = JsonUtil.getValueOfStr(jsObj, "engineTypeTxt");
			
			carDetail.getRevertExp = JsonUtil.getValueOfStr(jsObj, "getRevertExp");
			
			// Prices are kept as text, not numbers, so any arithmetic or formatting happens where
			// they are read.
			carDetail.hourPrice = JsonUtil.getValueOfStr(jsObj, "hourPrice");
			carDetail.dayPrice = JsonUtil.getValueOfStr(jsObj, "dayPrice");
			carDetail.weekPrice = JsonUtil.getValueOfStr(jsObj, "weekPrice");
			// The JSON key is "holidayPrice", stored under the different field name
			// holidayDayPrice.
			carDetail.holidayDayPrice = JsonUtil.getValueOfStr(jsObj, "holidayPrice");
			
			
			carDetail.getCarAddr = JsonUtil.getValueOfStr(jsObj, "getCarAddr");
			carDetail.cue = JsonUtil.getValueOfStr(jsObj, "cue");
			carDetail.carDesc = JsonUtil.getValueOfStr(jsObj, "carDesc");

			carDetail.faceDeal = JsonUtil.getValueOfStr(jsObj, "faceDeal");
			carDetail.myCar = JsonUtil.getValueOfStr(jsObj, "myCar");
			carDetail.suRentDeposit = JsonUtil.getValueOfStr(jsObj, "suRentDeposit");
			carDetail.rentMultiple = JsonUtil.getValueOfStr(jsObj, "rentMultiple");

			carDetail.insurAmt = JsonUtil.getValueOfStr(jsObj, "insurAmt");
			carDetail.busyTime = JsonUtil.getValueOfJsonArray(jsObj, "busyTime");
			// The orderTime field is filled from "allRentalTime", not from a key named after the
			// field.
			carDetail.orderTime = JsonUtil.getValueOfJsonArray(jsObj, "allRentalTime");
			carDetail.orderStartEndTime = JsonUtil.getValueOfJsonArray(jsObj, "orderStartEndTime");
			carDetail.priceCalendar = JsonUtil.getValueOfJsonArray(jsObj, "priceCalendar");

			carDetail.succTransCount = JsonUtil.getValueOfStr(jsObj, "succTransCount");
			carDetail.evalGoodCount = JsonUtil.getValueOfStr(jsObj, "evalGoodCount");
			carDetail.evalMediumCount = JsonUtil.getValueOfStr(jsObj, "evalMediumCount");
			carDetail.evalBadCount = JsonUtil.getValueOfStr(jsObj, "evalBadCount");
			carDetail.ccUnit = JsonUtil.getValueOfStr(jsObj, "ccUnit");
			carDetail.cc = JsonUtil.getValueOfStr(jsObj, "cc");
			carDetail.receptance = JsonUtil.getValueOfStr(jsObj, "receptance");
			carDetail.ownerPortrait = JsonUtil.getValueOfStr(jsObj, "ownerPortrait");
			carDetail.mileage = JsonUtil.getValueOfStr(jsObj, "mileage");
			carDetail.gbType = JsonUtil.getValueOfStr(jsObj, "gbType");
			carDetail.isLocal = JsonUtil.getValueOfStr(jsObj, "isLocal");
			carDetail.ownerGender = JsonUtil.getValueOfStr(jsObj, "ownerGender");

			carDetail.ownerFirstName = JsonUtil.getValueOfStr(jsObj, "ownerFirstName");
			carDetail.seatNum = JsonUtil.getValueOfStr(jsObj, "seatNum");
			carDetail.fave = JsonUtil.getValueOfStr(jsObj, "fave");
			// Only resAvgTime is read as an int; the counts above it, such as evalGoodCount, stay
			// strings.
			carDetail.resAvgTime = JsonUtil.getValueOfInt(jsObj, "resAvgTime");
			
			// eval is kept as the nested JSONObject rather than split into fields here.
			carDetail.eval = JsonUtil.getValueOfObject(jsObj, "eval");
			
			// getCarLat and getCarLon are read as doubles, the only numeric values here apart from
			// resAvgTime.
			carDetail.getCarLat = JsonUtil.getValueOfDouble(jsObj, "getCarLat");
			carDetail.getCarLon = JsonUtil.getValueOfDouble(jsObj, "getCarLon");
			
			carDetail.carGuideFlag = JsonUtil.getValueOfStr(jsObj, "carGuideFlag");
			carDetail.usageGuideInfo = JsonUtil.getValueOfStr(jsObj, "usageGuideInfo");
			
			carDetail.mileageLimit = JsonUtil.getValueOfStr(jsObj, "mileageLimit");
			
			carDetail.platformCarService = JsonUtil.getValueOfStr(jsObj, "platformCarService");
			
			carDetail.isSignCarOwner = JsonUtil.getValueOfStr(jsObj, "isSignCarOwner");
			
			carDetail.practiceFlag = JsonUtil.getValueOfStr(jsObj, "practiceFlag");
			
			// Attached last so a failure partway never leaves a half-built CarDetail on the feed.
			feed.carDetail = carDetail;


		} catch (Exception e) {
			// Errors are logged through MyLog only; the same feed is returned either way.
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}

}
