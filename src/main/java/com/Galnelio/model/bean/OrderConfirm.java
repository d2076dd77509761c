/*
 * Holds order-confirmation values as strings and turns them into display text: rental time
 * prompts, wallet and coupon amounts, and a discount-coupon caption found by matching discouponId
 * in the discoupons list. setDiscouponSelected keeps the isSeleced flags in step with the chosen
 * id.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

public class OrderConfirm {

    /** 0号写时间 租期 */
    public String startTimeTxt;
    public String revertTimeTxt;
    public String totalFee;
    public String insureTotalPrices;
    /** 租金 */
    public String rentAmt;
    /** 租车押金 */
    public String depositAmt;
    /** 违章押金 */
    public String illegalDepositAmt;
    public String discouponId;
    /**优惠券是否支持整数*/
    public String isSupport;

    public ArrayList<Discoupon> discoupons = new ArrayList<Discoupon>();
    /** 钱包 */
    public String walletDeductibleAmt;
    public String walletBal;
    /** 优惠券推算金额 */
    public String discouponDeductibleAmt;
    public ReliefInfo reliefInfo = new ReliefInfo();
    public String popupTxt;//2.取还车失败（1.已取车；2.已还车。为空时，不显示弹窗）
    /**
     * 4补贴话术
     */
    public String serviceCost;
    public String totalAbatement;
    public String serviceTxt;
	
	public String rentTotalAmt;
	
	/**
	 * 取还车优惠信息
	 */
	public GetPreferentialInfo getPreferentialInfo;
	public ReturnPreferentialInfo returnPreferentialInfo;


	/**
	 * Returns true when startTimeTxt is empty, so true here means there is no start-time text;
	 * isValidEndTime works the same way on revertTimeTxt.
	 */
	public boolean isValidStartTime() {
		return StringUtil.isEmpty(startTimeTxt);
	}

	public boolean isValidEndTime() {
		return StringUtil.isEmpty(revertTimeTxt);
	}

	/**
	 * Returns a text only when exactly one of the two is present: start "A" with an empty return
	 * gives "A"; both present or both empty give null.
	 */
	public String getValidTime() {
		if ((!isValidStartTime() && isValidEndTime())
				|| (isValidStartTime() && !isValidEndTime())) {
			if (!isValidStartTime())
				return startTimeTxt;
			if (!isValidEndTime())
				return revertTimeTxt;
		}
		return null;

	}

	public String getPriceWallet() {

		if (StringUtil.isNotEmpty(walletDeductibleAmt)) {
			return walletDeductibleAmt + "元";
		}
		return "不使用";

	}

	/**
	 * A deduction of "0" counts as none, so it falls to "不使用" when coupons exist, or to "无" when
	 * the list is empty or null.
	 */
	public String getPriceDiscoupons() {
		if(StringUtil.isNotEmpty(discouponDeductibleAmt)&&!"0".equals(discouponDeductibleAmt)){
			return discouponDeductibleAmt+"元";
		}
		if (discoupons != null && discoupons.size() != 0) {
			return "不使用";
		}
		return "无";
	}

	/**
	 * Captions only a matched coupon of type "2": rebate plus "折券", with rebateLimitTxt appended
	 * when a nonzero deduction exists. A limit text with no deduction, another type, or no match
	 * gives "".
	 */
	public String getZkDescribe() {
		if (StringUtil.isNotEmpty(discouponId) && discoupons.size() > 0) {
			for (int i = 0; i < discoupons.size(); i++) {
				if (discoupons.get(i).discouponId.equals(discouponId)) {
					if ("2".equals(discoupons.get(i).type)) {
						if (StringUtil.isNotEmpty(discoupons.get(i).rebateLimitTxt)&&StringUtil.isNotEmpty(discouponDeductibleAmt)&&!"0".equals(discouponDeductibleAmt))
							return discoupons.get(i).rebate + "折券"+" "+discoupons.get(i).rebateLimitTxt;
						if(StringUtil.isEmpty(discoupons.get(i).rebateLimitTxt))
							return discoupons.get(i).rebate + "折券";
					}
					return "";
				}
			}
		}
		return "";
	}

	public boolean isHaveDiscoupons() {
		if (discoupons != null && discoupons.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Every entry whose discouponId equals the argument is marked selected and all others are
	 * cleared, so no match leaves none selected.
	 */
	public void setDiscouponSelected(String discouponId) {
		for (int i = 0; i < discoupons.size(); i++) {
			if (discoupons.get(i).discouponId.equals(discouponId)) {
				discoupons.get(i).isSeleced = true;
			} else {
				discoupons.get(i).isSeleced = false;
			}
		}
	}

	public boolean isHavePopText(){
		return StringUtil.isNotEmpty(popupTxt);
	}


}
