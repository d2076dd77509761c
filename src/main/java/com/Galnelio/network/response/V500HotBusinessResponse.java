/*
 * Fills two lists on the feed, nearByBusiness and hotBusiness, from the matching arrays in a
 * reply's "data" object after the base class's parseBaseResponse has run. Both arrays are read the
 * same way: each element becomes a V500HotBusinessBean holding its name, coordinates and city as
 * strings.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.V500HotBusinessFeed;
import com.Galnelio.model.bean.V500HotBusinessBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class V500HotBusinessResponse extends AbsBaseResponse {
	public V500HotBusinessFeed parseResponse(V500HotBusinessFeed V500HotBusinessFeed, String string) {
		super.parseBaseResponse(V500HotBusinessFeed, string);
		return parseLocalResponse(V500HotBusinessFeed, string);
	}

	/**
	 * 具体业务实现数据解析
	 * 
	 * @param V500HotBusinessFeed
	 * @param string
	 */
	private V500HotBusinessFeed parseLocalResponse(V500HotBusinessFeed V500HotBusinessFeed, String string) {
		try {
			JSONTokener jsonParser = new JSONTokener(string);
			JSONObject json = (JSONObject) jsonParser.nextValue();
			JSONObject jsonobj = JsonUtil.getValueOfObject(json, "data");
			
			JSONArray nearByBusinessListArr = JsonUtil.getValueOfJsonArray(jsonobj, "nearByBusinessList");
			JSONArray hotBusinessListArr = JsonUtil.getValueOfJsonArray(jsonobj, "hotBusinessList");
			// A missing or empty array adds nothing; beans are appended to the feed's lists, so
			// anything already in them stays.
			if (nearByBusinessListArr != null && nearByBusinessListArr.length() > 0) {
				
				for (int i = 0; i < nearByBusinessListArr.length(); i++) {
					V500HotBusinessBean bean =new V500HotBusinessBean();
					
					// getJSONObject throws JSONException for a non-object element; beans added
					// before it remain on the feed, and the hot list is not read at all if the
					// failure is in the nearby list.
					JSONObject obj = nearByBusinessListArr.getJSONObject(i);
					
					bean.name = JsonUtil.getValueOfStr(obj, "name");
					bean.lat = JsonUtil.getValueOfStr(obj, "lat");
					bean.lon =JsonUtil.getValueOfStr(obj, "lon");
					bean.cityCode =JsonUtil.getValueOfStr(obj, "cityCode");
					bean.cityName = JsonUtil.getValueOfStr(obj,"cityName");
					
					V500HotBusinessFeed.nearByBusiness.add(bean);
				}
			}
			// Same field mapping as above, written out again for the second list.
			if (hotBusinessListArr != null && hotBusinessListArr.length() > 0) {
				
				for (int i = 0; i < hotBusinessListArr.length(); i++) {
					V500HotBusinessBean bean =new V500HotBusinessBean();
					
					JSONObject obj = hotBusinessListArr.getJSONObject(i);
					
					bean.name = JsonUtil.getValueOfStr(obj, "name");
					bean.lat = JsonUtil.getValueOfStr(obj, "lat");
					bean.lon =JsonUtil.getValueOfStr(obj, "lon");
					bean.cityCode =JsonUtil.getValueOfStr(obj, "cityCode");
					bean.cityName = JsonUtil.getValueOfStr(obj,"cityName");
					
					V500HotBusinessFeed.hotBusiness.add(bean);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return V500HotBusinessFeed;
	}
}
