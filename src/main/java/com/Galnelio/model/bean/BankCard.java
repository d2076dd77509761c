/*
 * Holds one bank card, with string codes for card type and bank, and turns those codes into
 * display text.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.Consts;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public class BankCard implements Serializable{

    public String cardId;
    public String cardNo;
    public String cardType;// "1"=储蓄卡   "2" = 信用卡 0=不限制
    public String bank;//0=不限制
    public String iconUrl;
    public String branchBank;// 开户行

    public String getCardType() {
        // Only "1" and "2" get a label. "0" (no limit) or any other code gives an empty string.
        if (cardType.equals("1")) {
            return "储蓄卡";
        } else if (cardType.equals("2")) {
            return "信用卡";
        }
        return "";
    }

    public String showText() {
        // bank is a 1-based code, so "3" reads Consts.getBankName at index 2. cardNo is appended
        // as given after the tail-number label.
        return Consts.getBankName(Integer.valueOf(bank) - 1) + "  (尾号" + cardNo + ")";
    }


}
