/*
 * Bank card details, with the two cardType codes: "0002" for a debit card and "0001" for a credit
 * card.
 */
package com.Galnelio.model.bean;

/**
 * 银行卡信息
 */
public class CardInfo {
	public static final String CARDTYPE_DEBIT_CARD = "0002";
	public static final String CARDTYPE_CREDIT_CARD = "0001";
	public String cardNo; // 银行卡号
	public String bankId;
	public String bankPic; // 银行图标
	public String issuer; // 发卡机构
	public String cardType;

}
