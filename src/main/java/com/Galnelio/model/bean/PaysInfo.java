/*
 * Holds a payment-options response and answers questions about it: whether any pay method exists,
 * which listed channels are supported, and which installment period to preselect. The nested
 * wallet, audit-deposit and installment objects are created with the bean, so they are never null.
 * Each nested init copies fields from a JSONObject and returns early on null, leaving earlier
 * values in place.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class PaysInfo {
	public String orderNo;
	public String payKind;
	public String payTitle;
	public String amount;
	public String payMemo;
	public String isHasSup;
	public ArrayList<Pays> pays;
	public Pays huabeiObj;

	public WalletPayInfoVo walletPayInfoVo = new WalletPayInfoVo();
	public HuaBeiAntcreditpayVo huaBeiAntcreditpayVo = new HuaBeiAntcreditpayVo();

	/**
	 * Returns the index of the first entry in huaBeiAntcreditpayVo.list whose periodNum equals the
	 * argument. It returns -1 when the list is empty, when the argument is "-1", or when nothing
	 * matches. For example, periods "3", "6" and "12" with argument "6" give 1. The argument must
	 * be non-null whenever the list has entries.
	 */
	public int getHuabeiDefault(String periodNum) {
		if (huaBeiAntcreditpayVo.list.size() > 0) {
			if (!"-1".equals(periodNum)) {
				for (int i = 0; i < huaBeiAntcreditpayVo.list.size(); i++) {
					if (periodNum.equals(huaBeiAntcreditpayVo.list.get(i).periodNum)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	public class WalletPayInfoVo {
		public String ico;
		public String name;
		public String memo;
		public int walletBalance;

		public void init(JSONObject jObject) {
			if (jObject == null) {
				return;
			}

			ico = JsonUtil.getValueOfStr2(jObject, "ico");
			name = JsonUtil.getValueOfStr2(jObject, "name");
			memo = JsonUtil.getValueOfStr2(jObject, "memo");
			walletBalance = JsonUtil.getValueOfInt(jObject, "walletBalance");

		}
	}

	public class MemAuditDepositVo {
		public String memAuditDepositInfoText;
		public String clickText;
		public String goUrl;

		public void init(JSONObject jObject) {
			if (jObject == null) {
				return;
			}

			// Fields come from a nested "memAuditDepositVO" object inside the given one, not from
			// the given object itself.
			JSONObject jObject2 = JsonUtil.getValueOfObject(jObject, "memAuditDepositVO");
			memAuditDepositInfoText = JsonUtil.getValueOfStr2(jObject2, "memAuditDepositInfoText");
			clickText = JsonUtil.getValueOfStr2(jObject2, "clickText");
			goUrl = JsonUtil.getValueOfStr2(jObject2, "goUrl");
		}
	}

	public boolean havePayMothod() {
		// 平台支付、钱包支付、花呗支付都为空时没有支付方式
		if ((pays == null || pays.size() == 0) && StringUtil.isEmpty(walletPayInfoVo.name) && huabeiObj == null) {
			return false;
		}
		return true;
	}

	public MemAuditDepositVo memAuditDepositVO = new MemAuditDepositVo();

    /**
     * Keeps, in their original order, only the channels whose code matches one of the four
     * literals below. pays must already be assigned before this is called.
     */
    public ArrayList<Pays> getValidPays() {
	    ArrayList<Pays> temp = new ArrayList<>();
	    for(int i = 0 ; i < pays.size() ; i++){
		    if("wx".equals(pays.get(i).code) || "bill99".equals(pays.get(i).code)
				    || "unionpay".equals(pays.get(i).code) || "alipay".equals(pays.get(i).code)){
			    temp.add(pays.get(i));
		    }
	    }
	    return temp;
    }
}
