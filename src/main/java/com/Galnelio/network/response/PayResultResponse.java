/*
 * Parses a payment result reply. The base class reads the shared fields, then the order number,
 * times, amounts and merchant name in the "data" object are copied as strings into a PayResult on
 * the feed.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PayResultFeed;
import com.Galnelio.model.bean.PayResult;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class PayResultResponse extends AbsBaseResponse {

	public String TAG = "PayResultResponse";

	public PayResultFeed parseResponse(PayResultFeed feed, String result) {
		super.parseBaseResponse(feed, result);
		return parseLocalResponse(feed, result);
	}

	private PayResultFeed parseLocalResponse(PayResultFeed feed, String result) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
			// Read through JsonUtil rather than getJSONObject. The PayResult is attached only
			// after every field is read, so a failure leaves the feed's previous payResult in
			// place.
			JSONObject data = JsonUtil.getValueOfObject(json, "data");
			PayResult payResult = new PayResult();
			payResult.orderNo = JsonUtil.getValueOfStr(data, "orderNo");
			payResult.transTime = JsonUtil.getValueOfStr(data, "transTime");
			payResult.externalRefNumber = JsonUtil.getValueOfStr(data, "externalRefNumber");
			payResult.amount = JsonUtil.getValueOfStr(data, "amount");
			payResult.merchantName = JsonUtil.getValueOfStr(data, "merchantName");
			payResult.totalAmount = JsonUtil.getValueOfStr(data, "totalAmount");
			feed.payResult = payResult;
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
