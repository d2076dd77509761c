/*
 * Parses a paged wallet history. After the base parser, totalPage and description come from
 * "data", and each "walletList" element becomes a RechargeBean holding its amount, time, flag,
 * order number and member type.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.RechargeFeed;
import com.Galnelio.model.bean.RechargeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/***
 * 充值，提现
 */
public class RechargeResponse extends AbsBaseResponse {

	public RechargeFeed parseResponse(RechargeFeed feed, String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private RechargeFeed parseLocalResponse(RechargeFeed feed, String res) {
		try {
			JSONObject js = (JSONObject) new JSONTokener(res).nextValue();
			JSONObject data = JsonUtil.getValueOfObject(js, "data");
			feed.totalPage = JsonUtil.getValueOfInt(data, "totalPage");
			feed.description = JsonUtil.getValueOfStr(data, "description");
			JSONArray jsll = JsonUtil.getValueOfJsonArray(data, "walletList");
			// The list is created up front, so an absent or empty walletList still leaves a
			// non-null, empty feed.list. For example, a walletList of [] gives size 0, and three
			// objects give size 3 in server order.
			List<RechargeBean> rechargeList = new ArrayList<RechargeBean>();
			if (null != jsll && jsll.length() > 0) {
				for (int i = 0; i < jsll.length(); i++) {
					JSONObject js2 = jsll.getJSONObject(i);
					RechargeBean bean = new RechargeBean();
					bean.amt = JsonUtil.getValueOfStr(js2, "amt");
					bean.createTime = JsonUtil.getValueOfStr(js2, "createTime");
					bean.flag = JsonUtil.getValueOfStr(js2, "flag");
					bean.orderNo = JsonUtil.getValueOfStr(js2, "orderNo");
					bean.flagTxt = JsonUtil.getValueOfStr(js2, "flagTxt");
					bean.memberType = JsonUtil.getValueOfStr(js2, "memberType");
					rechargeList.add(bean);
				}
			}
			// feed.list is assigned only after every element has parsed, so a failure inside the
			// loop leaves feed.list unchanged.
			feed.list = rechargeList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}
}
