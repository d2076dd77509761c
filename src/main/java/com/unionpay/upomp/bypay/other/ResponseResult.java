/*
 * Stores one server reply, or one repeated entry of it, as element names mapped to their text plus
 * a list of nested entries. MessageDecoder fills both package-private collections. Each public
 * getter reads one fixed element name through get, so a new field needs a getter with the exact
 * element name the server sends.
 */
package com.unionpay.upomp.bypay.other;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A reply of the plug-in server, read by MessageDecoder: each getter gives the reply element of its
 * name ("" when the reply has none); getCards gives the repeated card entries.
 */
public class ResponseResult {
	/**
	 * Maps element name to text; a repeated element keeps only its last value, because a later put
	 * replaces an earlier one, and an element with no text maps to "".
	 */
	final Map<String, String> fields = new HashMap<>();
	/**
	 * Nested entries in document order; on an entry itself this list stays empty, because the
	 * decoder adds entries only to the top-level reply.
	 */
	final List<ResponseResult> items = new ArrayList<>();

	/**
	 * Turns a missing field into "", so callers can test equals("") without a null check; a field
	 * that was present but empty reads the same, so the two cases look alike here.
	 */
	String get(String name) {
		String value = fields.get(name);
		return value == null ? "" : value;
	}

	/**
	 * Returns the live list, not a copy, so a caller that adds or removes cards changes this
	 * result; for a reply without entries the list is empty, never null.
	 */
	public List<ResponseResult> getCards() {
		return items;
	}

	public String getCode() {
		return get("code");
	}

	public String getDesc() {
		return get("desc");
	}

	public String getMessage() {
		return get("message");
	}

	public String getAmount() {
		return get("amount");
	}

	public String getAmountText() {
		return get("amountText");
	}

	public String getData() {
		return get("data");
	}

	public String getDetail() {
		return get("detail");
	}

	public String getName() {
		return get("name");
	}

	public String getCredit() {
		return get("credit");
	}

	public String getDebit() {
		return get("debit");
	}

	public String getRespCode() {
		return get("respCode");
	}

	public String getRespMsg() {
		return get("respMsg");
	}

	public String getRespDesc() {
		return get("respDesc");
	}

	public String getRespCodeMessage() {
		return get("respCodeMessage");
	}

	public String getRespDescMessage() {
		return get("respDescMessage");
	}

	public String getRespReserved() {
		return get("respReserved");
	}

	public String getFailureDetail() {
		return get("failureDetail");
	}

	public String getBankInfo() {
		return get("bankInfo");
	}

	public String getTradeNo() {
		return get("tradeNo");
	}

	public String getTransTime() {
		return get("transTime");
	}

	public String getTransType() {
		return get("transType");
	}

	public String getPayMode() {
		return get("payMode");
	}

	public String getBankCode() {
		return get("bankCode");
	}

	public String getCardType() {
		return get("cardType");
	}

	public String getPan() {
		return get("pan");
	}

	public String getMobile() {
		return get("mobile");
	}

	public String getUserId() {
		return get("userId");
	}

	public String getRegisterId() {
		return get("registerId");
	}

	public String getMerchantId() {
		return get("merchantId");
	}

	public String getMerchantOrderId() {
		return get("merchantOrderId");
	}

	public String getMerchantOrderTime() {
		return get("merchantOrderTime");
	}

	public String getEncryptKey() {
		return get("encryptKey");
	}

	public String getCheckSign() {
		return get("checkSign");
	}

	public String getOrderExtra1() {
		return get("orderExtra1");
	}

	public String getOrderExtra2() {
		return get("orderExtra2");
	}

	public String getOrderExtra3() {
		return get("orderExtra3");
	}

	public String getOrderExtra4() {
		return get("orderExtra4");
	}
}
