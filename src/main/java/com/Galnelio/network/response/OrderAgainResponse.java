/*
 * Holds the choice between a short-term and a monthly rental offer. The parsing constructor reads
 * the title, the online flag and the optional "carPrice" and "longRentCarPrice" objects from the
 * inherited resData. The no-argument constructor passes null to the parent and skips all of that,
 * so callers fill the prices through newCarPrice and newLongRentCarPrice.
 */
package com.Galnelio.network.response;

import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;

public class OrderAgainResponse extends IBaseParser {
	public CarPrice carPrice = null;
	public LongRentCarPrice longRentCarPrice = null;
	public String title = "想短租还是月租？";
	public boolean isOnline = false;

	public OrderAgainResponse(String response) {
		super(response);
		title = JsonUtil.getValueOfStr2(resData, "title");
		// The stored flag is the inverse of what StringUtil.parseToBoolean returns for the
		// "isOnline" string, called with true as its second argument.
		isOnline = !StringUtil.parseToBoolean(JsonUtil.getValueOfStr2(resData, "isOnline"), true);
		JSONObject subObj = JsonUtil.getValueOfObject(resData, "carPrice");
		if (subObj != null) {
			carPrice = new CarPrice();
			carPrice.orderTypeDesc = JsonUtil.getValueOfStr2(subObj, "orderTypeDesc");
			carPrice.preferentialPrice = JsonUtil.getValueOfStr2(subObj, "preferentialPrice");
		}
		subObj = JsonUtil.getValueOfObject(resData, "longRentCarPrice");
		if (subObj != null) {
			longRentCarPrice = new LongRentCarPrice();
			longRentCarPrice.orderTypeDesc = JsonUtil.getValueOfStr2(subObj, "orderTypeDesc");
			longRentCarPrice.preferentialPrice = JsonUtil.getValueOfStr2(subObj, "preferentialPrice");
			longRentCarPrice.url = JsonUtil.getValueOfStr2(subObj, "url");
		}
		// With neither price object present, isOnline is forced to true whatever the server sent.
		if (carPrice == null && longRentCarPrice == null) {
			isOnline = true;
		}
	}

	public OrderAgainResponse() {
		super(null);
	}
	
	/**
	 * Always replaces carPrice with a new object; an argument that fails StringUtil.isNotEmpty
	 * leaves the field at its default, so orderTypeDesc stays "短租" and preferentialPrice stays
	 * null.
	 */
	public void newCarPrice(String orderTypeDesc,String preferentialPrice){
		carPrice = new CarPrice();
		if(StringUtil.isNotEmpty(orderTypeDesc))carPrice.orderTypeDesc = orderTypeDesc;
		if(StringUtil.isNotEmpty(preferentialPrice))carPrice.preferentialPrice = preferentialPrice;
	}
	
	public void newLongRentCarPrice(String orderTypeDesc,String preferentialPrice,String url){
		longRentCarPrice = new LongRentCarPrice();
		if(StringUtil.isNotEmpty(orderTypeDesc))longRentCarPrice.orderTypeDesc = orderTypeDesc;
		if(StringUtil.isNotEmpty(preferentialPrice))longRentCarPrice.preferentialPrice = preferentialPrice;
		if(StringUtil.isNotEmpty(url))longRentCarPrice.url = url;
	}

	/**
	 * These inner classes are non-static, so instances exist only through an enclosing
	 * OrderAgainResponse, as the constructor and the two helper methods create them.
	 */
	public class LongRentCarPrice {
		public String orderTypeDesc = "超值月租";
		public String preferentialPrice;
		public String url;
	}

	public class CarPrice {
		public String orderTypeDesc = "短租";
		public String preferentialPrice;
	}

}
