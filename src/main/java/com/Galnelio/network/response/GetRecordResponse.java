/*
 * Builds a GetRecordBean from the data object of a reply: three count strings, then two lists
 * whose elements each parse themselves through their own init method. parseBaseResponse runs on
 * the same text first, and the finished bean is set on the feed only at the end.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.GetRecordFeed;
import com.Galnelio.model.bean.GetRecordBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetRecordResponse extends AbsBaseResponse{

	public GetRecordResponse() {
		super();
	}
	
	public GetRecordFeed parseResponse(GetRecordFeed bean, String data) {
		super.parseBaseResponse(bean, data);
		return parseLocalResponse(bean, data);
	}
	
	private GetRecordFeed parseLocalResponse(GetRecordFeed bean,String data){
		try {
			JSONObject objRoot = (JSONObject) new JSONTokener(data).nextValue();
			// data is fetched through JsonUtil rather than getJSONObject, and only JSONException
			// is caught below, so a ClassCastException from a root that is not an object goes to
			// the caller.
			JSONObject dataObj = JsonUtil.getValueOfObject(objRoot, "data");
			GetRecordBean recordBean = new GetRecordBean();
			recordBean.totalCouponCount = JsonUtil.getValueOfStr(dataObj, "totalCouponCount");
			recordBean.totalRenterCount = JsonUtil.getValueOfStr(dataObj, "totalRenterCount");
			JSONArray dtoList = JsonUtil.getValueOfJsonArray(dataObj, "getRecordDTOList");
			if (null != dtoList) {
				if ((dtoList.length()) > 0) {
					for (int i=0; i < (dtoList.length()); i++) {
						GetRecordBean.GetRecordDTOList getRecord = new GetRecordBean.GetRecordDTOList();
						// List elements keep the order of the JSON array; a failure on any element
						// abandons the whole bean, because recordBean is only assigned to the feed
						// afterwards.
						getRecord.init(dtoList.getJSONObject(i));
						recordBean.getRecordDTOList.add(getRecord);
					}
				}
			}
			recordBean.useCount = JsonUtil.getValueOfStr(dataObj, "useCount");
			recordBean.unUseCount = JsonUtil.getValueOfStr(dataObj, "unUseCount");
			recordBean.disabledCount = JsonUtil.getValueOfStr(dataObj, "disabledCount");
			JSONArray useList = JsonUtil.getValueOfJsonArray(dataObj, "useConditionDTOList");
			if (null != useList) {
				if ((useList.length()) > 0) {
					for (int i=0; i < (useList.length()); i++) {
						GetRecordBean.UseConditionDTOList useCondition = new GetRecordBean.UseConditionDTOList();
						useCondition.init(useList.getJSONObject(i));
						recordBean.useConditionDTOList.add(useCondition);
					}
				}
			}
			
			bean.recordBean = recordBean;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
