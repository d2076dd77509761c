/*
 * Reads a pre-authorization voucher reply. Shared fields go through the base parser, then five
 * keys of "data" are copied into a PreAuthVoucherBean that is set on the same feed and returned.
 */
package com.Galnelio.network.response;

import com.Galnelio.model.PreAuthVoucherFeed;
import com.Galnelio.model.bean.PreAuthVoucherBean;

import org.json.JSONObject;
import org.json.JSONTokener;

/***
 * 获取预授权凭证
 */
public class PreAuthVoucherResponse extends AbsBaseResponse {
	public PreAuthVoucherFeed parseResponse(PreAuthVoucherFeed feed, String res) {
		super.parseBaseResponse(feed, res);
		return parseLocalResponse(feed, res);
	}

	private PreAuthVoucherFeed parseLocalResponse(PreAuthVoucherFeed feed, String res) {
		try {
			JSONObject jb = (JSONObject) new JSONTokener(res).nextValue();
			JSONObject data = JsonUtil.getValueOfObject(jb, "data");

			// A null data is tolerated: no voucher is built and feed.voucher keeps its previous
			// value.
			if (data != null) {
				PreAuthVoucherBean voucher = new PreAuthVoucherBean();
				voucher.preAuthNo = JsonUtil.getValueOfStr(data, "preAuthNo");
				voucher.freezeMode = JsonUtil.getValueOfStr(data, "freezeMode");
				voucher.amount = JsonUtil.getValueOfStr(data, "amount");
				voucher.orderVoucherNo = JsonUtil.getValueOfStr(data, "orderVoucherNo");
				voucher.autoDepositNo = JsonUtil.getValueOfStr(data, "autoDepositNo");

				feed.voucher = voucher;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return feed;
	}

}
