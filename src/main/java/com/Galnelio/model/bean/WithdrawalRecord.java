package com.Galnelio.model.bean;

import com.Galnelio.utils.Consts;
import com.Galnelio.utils.DateUtils;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawalRecord implements Serializable {

    public String amt; //提现金额
    public String bank; //提交银行, 1-based index of Consts' bank names
    public String cardNo; //尾号
    public String createTime; //yyyyMMddHHmmss

    public String showTime() {
        return DateUtils.getDateyyyyMMddHHmmss(createTime);
    }

    public String showText() {
        return Consts.getBankName(Integer.valueOf(bank) - 1) + "(尾号" + cardNo + ")";
    }
}
