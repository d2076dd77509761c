/*
 * Parses the list of bound bank cards: three optional payment flags are copied onto the feed, then
 * each entry of the cardBind array becomes a CardBind appended to feed.cardBindList. Errors are
 * logged, and the partly filled feed is returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.CardBindListFeed;
import com.Galnelio.model.bean.CardBind;
import com.Galnelio.widget.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 已绑定的银行卡列表接口解析
 */
public class CardBindListResponse extends AbsBaseResponse {
	public String TAG = "CardBindListResponse";

	public CardBindListFeed parseResponse(CardBindListFeed feed, String str) {
		super.parseBaseResponse(feed, str);
		return parseLocalResponse(feed, str);
	}

	private CardBindListFeed parseLocalResponse(CardBindListFeed feed,
			String str) {
		try {
			JSONTokener jsonTokener = new JSONTokener(str);
			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			JSONObject dataArr = jsonObject.getJSONObject("data");
			
			// Each flag is set only when its key is present, so an absent key leaves the feed's
			// existing value; a value getInt cannot read as an int throws and skips the card list.
			if(dataArr.has("unionPay")){
				feed.unionPay = dataArr.getInt("unionPay");
			}
			if(dataArr.has("bill99Pay")){
				feed.bill99Pay = dataArr.getInt("bill99Pay");
			}
			if(dataArr.has("payKind")){
				feed.payKind = dataArr.getString("payKind");
			}
			
			// The cardBind array is required: without it, the catch is reached and no cards are
			// added.
			JSONArray cardBindArray = dataArr.getJSONArray("cardBind");

			for (int i = 0; i < cardBindArray.length(); i++) {
				CardBind ca = new CardBind();
				ca.bankId = JsonUtil.getValueOfStr2(cardBindArray
						.getJSONObject(i), "bankId");
				ca.cardType = JsonUtil.getValueOfStr2(cardBindArray
						.getJSONObject(i), "cardType");
				ca.storablePan = JsonUtil.getValueOfStr2(cardBindArray
						.getJSONObject(i), "storablePan");
				ca.issuer = JsonUtil.getValueOfStr2(cardBindArray
						.getJSONObject(i), "issuer");
				ca.phoneNO = JsonUtil.getValueOfStr2(cardBindArray
						.getJSONObject(i), "phoneNO");
				ca.bankPic = JsonUtil.getValueOfStr2(cardBindArray
						.getJSONObject(i), "bankPic");
				ca.payModel= JsonUtil.getValueOfStr2(cardBindArray
						.getJSONObject(i), "payModel");
				
				// Cards are appended to the existing list, and ones added before a failing entry
				// stay in it.
				feed.cardBindList.add(ca); 
			}
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
