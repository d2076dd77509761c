/*
 * Parses a paged rebate listing. After the base parser runs, it copies the page count, description
 * and the two amount totals from "data" onto the RebateFeed, then turns each element of
 * "rebateList" into a RebateBean.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.RebateFeed;
import com.Galnelio.model.bean.RebateBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RebateResponse extends AbsBaseResponse{
	public RebateFeed parseResponse(RebateFeed feed, String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private RebateFeed parseLocalResponse(RebateFeed feed, String res) {
		try {
			JSONObject js = (JSONObject) new JSONTokener(res).nextValue();
			JSONObject data = JsonUtil.getValueOfObject(js, "data");
			feed.totalPage = JsonUtil.getValueOfInt(data, "totalPage");
			feed.description = JsonUtil.getValueOfStr(data, "description");
			feed.rebatedAmount = JsonUtil.getValueOfStr(data, "rebatedAmount");
			feed.totalQuota = JsonUtil.getValueOfStr(data, "totalQuota");
			
			JSONArray jsll = JsonUtil.getValueOfJsonArray(data, "rebateList");
			// The list is created before the null check, so a missing or empty rebateList still
			// gives a non-null, empty feed.list once parsing gets this far.
			List<RebateBean> rebateBeans = new ArrayList<RebateBean>();
			if (null != jsll && jsll.length() > 0) {
				for (int i = 0; i < jsll.length(); i++) {
					// getJSONObject throws JSONException if an element is not an object. The whole
					// list is then dropped, because feed.list is only assigned after the loop.
					JSONObject js2 = jsll.getJSONObject(i);
					RebateBean bean = new RebateBean();
					bean.amt = JsonUtil.getValueOfStr(js2, "amt");
					bean.createTime = JsonUtil.getValueOfStr(js2, "createTime");
					bean.flagTxt = JsonUtil.getValueOfStr(js2, "flagTxt");
					bean.orderNo = JsonUtil.getValueOfStr(js2, "orderNo");
					bean.memberType = JsonUtil.getValueOfStr(js2, "memberType");
					rebateBeans.add(bean);
				}
			}
			feed.list = rebateBeans;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}
	
}
