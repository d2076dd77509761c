/*
 * Reads a live order-map response into flat string fields: coordinates for the steward, renter and
 * owner, their image paths, the car image, the steward phone, city and a service URL. The
 * constructor copies every field from resData with getValueOfStr2 and builds a number-info object
 * from "huaweiNumberInfoVo". getStartAddrLatlng and getEndAddrLatlng turn the coordinate strings
 * into LatLonPoint values, and the end point's source depends on progressType. When coordinates
 * are missing, both methods return null, or fixed points if GetBackServiceMap.DEBUG is set.
 */
package com.Galnelio.network.parser;

import com.Galnelio.map.GetBackServiceMap;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.news.bp4_sub.OrderDetailsOfRentParser;
import com.Galnelio.utils.StringUtil;
import com.amap.api.services.core.LatLonPoint;

import org.json.JSONObject;

public class MapDetailParser extends IBaseParser {
	// 0租车中，1待取车中，2待还车中，3待取还中， 4配送中
	public String progressType;
	public String stewardLon;
	public String stewardLat;
	public String stewardImageUrl;
	public String renterLon;
	public String renterLat;
	public String renterImagePath;
	public String ownerLon;
	public String ownerLat;
	public String ownerImagePath;
	public String carImagePath;
	public String stewardPhone;
	public String city;
	public String onlineServiceUrl;


	public OrderDetailsOfRentParser.HuaweiNumberViewVo.HuaweiNumberInfo mHuaweiNumberInfo;

	/**
	 * True for progress "1" or "3". "equals" is called on the literal, so a null progressType
	 * gives false.
	 */
	public boolean isNeedTakeBus(){
		// 0租车中，1待取车中，2待还车中，3待取还中， 4配送中
		if("1".equals(progressType) || "3".equals(progressType) ){
			return  true;
		}
		return false;
	}

	/**
	 * True for "2" or "3", so "3" makes both this method and isNeedTakeBus true.
	 */
	public boolean isToRent(){
		// 0租车中，1待取车中，2待还车中，3待取还中， 4配送中
		if("2".equals(progressType) || "3".equals(progressType) ){
			return  true;
		}
		return false;
	}

	/**
	 * Progress "1" or "4" uses the owner coordinates, and every other value, including null, uses
	 * the renter coordinates. The null return needs both lat and lon empty, so a single missing
	 * value still reaches parseToDouble. Example: progress "4" with ownerLat "30.1" and ownerLon
	 * "120.2" gives (30.1, 120.2).
	 */
	public LatLonPoint getEndAddrLatlng(){
		// 0租车中，1待取车中，2待还车中，3待取还中， 4配送中
		if(("1".equals(progressType) || "4".equals(progressType))
				? (StringUtil.isEmpty(ownerLat) && StringUtil.isEmpty(ownerLon))
				: (StringUtil.isEmpty(renterLat) && StringUtil.isEmpty(renterLon))){
			if(GetBackServiceMap.DEBUG)
				return new LatLonPoint(39.86504364013672, 116.3790283203125);
			return null;
		}
		double iLat = 0.0;
		double iLon = 0.0;

		// Same condition as the emptiness check above; the two must change together or the check
		// will test one party and parse the other.
		if("1".equals(progressType) || "4".equals(progressType) ){
			iLat = StringUtil.parseToDouble(ownerLat);
			iLon = StringUtil.parseToDouble(ownerLon);
		}else{
			iLat = StringUtil.parseToDouble(renterLat);
			iLon = StringUtil.parseToDouble(renterLon);
		}
		return new LatLonPoint(iLat,iLon);
	}

	public LatLonPoint getStartAddrLatlng(){
		// Only stewardLat is tested; stewardLon is parsed whatever it holds.
		if(StringUtil.isEmpty(stewardLat)){

			if(GetBackServiceMap.DEBUG)
				return new LatLonPoint(39.90372085571289,116.42728424072266);

			return null;
		}
		double iLat = StringUtil.parseToDouble(stewardLat);
		double iLon = StringUtil.parseToDouble(stewardLon);
		return new LatLonPoint(iLat,iLon);
	}



	public MapDetailParser(String res) {
		super(res);
		progressType = JsonUtil.getValueOfStr2(resData,"progressType");
		city = JsonUtil.getValueOfStr2(resData,"city");
		stewardLon = JsonUtil.getValueOfStr2(resData,"stewardLon");
		stewardLat = JsonUtil.getValueOfStr2(resData,"stewardLat");
		stewardImageUrl = JsonUtil.getValueOfStr2(resData,"stewardImageUrl");
		renterLon = JsonUtil.getValueOfStr2(resData,"renterLon");
		renterLat = JsonUtil.getValueOfStr2(resData,"renterLat");
		renterImagePath = JsonUtil.getValueOfStr2(resData,"renterImagePath");
		ownerLon = JsonUtil.getValueOfStr2(resData,"ownerLon");
		ownerLat = JsonUtil.getValueOfStr2(resData,"ownerLat");
		ownerImagePath = JsonUtil.getValueOfStr2(resData,"ownerImagePath");
		carImagePath = JsonUtil.getValueOfStr2(resData,"carImagePath");
		stewardPhone = JsonUtil.getValueOfStr2(resData,"stewardPhone");
		onlineServiceUrl = JsonUtil.getValueOfStr2(resData,"onlineServiceUrl");

		// Huawei
		JSONObject obj = JsonUtil.getValueOfObject(resData, "huaweiNumberInfoVo");
		// Built from whatever the lookup above returned, including when the key is absent.
		mHuaweiNumberInfo = new OrderDetailsOfRentParser.HuaweiNumberViewVo.HuaweiNumberInfo(obj);
	}


}
