/*
 * Fills a BankCard on the given feed from the "data" object of a reply, after the shared base
 * parse. All six fields are copied as strings. The bean is attached only once they are all read,
 * so a failure leaves feed.bankCard as it was and is only logged.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.BankCardFeed;
import com.Galnelio.model.bean.BankCard;
import com.Galnelio.widget.MyLog;

import org.json.JSONObject;
import org.json.JSONTokener;

public class BankCardResponse extends AbsBaseResponse {

	public String TAG = "BankCardResponse";

	public BankCardFeed parseResponse(BankCardFeed feed, String arg) {
		super.parseBaseResponse(feed, arg);
		BankCardFeed result = feed;
		result = parseLocalResponse(result, arg);
		return result;
	}

	private BankCardFeed parseLocalResponse(BankCardFeed feed, String arg) {
		try {
			JSONTokener jsonParser = new JSONTokener(arg);
			JSONObject resulObject = (JSONObject) jsonParser.nextValue();
			resulObject = JsonUtil.getValueOfObject(resulObject, "data");
			BankCard bankCard = new BankCard();
			bankCard.cardNo = JsonUtil.getValueOfStr(resulObject, "cardNo");
			bankCard.iconUrl = JsonUtil.getValueOfStr(resulObject, "iconUrl");
			bankCard.bank = JsonUtil.getValueOfStr(resulObject, "bank");
			bankCard.branchBank = JsonUtil
					.getValueOfStr(resulObject, "branchBank");
			// The JSON key is "id", stored under the field name cardId.
			bankCard.cardId = JsonUtil.getValueOfStr(resulObject, "id");
			bankCard.cardType = JsonUtil.getValueOfStr(resulObject, "cardType");
			feed.bankCard = bankCard;

		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
		}
		return feed;
	}
}
