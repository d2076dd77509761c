/*
 * Parses the recharge page header and its package choices. The base parser runs first. Then
 * bannerUrl and rechargeTxt from "data" go onto the feed, and each element of
 * "rechargePackageList" becomes a RechargeInfoBean.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.RechargeInfoFeed;
import com.Galnelio.model.bean.RechargeInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/***
 * 获取充值套餐和变亮头部信息
 */
public class RechargeInfoResponse extends AbsBaseResponse{
	public RechargeInfoFeed parseResponse(RechargeInfoFeed feed, String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private RechargeInfoFeed parseLocalResponse(RechargeInfoFeed feed, String res) {
		try {
			JSONObject js = (JSONObject) new JSONTokener(res).nextValue();
			JSONObject data = JsonUtil.getValueOfObject(js, "data");
			feed.bannerUrl = JsonUtil.getValueOfStr(data, "bannerUrl");
			feed.rechargeTxt = JsonUtil.getValueOfStr(data, "rechargeTxt");
			JSONArray jsll = JsonUtil.getValueOfJsonArray(data, "rechargePackageList");
			// feed.list is replaced only when the array has at least one element. With a missing
			// or empty array the feed keeps whatever list it already held, unlike the rebate and
			// wallet parsers, which assign an empty list.
			if (null != jsll && jsll.length() > 0) {
				ArrayList<RechargeInfoBean> list = new ArrayList<>();
				for (int i = 0; i < jsll.length(); i++) {
					RechargeInfoBean bean = new RechargeInfoBean();
					JSONObject jstem = jsll.getJSONObject(i);
					bean.defaultPackageIconPath = JsonUtil.getValueOfStr(jstem, "defaultPackageIconPath");
					bean.defaultPackageTxt = JsonUtil.getValueOfStr(jstem, "defaultPackageTxt");
					bean.giveBalance = JsonUtil.getValueOfStr(jstem, "giveBalance");
					bean.giveBalanceTxt = JsonUtil.getValueOfStr(jstem, "giveBalanceTxt");
					bean.isDefaultPackage = JsonUtil.getValueOfStr(jstem, "isDefaultPackage");
					bean.packageId = JsonUtil.getValueOfStr(jstem, "packageId");
					bean.payBalance = JsonUtil.getValueOfStr(jstem, "payBalance");
					bean.payBalanceTxt = JsonUtil.getValueOfStr(jstem, "payBalanceTxt");
					bean.totalBalance = JsonUtil.getValueOfStr(jstem, "totalBalance");
					list.add(bean);
				}
				// The list is assigned after the loop, so a malformed element aborts the whole
				// batch and no partial list reaches the feed.
				feed.list = list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

}
