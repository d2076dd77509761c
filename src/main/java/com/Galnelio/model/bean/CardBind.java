/*
 * Bank card binding record, with helpers that mask the stored card number and the bank-reserved
 * phone number for display.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

/**
 * 银行卡绑定信息
 */
public class CardBind  implements Serializable{

    public CardBind() {

    }

    /**
     * Returns the last four characters of the card number, so a number ending in 1234 gives
     * "1234". A number of four or fewer characters is returned whole, and an empty one gives "".
     */
    public String getLast4Pan() {
        if (StringUtil.isEmpty(storablePan)) {
            return "";
        }

        if (storablePan.length() <= 4) {
            return storablePan;
        } else {
            return storablePan.substring(storablePan.length() - 4);
        }
    }

    // 手机号脱敏处理(保留前三位和后四位)
    public  String getSecretPhoneNumber(){

        // Masks only 11-character numbers, keeping the first three and last four: 13800001111
        // becomes 138****1111. Any other length gives "".
        if(StringUtil.isNotEmpty(phoneNO)&&phoneNO.length()==11){
            return  phoneNO.substring(0,3)+"****" + phoneNO.substring(7);
        }else{
            return "";
        }

    }

	public String storablePan; // 银行卡号
	/**
	 * 银行编号
	 */
	public String bankId;

	public String bankPic; // 银行图标
	public String issuer; // 发卡机构
	public String cardType;
	/**
	 * 支付方式
	 */
	public String payModel;

	/**
	 * 银行预留手机号
	 */
	public String phoneNO;


}
