/*
 * Parses the bank lookup for a card number: after the base fields, the data object yields a
 * validation tip on the feed and a CardInfo holding the bank and card details.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CardInfoFeed;
import com.Galnelio.model.bean.CardInfo;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 根据银行卡号查询银行接口解析
 */
public class CardInfoQueryResponse extends AbsBaseResponse {
	public String TAG = "CardInfoQueryResponse";

	public CardInfoFeed parseResponse(CardInfoFeed feed, String str) {
		super.parseBaseResponse(feed, str);
		return parseLocalResponse(feed, str);
	}

	private CardInfoFeed parseLocalResponse(CardInfoFeed feed, String str) {
		try {
			JSONTokener jsonTokener = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			JSONObject dataArr = jsonObject.getJSONObject("data");
			
			// The tip is stored before the CardInfo is built, so a later failure can leave the tip
			// set while cardInfo is not.
			feed.validCodeTip = JsonUtil.getValueOfStr(dataArr, "validCodeTip");

			CardInfo ca = new CardInfo();
			ca.bankId = JsonUtil.getValueOfStr(dataArr, "bankId");
			ca.cardNo = JsonUtil.getValueOfStr(dataArr, "cardNo");
			ca.cardType = JsonUtil.getValueOfStr(dataArr, "cardType");
			ca.issuer= JsonUtil.getValueOfStr(dataArr, "issuer");
			ca.bankPic= JsonUtil.getValueOfStr(dataArr, "bankPic");

			feed.cardInfo = ca;
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
