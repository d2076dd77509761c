/*
 * Parses a paged list of coin records after the shared base parse. The page count and a deductible
 * text go straight onto the feed. Each element of the "autoCoinInfoVO" array becomes an
 * AutoCoinBean in feed.list, in array order.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.AutoCoinFeed;
import com.Galnelio.model.bean.AutoCoinBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AutoCoinResponse extends AbsBaseResponse {

	public AutoCoinFeed parseResponse(AutoCoinFeed feed, String arg) {
		super.parseBaseResponse(feed, arg);
		AutoCoinFeed result = feed;
		result = parseLocalResponse(result, arg);
		return result;
	}

	private AutoCoinFeed parseLocalResponse(AutoCoinFeed feed, String arg) {
		try {
			JSONTokener jsonParser = new JSONTokener(arg);
			JSONObject resulObject = (JSONObject) jsonParser.nextValue();
			resulObject = JsonUtil.getValueOfObject(resulObject, "data");
			// These two are written before the array is read. If the loop later throws, they stay
			// set while feed.list keeps its old value.
			feed.totalPage = JsonUtil.getValueOfInt(resulObject, "totalPage");
			feed.deductibleText= JsonUtil.getValueOfStr(resulObject, "deductibleText");
			JSONArray array = JsonUtil.getValueOfJsonArray(resulObject, "autoCoinInfoVO");
			List<AutoCoinBean> list = new ArrayList<AutoCoinBean>();
			JSONObject object;
			// A missing or empty array still yields an empty list, so feed.list is replaced rather
			// than left as before. An array of three entries gives a list of three beans.
			if (array!=null&&array.length()>0) {
				for (int i = 0; i < array.length(); i++) {
					// getJSONObject(i) throws if an element is not an object, which abandons the
					// whole list.
					object = array.getJSONObject(i);
					AutoCoinBean autoCoinBean = new AutoCoinBean();
					autoCoinBean.amount = JsonUtil.getValueOfStr(object, "amount");
					autoCoinBean.createTime = JsonUtil.getValueOfStr(object, "createTime");
					autoCoinBean.description = JsonUtil.getValueOfStr(object, "description");
					autoCoinBean.orderNo = JsonUtil.getValueOfStr(object, "orderNo");
					autoCoinBean.memberType = JsonUtil.getValueOfStr(object, "memberType");
					list.add(autoCoinBean);
				}
			}

			feed.list = list;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

}
