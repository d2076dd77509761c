/*
 * Builds the payment options model from a reply. It reads the base fields, then amount and memo
 * strings, then nested wallet, Huabei and deposit objects, and a filtered list of payment channels
 * from the "pays" array. PaysInfo is attached to the feed before it is filled, so an exception
 * part way through leaves a partly filled object, and the error is logged and printed.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PaysInfoFeed;
import com.Galnelio.model.bean.Pays;
import com.Galnelio.model.bean.PaysInfo;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PaysInfoResponse extends AbsBaseResponse {
	public String TAG = "PaysInfoResponse";

	public PaysInfoFeed parseResponse(PaysInfoFeed feed, String result) {
		super.parseBaseResponse(feed, result);
		return parseLocalResponse(feed, result);
	}

	private PaysInfoFeed parseLocalResponse(PaysInfoFeed feed, String result) {
		try {
			JSONObject json = (JSONObject) new JSONTokener(result).nextValue();
			JSONObject data = json.getJSONObject("data");
			feed.paysInfo = new PaysInfo();
			feed.paysInfo.amount = JsonUtil.getValueOfStr(data, "amount");
			feed.paysInfo.payMemo = JsonUtil.getValueOfStr(data, "payMemo");
			feed.paysInfo.payTitle = JsonUtil.getValueOfStr(data, "payTitle");
			feed.paysInfo.payKind = JsonUtil.getValueOfStr(data, "payKind");
			feed.paysInfo.orderNo = JsonUtil.getValueOfStr(data, "orderNo");
			feed.paysInfo.isHasSup = JsonUtil.getValueOfStr(data, "isHasSup");
			// The wallet object is initialised from its own sub-object, while memAuditDepositVO
			// below is handed the whole data object.
			feed.paysInfo.walletPayInfoVo.init(JsonUtil.getValueOfObject(data, "walletPayInfoVo"));

			feed.paysInfo.pays = new ArrayList<Pays>();
			JSONArray payArr = JsonUtil.getValueOfJsonArray(data, "pays");
			if (payArr != null) {
				for (int i = 0; i < payArr.length(); i++) {
					// A non-object element throws here, which ends the loop and skips the Huabei
					// and deposit steps after it.
					JSONObject ja = (JSONObject) payArr.get(i);
					Pays pays = new Pays();
					pays.code = JsonUtil.getValueOfStr(ja, "code");
					pays.ico = JsonUtil.getValueOfStr(ja, "ico");
					pays.isPop = JsonUtil.getValueOfStr(ja, "isPop");
					pays.memo = JsonUtil.getValueOfStr(ja, "memo");
					pays.name = JsonUtil.getValueOfStr(ja, "name");
					pays.popTxt = JsonUtil.getValueOfStr(ja, "popTxt");
					pays.sort = JsonUtil.getValueOfStr(ja, "sort");
					pays.smallMemo = JsonUtil.getValueOfStr(ja, "smallMemo");
					pays.content = JsonUtil.getValueOfStr(ja, "content");
					// A "huabeifenqi" entry is kept aside and is not added to the list. If several
					// appear, the last one wins.
					if ("huabeifenqi".equals(pays.code)) {
						feed.paysInfo.huabeiObj = pays;
					}
					// Only these four codes enter the list, in the reply's order. For example,
					// codes wx, huabeifenqi and alipay give a list of wx then alipay.
					if ("wx".equals(pays.code) || "bill99".equals(pays.code) || "unionpay".equals(pays.code)
							|| "alipay".equals(pays.code)) {
						feed.paysInfo.pays.add(pays);
					}
				}
			}


			JSONObject hbFQ = JsonUtil.getValueOfObject(data, "huaBeiAntcreditpayVo");
			feed.paysInfo.huaBeiAntcreditpayVo.init(hbFQ);

			feed.paysInfo.memAuditDepositVO.init(data);
		} catch (Exception e) {
			MyLog.d(TAG, e.toString());
			e.printStackTrace();
		}
		return feed;
	}
}
