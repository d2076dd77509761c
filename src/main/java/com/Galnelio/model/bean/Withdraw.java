/*
 * Serializable withdrawal record that formats its bank and card number for display.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.Consts;

import java.io.Serializable;

/**
 * 提现详情
 */
public class Withdraw implements Serializable {

    public String amt; //提现金额
    public String withdrawalText;//时间
    public String bank; //提交银行
    public String cardNo;

    public String showText(){//具体显示那家银行
        // bank must parse as an integer, and "1" selects bank index 0.
        return Consts.getBankName(Integer.valueOf(bank) -1) + "(尾号" + cardNo + ")";
    }
}
