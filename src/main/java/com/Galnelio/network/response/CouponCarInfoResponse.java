/*
 * Turns a JSON reply into a list of car entries on a CouponCarInfoFeed. parseResponse first hands
 * the feed and the raw text to the inherited parseBaseResponse, then parseLocalResponse tokenizes
 * the same text again and reads data.carInfoDTOList. Each array element becomes one
 * CouponCarInfoBean appended to the feed's existing carInfoBeans list, so calling it twice on one
 * feed adds the entries twice.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CouponCarInfoFeed;
import com.Galnelio.model.bean.CouponCarInfoBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class CouponCarInfoResponse extends AbsBaseResponse{
    
    public CouponCarInfoFeed parseResponse(CouponCarInfoFeed bean, String data) {
    	super.parseBaseResponse(bean, data);
		return parseLocalResponse(bean, data);
    }

	private CouponCarInfoFeed parseLocalResponse(CouponCarInfoFeed bean,String data) {
		try {
			Object objRoot = new JSONTokener(data).nextValue();
			// getJSONObject throws when "data" is absent, which ends parsing with the list
			// untouched; when the root is not a JSON object the cast throws a ClassCastException,
			// which this catch does not cover, so it reaches the caller.
			JSONArray array = JsonUtil.getValueOfJsonArray(((JSONObject) objRoot).getJSONObject("data"), "carInfoDTOList");
			if (null != array) {
				if(array.length() > 0) {
	                for(int i = 0;i < array.length();i ++) {
	                	CouponCarInfoBean  infoBean = new CouponCarInfoBean();
	                	infoBean.carNo = JsonUtil.getValueOfStr(array.getJSONObject(i), "carNo");
	                	infoBean.brandInfo = JsonUtil.getValueOfStr(array.getJSONObject(i), "brandInfo");
	                	infoBean.coverPic = JsonUtil.getValueOfStr(array.getJSONObject(i), "coverPic");
	                	infoBean.dayPrice = JsonUtil.getValueOfStr(array.getJSONObject(i), "dayPrice");
	                	infoBean.weekendPrice = JsonUtil.getValueOfStr(array.getJSONObject(i), "weekendPrice");
	                	infoBean.holidayPrice = JsonUtil.getValueOfStr(array.getJSONObject(i), "holidayPrice");
	                	infoBean.gbType = JsonUtil.getValueOfStr(array.getJSONObject(i), "gbType");
	                	infoBean.plateNum = JsonUtil.getValueOfStr(array.getJSONObject(i), "plateNum");
	                	infoBean.transCount = JsonUtil.getValueOfStr(array.getJSONObject(i), "transCount");
	                	infoBean.sweptVolum = JsonUtil.getValueOfStr(array.getJSONObject(i), "sweptVolum");
	                	infoBean.checked = JsonUtil.getValueOfStr(array.getJSONObject(i), "checked");
	                	
	                	// Entries are added one at a time, so a JSONException partway through the
	                	// array leaves the cars read so far in the list.
	                	bean.carInfoBeans.add(infoBean);
	                }
	            }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
