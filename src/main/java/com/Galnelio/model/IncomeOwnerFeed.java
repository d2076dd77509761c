/*
 * Holds an owner's income screen: balances and limits as strings, display texts, identity flags,
 * bound bank cards and monthly income logs. Income kinds are told apart by the string codes "1" to
 * "9" defined here. Flags arrive as strings and are read as booleans only through the helpers
 * below.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.BankCard;
import com.Galnelio.model.bean.InComeLogMonth;

import java.util.ArrayList;

public class IncomeOwnerFeed extends Feed {
	
	//租金收益
	public static final String INCOME_TYPE_CAR_RENT        = "1";
	//违约金收益
	public static final String INCOME_TYPE_WEIYUEJIN       = "2";
	//罚金收益，可能是申请验车失败，产生的罚金，也可能是GPS丢失的罚金
	public static final String INCOME_TYPE_WEIYUEFAJIN     = "3";
	//分享收益
	public static final String INCOME_TYPE_SHARE_ORDER     = "4";
	//车主分成收益
	public static final String INCOME_TYPE_OWNER_PROFIT    = "5";
	//拒单罚金收益
	public static final String INCOME_TYPE_REFUSE_ORDER_FINE = "6";
	//取消订单罚金收益
	public static final String INCOME_TYPE_CANCLE_FINE = "7";
	//GPS押金抵扣收益（收益，车主GPS押金退款）
	public static final String INCOME_TYPE_GPS_REFUND = "8";
	//欠租收益(逾期)
	public static final String INCOME_TYPE_OWE_PARAGRAPH = "9";

	
	public String totalIncome;//总提现
	
    public String balance;//余额
    public String maxBalance;//我的收益最高值
    public String minBalance;//我的收益最低值
    
    public String notAuditText;//未提现 文案
    public String balanceText;//余额 文案
   
    public String minBalanceText;//1秒提到微信 文案
    
    public String noGainText;//暂无收益 文案
   
    public String cardHolderText;//持卡人必须为本人

    public String withdrawalText;//提现&查询三要素 文案

    public String realName;
    public String haveCar;
    public String isOneself;
    public String isAllow;
    public String idCardFlag;
    public ArrayList<BankCard> bankCardArrayList = new ArrayList<>();//银行卡列表
    public ArrayList<InComeLogMonth> inComeLogMonthArrayList = new ArrayList<>();//收益记录
    
    /**
     * Null-safe; true only when at least one card is present.
     */
    public boolean haveCard() {
        return bankCardArrayList != null && bankCardArrayList.size() > 0;
    }
    
    /**
     * Null-safe; true only when at least one month of logs is present.
     */
    public boolean haveLogs() {
        return inComeLogMonthArrayList != null && inComeLogMonthArrayList.size() > 0;
    }
    
    /**
     * Puts the new card at index 0 so it is listed first; does nothing if the list was set to
     * null.
     */
    public void addNewCard(BankCard card) {
        if (bankCardArrayList != null) {
            bankCardArrayList.add(0, card);
        }
    }
    
    /**
     * True only for "1"; null or any other value gives false.
     */
    public boolean idCardFlag() {
        if ("1".equals(idCardFlag)) {
            return true;
        }
        return false;
    }

	/**
	 * Same rule as idCardFlag: only "1" counts as allowed.
	 */
	public boolean isAllow() {
		return "1".equals(isAllow);
	}
}
