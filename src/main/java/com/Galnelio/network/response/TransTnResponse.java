/*
 * Turns a JSON payment reply into a TransTN bean on the given feed. parseResponse hands the feed
 * and raw text to the base class's parseBaseResponse, then parses the same text again and copies
 * string fields from its "data" object.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.TransTNFeed;
import com.Galnelio.model.bean.TransTN;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class TransTnResponse extends AbsBaseResponse {
	public String TAG="TransTnResponse";

	public TransTNFeed parseResponse(TransTNFeed TransTNFeed, String string) {
		super.parseBaseResponse(TransTNFeed, string);
		return parseLocalResponse(TransTNFeed, string);
	}

	/**
	 * 具体业务实现数据解析
	 * 
	 * @param TransTNFeed
	 * @param string
	 */
	private TransTNFeed parseLocalResponse(TransTNFeed TransTNFeed, String string) {
		try {
			JSONTokener jsonParser = new JSONTokener(string);
			JSONObject json = (JSONObject) jsonParser.nextValue();
			// getJSONObject throws if "data" is missing or not an object; the catch below then
			// logs it and the feed returns without a transTn.
			JSONObject jsonobj = json.getJSONObject("data");
			TransTN mTransTN =new TransTN();
			mTransTN.tn=JsonUtil.getValueOfStr(jsonobj, "tn");
			mTransTN.payId=JsonUtil.getValueOfStr(jsonobj, "payId");
			mTransTN.payTime=JsonUtil.getValueOfStr(jsonobj, "payTime");
			mTransTN.transType=JsonUtil.getValueOfStr(jsonobj, "transType");
			mTransTN.amount=JsonUtil.getValueOfStr(jsonobj, "amount");
			mTransTN.payTitle=JsonUtil.getValueOfStr(jsonobj, "payTitle");
			mTransTN.orderNo=JsonUtil.getValueOfStr(jsonobj, "orderNo");
			mTransTN.goonPay=JsonUtil.getValueOfStr2(jsonobj, "goonPay");
			// Set last, so a failure partway never leaves a half-filled bean on the feed.
			TransTNFeed.transTn=mTransTN;
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return TransTNFeed;
	}

}
